/* Replacement server (stand-in for the utility's backend): notification preferences, profile, linked accounts, messages and guest users. */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import stubserver.ReplacementServer.Response;

final class ProfileEndpoints {
    private ProfileEndpoints() {
    }

    static void register(ReplacementServer server, Store store) {
        registerGuestUsers(server, store);
        registerPreferences(server, store);
        registerMessages(server, store);
        registerAccountInfo(server, store);
        registerAccountChanges(server, store);
        // IL-CX_033: the signed-in user's name, e-mail or password; a new password needs the current one and its confirmation.
        server.route("/cisapi/api/v1/editprofile", r -> {
            JsonObject user = store.userOf(r.token());
            if (user == null) return Endpoints.unauthorized();
            synchronized (store) {
                if (!r.param("password").isEmpty()) {
                    if (!user.get("password").getAsString().equals(r.param("verifyPassword"))) {
                        return Endpoints.error(400, "The current password you entered is incorrect.", "INVALID_PASSWORD");
                    }
                    if (!r.param("password").equals(r.param("confirmPassword"))) {
                        return Endpoints.error(400, "The new passwords do not match.", "PASSWORD_MISMATCH");
                    }
                    user.addProperty("password", r.param("password"));
                }
                for (String key : new String[]{"firstName", "lastName", "email", "businessName"}) {
                    if (r.params.has(key)) user.addProperty(key, r.param(key));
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

    /** Guest (shared-access) users of the signed-in user's accounts: listed, invited and revoked. */
    static void registerGuestUsers(ReplacementServer server, Store store) {
        server.route("/GuestUser/GetGuestUsers", r -> {
            JsonObject user = store.userOf(r.token());
            if (user == null) return Endpoints.unauthorized();
            JsonArray data = new JsonArray();
            synchronized (store) {
                if (store.accountOf(user, r.param("AccountNumber")) != null) {
                    for (JsonElement e : store.list("guestUsers")) {
                        if (e.getAsJsonObject().get("AccountNumber").getAsString().equals(r.param("AccountNumber"))) data.add(e.deepCopy());
                    }
                }
            }
            JsonObject reply = new JsonObject();
            reply.add("Data", data);
            return Response.ok(reply.toString());
        });
        server.route("/GuestUser/InviteGuestUser", r -> {
            JsonObject user = store.userOf(r.token());
            if (user == null) return Endpoints.unauthorized();
            synchronized (store) {
                if (store.accountOf(user, r.param("AccountNumber")) == null) return status(0, "The account was not found.");
                if (!r.param("Email").matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return status(0, "Please enter a valid email address.");
                for (JsonElement e : store.list("guestUsers")) {
                    JsonObject g = e.getAsJsonObject();
                    if (g.get("AccountNumber").getAsString().equals(r.param("AccountNumber")) && g.get("Email").getAsString().equalsIgnoreCase(r.param("Email"))) {
                        return status(0, "This guest user has already been invited.");
                    }
                }
                JsonObject guest = new JsonObject();
                guest.addProperty("AccountNumber", r.param("AccountNumber"));
                guest.addProperty("UserId", "G" + System.nanoTime());
                guest.addProperty("Name", r.param("Name"));
                guest.addProperty("Email", r.param("Email"));
                guest.addProperty("RoleId", 2);
                guest.addProperty("RoleName", "View Only");
                guest.addProperty("Status", "Invited");
                store.add("guestUsers", guest);
                store.sendMail(r.param("Email"), "You have been invited", user.get("firstName").getAsString() + " has shared account " + r.param("AccountNumber") + " with you.");
            }
            return status(1, "The invitation has been sent.");
        });
        server.route("/GuestUser/RevokeGuestUser", r -> {
            JsonObject user = store.userOf(r.token());
            if (user == null) return Endpoints.unauthorized();
            synchronized (store) {
                JsonArray guests = store.list("guestUsers");
                for (int i = 0; i < guests.size(); i++) {
                    JsonObject g = guests.get(i).getAsJsonObject();
                    if (g.get("UserId").getAsString().equals(r.param("UserId")) && store.accountOf(user, g.get("AccountNumber").getAsString()) != null) {
                        guests.remove(i);
                        return status(1, "");
                    }
                }
            }
            return Endpoints.error(404, "The guest user was not found.", "NOT_FOUND");
        });
    }

    /** Notification preferences: an account's alert contacts per category (IL-CX_082) and quiet hours (UPDATE_PREFERENCE). */
    static void registerPreferences(ReplacementServer server, Store store) {
        // Contacts removed (by alert id) and added; each added contact gets an alert id, read back by GetAlerts' subscriptions.
        server.route("/cisapi/api/v1/UpdateAlerts", r -> {
            JsonObject user = store.userOf(r.token());
            if (user == null) return Endpoints.unauthorized();
            synchronized (store) {
                JsonObject account = store.accountOf(user, r.param("accountNumber"));
                if (account == null) return Endpoints.error(404, "The account was not found.", "NOT_FOUND");
                if (!account.has("alertSubscriptions")) account.add("alertSubscriptions", new JsonObject());
                JsonObject byCategory = account.getAsJsonObject("alertSubscriptions");
                if (!byCategory.has(r.param("type"))) byCategory.add(r.param("type"), new JsonArray());
                JsonArray subscriptions = byCategory.getAsJsonArray(r.param("type"));
                for (JsonElement d : items(r.params, "delete")) {
                    for (int i = subscriptions.size() - 1; i >= 0; i--) {
                        if (subscriptions.get(i).getAsJsonObject().get("label").getAsString().equals(d.getAsJsonObject().get("alertId").getAsString())) subscriptions.remove(i);
                    }
                }
                for (JsonElement a : items(r.params, "add")) {
                    JsonObject subscription = new JsonObject();
                    subscription.addProperty("type", a.getAsJsonObject().get("contactMethod").getAsString());
                    subscription.addProperty("contact", a.getAsJsonObject().get("contactInformation").getAsString());
                    subscription.addProperty("label", "A" + System.nanoTime());
                    subscriptions.add(subscription);
                }
            }
            return Response.ok("{\"flag\":true}");
        });
        // The time zones quiet hours may be set in (GET_TIMEZONES).
        server.route("/Account/GetMyAccountSetting", r -> {
            if (store.userOf(r.token()) == null) return Endpoints.unauthorized();
            JsonObject reply = new JsonObject();
            reply.addProperty("Status", 1);
            reply.addProperty("Message", "");
            reply.add("Data", store.list("timeZones").deepCopy());
            return Response.ok(reply.toString());
        });
        // Quiet hours of the user's account, kept with the account.
        server.route("/api/CspPreference/UpdatePreference", r -> {
            JsonObject user = store.userOf(r.token());
            if (user == null) return Endpoints.unauthorized();
            synchronized (store) {
                JsonObject account = store.accountOf(user, r.param("UtilityAccountNumber"));
                if (account == null) return Endpoints.error(404, "The account was not found.", "NOT_FOUND");
                JsonObject preference = new JsonObject();
                preference.add("quiethour", r.params.get("quiethour"));
                preference.add("Isquiethour", r.params.get("Isquiethour"));
                preference.add("notificationpreference", r.params.get("notificationpreference"));
                account.add("notificationPreference", preference);
            }
            return Response.ok("{\"flag\":true}");
        });
    }

    private static JsonArray items(JsonObject params, String key) {
        return params.has(key) && params.get(key).isJsonArray() ? params.getAsJsonArray(key) : new JsonArray();
    }

    static Response status(int status, String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("Status", status);
        reply.addProperty("Message", message);
        return Response.ok(reply.toString());
    }

    /** The message center: the user's held messages, opening one marks it read, a new message is stored. */
    static void registerMessages(ReplacementServer server, Store store) {
        server.route("/Notification/GetNotifications", r -> {
            JsonObject user = store.userOf(r.token());
            if (user == null) return Endpoints.unauthorized();
            JsonArray list = new JsonArray();
            synchronized (store) {
                String folder = r.param("Type").isEmpty() ? "Inbox" : r.param("Type");
                List<JsonObject> inbox = inbox(store, user);
                inbox.sort(Comparator.comparing((JsonObject m) -> m.get("CreatedDate").getAsString()).reversed());
                for (JsonObject m : inbox) {
                    if (folder.equals(m.has("Folder") ? m.get("Folder").getAsString() : "Inbox")) list.add(m.deepCopy());
                }
            }
            JsonObject total = new JsonObject();
            total.addProperty("totalrecords", list.size());
            JsonArray totals = new JsonArray();
            totals.add(total);
            JsonObject data = new JsonObject();
            data.add("objMessageList", list);
            data.add("objNotificationMessageTotalCount", totals);
            return Response.ok(status(1, "", data));
        });
        server.route("/Notification/GetNotificationDetail", r -> {
            JsonObject user = store.userOf(r.token());
            if (user == null) return Endpoints.unauthorized();
            synchronized (store) {
                for (JsonObject m : inbox(store, user)) {
                    if (!m.get("MessageId").getAsString().equals(r.param("MessageId"))) continue;
                    m.addProperty("IsRead", true);
                    JsonArray detail = new JsonArray();
                    detail.add(m.deepCopy());
                    JsonObject data = new JsonObject();
                    data.add("GetMessageDetail", detail);
                    data.add("GetMessageAttachmentDetail", new JsonArray());
                    return Response.ok(status(1, "", data));
                }
            }
            return Response.ok(status(0, "The message was not found.", null));
        });
        server.route("/Notification/PostMessageReply", r -> {
            JsonObject user = store.userOf(r.token());
            if (user == null) return Endpoints.unauthorized();
            if (r.param("MessageBody").trim().isEmpty()) return Response.ok(status(0, "Please enter a message.", null));
            synchronized (store) {
                if (!user.has("messages")) user.add("messages", new JsonArray());
                JsonArray held = user.getAsJsonArray("messages");
                JsonObject m = new JsonObject();
                m.addProperty("MessageId", "M-" + (held.size() + 1));
                m.addProperty("Subject", r.param("Subject").isEmpty() ? r.param("Topic") : r.param("Subject"));
                m.addProperty("MessageBody", r.param("MessageBody"));
                m.addProperty("Topic", r.param("Topic"));
                m.addProperty("UtilityAccountNumber", r.param("UtilityAccountNumber"));
                m.addProperty("CreatedDate", java.time.LocalDate.now().toString());
                m.addProperty("IsRead", true);
                held.add(m);
            }
            return Response.ok(status(1, "Your message has been sent.", null));
        });
    }

    /** The account-info screen: the user's service accounts with their bill delivery (Account/GetMyAccountProfile). */
    static void registerAccountInfo(ReplacementServer server, Store store) {
        server.route("/Account/GetMyAccountProfile", r -> {
            JsonObject user = store.userOf(r.token());
            if (user == null) return Endpoints.unauthorized();
            JsonArray rows = new JsonArray();
            synchronized (store) {
                for (JsonElement e : user.getAsJsonArray("accounts")) {
                    JsonObject account = e.getAsJsonObject();
                    JsonObject paperless = account.has("paperless") ? account.getAsJsonObject("paperless") : new JsonObject();
                    boolean ebill = paperless.has("enrolled") && paperless.get("enrolled").getAsBoolean();
                    JsonObject premise = account.getAsJsonArray("premises").get(0).getAsJsonObject().getAsJsonArray("data").get(0).getAsJsonObject();
                    JsonObject row = new JsonObject();
                    row.add("UserID", user.get("userId"));
                    row.add("ServiceAccountNumber", account.get("customerAccountId"));
                    row.add("UtilityAccountNumber", account.get("utilityAccountNumber"));
                    row.addProperty("DeliveryType", ebill ? "eBilling" : "Paper");
                    row.addProperty("EmailId", ebill ? paperless.get("email").getAsString() : "");
                    row.add("Email", user.get("email"));
                    row.addProperty("Address", premise.get("serviceAddress1").getAsString() + ", " + premise.get("serviceCity").getAsString() + ", "
                            + premise.get("serviceState").getAsString() + " " + premise.get("serviceZipCode").getAsString());
                    row.add("PremiseId", premise.get("premiseID"));
                    row.add("AccountNumber", account.get("customerAccountId"));
                    rows.add(row);
                }
            }
            JsonObject reply = status(1, "", null);
            reply.add("Data", rows);
            return Response.ok(reply);
        });
    }

    /** Account info's Switch and Delete: the account made the user's default (the one Home opens with), or unlinked. */
    static void registerAccountChanges(ReplacementServer server, Store store) {
        server.route("/Account/UpdateUserProfile", r -> {
            JsonObject user = store.userOf(r.token());
            if (user == null) return Endpoints.unauthorized();
            synchronized (store) {
                JsonObject chosen = store.accountOf(user, r.param("AccountNumber"));
                if (chosen == null) return Endpoints.error(404, "The account was not found.", "NOT_FOUND");
                for (JsonElement e : user.getAsJsonArray("accounts")) e.getAsJsonObject().addProperty("starred", e == chosen);
            }
            return Response.ok(status(1, "Your default account has been changed.", null));
        });
        // IL-CX_028 (Add Account, signed in): an account the utility holds with no sign-in yet joins the user's accounts.
        server.route("/cisapi/api/v1/linkaccount", r -> {
            JsonObject user = store.userOf(r.token());
            if (user == null) return Endpoints.unauthorized();
            synchronized (store) {
                JsonArray held = store.list("registrationAccounts");
                for (JsonElement e : held) {
                    JsonObject account = e.getAsJsonObject();
                    if (!account.get("customerAccountId").getAsString().equals(r.param("serviceAccountNumber"))) continue;
                    held.remove(account);
                    account.addProperty("starred", false);
                    user.getAsJsonArray("accounts").add(account);
                    return Response.ok(status(1, "The account has been added to your profile.", null));
                }
            }
            return Response.ok(status(0, "We could not find an account with that number.", null));
        });
        server.route("/Account/DeleteAccount", r -> {
            JsonObject user = store.userOf(r.token());
            if (user == null) return Endpoints.unauthorized();
            synchronized (store) {
                JsonObject account = store.accountOf(user, r.param("AccountNumber"));
                if (account == null) return Endpoints.error(404, "The account was not found.", "NOT_FOUND");
                JsonArray accounts = user.getAsJsonArray("accounts");
                if (accounts.size() == 1) return Endpoints.error(400, "Your only account cannot be removed.", "LAST_ACCOUNT");
                accounts.remove(account);
                if (account.get("starred").getAsBoolean()) accounts.get(0).getAsJsonObject().addProperty("starred", true);
            }
            return Response.ok(status(1, "The account has been removed from your profile.", null));
        });
    }

    /** The user's messages (live) and, as messages they sent, the billing questions they asked (copies). */
    static List<JsonObject> inbox(Store store, JsonObject user) {
        List<JsonObject> inbox = new ArrayList<>();
        if (user.has("messages")) for (JsonElement e : user.getAsJsonArray("messages")) inbox.add(e.getAsJsonObject());
        for (JsonElement e : store.list("billingQueries")) {
            JsonObject q = e.getAsJsonObject();
            if (!q.get("UserID").equals(user.get("userId"))) continue;
            JsonObject m = new JsonObject();
            m.add("MessageId", q.get("QueryId"));
            m.add("Subject", q.get("Subject"));
            m.add("MessageBody", q.get("Comments"));
            m.add("CreatedDate", q.get("CreatedDate"));
            m.addProperty("IsRead", true);
            inbox.add(m);
        }
        return inbox;
    }

    static JsonObject status(int status, String message, JsonObject data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("Status", status);
        reply.addProperty("Message", message);
        if (data != null) reply.add("Data", data);
        return reply;
    }
}
