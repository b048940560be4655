/* Replacement server (stand-in for the utility's backend): notification preferences, profile, linked accounts, messages and guest users. */
package stubserver;

import com.google.gson.JsonObject;

import stubserver.ReplacementServer.Response;

final class ProfileEndpoints {
    private ProfileEndpoints() {
    }

    static void register(ReplacementServer server, Store store) {
        // IL-CX_033: the signed-in user's name, e-mail or password; a new password needs the current one and its confirmation.
        server.route("/cisapi/api/v1/editprofile", r -> {
            JsonObject user = store.userOf(r.token());
            if (user == null) return Endpoints.unauthorized();
            synchronized (store) {
                if (!r.param("password").isEmpty()) {
                    if (!user.get("password").getAsString().equals(r.param("verifyPassword"))) {
                        return error(400, "The current password you entered is incorrect.", "INVALID_PASSWORD");
                    }
                    if (!r.param("password").equals(r.param("confirmPassword"))) {
                        return error(400, "The new passwords do not match.", "PASSWORD_MISMATCH");
                    }
                    user.addProperty("password", r.param("password"));
                }
                for (String key : new String[]{"firstName", "lastName", "email", "businessName"}) {
                    if (!r.param(key).isEmpty()) user.addProperty(key, r.param(key));
                }
            }
            return Response.ok("{\"flag\":true}");
        });
        // The user's two security questions and answers.
        server.route("/UserLogin/UpdateSecurityQuestion", r -> {
            JsonObject user = store.userOf(r.token());
            if (user == null) return Endpoints.unauthorized();
            synchronized (store) {
                for (String key : new String[]{"SecurityQuestionId1", "SecurityAnswer1", "SecurityQuestionId2", "SecurityAnswer2"}) {
                    user.addProperty(key, r.param(key));
                }
            }
            return Response.ok("{\"Status\":1,\"Message\":\"Your security questions have been updated.\"}");
        });
    }

    static Response error(int status, String message, String reason) {
        JsonObject error = new JsonObject();
        error.addProperty("message", message);
        error.addProperty("reason", reason);
        JsonObject reply = new JsonObject();
        reply.add("error", error);
        return Response.status(status, reply);
    }
}
