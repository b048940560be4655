package app.model;

import json.JsonObject;

/** A guest (shared-access) user of the account, from one entry of GET_GUEST_USERS_TAG's Data. */
public class GuestUserModel {
    public String userId;
    public String name;
    public String email;
    public int roleId;
    public String roleName;
    public String status;

    public GuestUserModel(JsonObject json) {
        this.userId = json.optString("UserId", "");
        this.name = json.optString("Name", "");
        this.email = json.optString("Email", "");
        this.roleId = json.optInt("RoleId", 0);
        this.roleName = json.optString("RoleName", "");
        this.status = json.optString("Status", "");
    }
}
