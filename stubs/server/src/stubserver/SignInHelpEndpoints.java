/* Replacement server (stand-in for the utility's backend): sign-in help, registration and the guest entry. */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import stubserver.ReplacementServer.Response;

final class SignInHelpEndpoints {
    private SignInHelpEndpoints() {
    }

    static void register(ReplacementServer server, Store store) {
        // Forgot username (IL-CX_026): each user whose e-mail is among those given is sent their username.
        server.route("/cisapi/api/v1/forgotusername", r -> {
            int sent = 0;
            JsonElement emails = r.params.get("emails");
            for (JsonElement email : emails != null && emails.isJsonArray() ? emails.getAsJsonArray() : new JsonArray()) {
                JsonObject user = store.userByEmail(email.getAsString());
                if (user == null) continue;
                store.sendMail(user.get("email").getAsString(), "Your username", "Your username is " + user.get("username").getAsString() + ".");
                sent++;
            }
            return sent == 0 ? Endpoints.error(404, "We could not find a user with that email address.", "NOT_FOUND")
                    : Response.ok("{\"message\":\"Your username has been sent to your email address.\"}");
        });
        // Forgot password: the user of the e-mail gets a temporary password in its place, sent by mail.
        server.route("/cisapi/api/v1/forgotpassword", r -> {
            JsonObject user = store.userByEmail(r.param("email"));
            if (user == null) return Endpoints.error(404, "We could not find a user with that email address.", "NOT_FOUND");
            String password = store.resetPassword(user);
            store.sendMail(user.get("email").getAsString(), "Your temporary password", "Your temporary password is " + password + ".");
            return Response.ok("{\"message\":\"A temporary password has been sent to your email address.\"}");
        });
        // Sign-in help (LoginHelpFragment): forgot user id (RequestType 2) or password (1) by e-mail.
        server.route("/UserLogin/GetLoginHelp", r -> {
            JsonObject user = store.userByEmail(r.param("Email"));
            if (user == null || !r.param("UtilityAccountNumber").isEmpty() && store.accountOf(user, r.param("UtilityAccountNumber")) == null) {
                return legacy(0, "We could not find a user with that email address and account number.");
            }
            String to = user.get("email").getAsString();
            if ("1".equals(r.param("RequestType"))) {
                store.sendMail(to, "Your temporary password", "Your temporary password is " + store.resetPassword(user) + ".");
                return legacy(1, "A temporary password has been sent to " + to + ".");
            }
            store.sendMail(to, "Your username", "Your username is " + user.get("username").getAsString() + ".");
            return legacy(1, "Your username has been sent to " + to + ".");
        });
        // Problem signing in: the customer's message is kept for the utility to answer.
        server.route("/UserLogin/CreateUserNotification", r -> {
            if (r.param("Email").isEmpty() || r.param("MessageBody").isEmpty()) return legacy(0, "Please enter your email address and comments.");
            JsonObject note = new JsonObject();
            for (String key : new String[]{"Email", "UtilityAccountNumber", "MessageBody", "LanguageCode"}) note.addProperty(key, r.param(key));
            store.list("signInProblems").add(note);
            return legacy(1, "Thank you. We have received your message and will contact you at " + r.param("Email") + ".");
        });
        registration(server, store);
    }

    /** Registration: the rules for the account or phone number given, then the new user's sign-in. */
    private static void registration(ReplacementServer server, Store store) {
        server.route("/Registration/GetRegistrationRules", r -> {
            JsonArray found = heldAccounts(store, r.param("AccountNumber"), r.param("PhoneNumber"));
            if (found.size() == 0) {
                return legacy(0, registeredUser(store, r.param("AccountNumber"), r.param("PhoneNumber"))
                        ? "This account is already registered. Please sign in." : "We could not find an account with that number.");
            }
            JsonObject data = new JsonObject();
            data.addProperty("AccountRule", r.param("AccountNumber").isEmpty() ? 0 : 1);
            data.addProperty("PhoneRule", r.param("AccountNumber").isEmpty() ? 1 : 0);
            data.addProperty("EmailRule", 0);
            data.addProperty("ServiceRule", 0);
            data.addProperty("MaxAccountCount", found.size());
            JsonArray accounts = new JsonArray();
            for (JsonElement e : found) {
                JsonObject a = e.getAsJsonObject();
                JsonObject row = new JsonObject();
                row.add("AccountNumber", a.get("customerAccountId"));
                row.addProperty("AgencyPartnerName", a.get("linkedAccountNickname").getAsString());
                row.addProperty("ServiceAddress", address(a));
                row.addProperty("IsLinked", false);
                accounts.add(row);
            }
            data.add("Accounts", accounts);
            JsonObject reply = new JsonObject();
            reply.addProperty("Status", 1);
            reply.addProperty("Message", "");
            reply.add("Data", data);
            return Response.ok(reply);
        });
        server.route("/Registration/RegisterUser", r -> {
            String email = r.param("EmailId").trim();
            if (store.user(email) != null || store.userByEmail(email) != null) {
                return legacy(0, "The username " + email + " is already taken. Please choose another.");
            }
            JsonArray found = heldAccounts(store, r.param("AccountNumber"), r.param("PhoneNumber"));
            if (found.size() == 0) return legacy(0, "We could not find an account with that number.");
            JsonObject first = found.get(0).getAsJsonObject();
            JsonObject user = new JsonObject();
            user.addProperty("username", email);
            user.addProperty("password", r.param("Password"));
            user.addProperty("userId", String.valueOf(1000 + store.users().size() + 1));
            user.addProperty("firstName", r.param("FirstName"));
            user.addProperty("lastName", r.param("LastName"));
            user.addProperty("email", email);
            user.addProperty("customerId", "C-" + first.get("customerNumber").getAsString());
            user.add("customerNumber", first.get("customerNumber"));
            user.addProperty("businessName", r.param("BusinessName"));
            user.add("phoneNumber", first.getAsJsonArray("phoneNumbers").get(0));
            user.addProperty("paperless", "1".equals(r.param("IsPaperless")));
            JsonArray accounts = new JsonArray();
            for (JsonElement a : found) {
                a.getAsJsonObject().addProperty("starred", accounts.size() == 0);
                accounts.add(a);
                store.list("registrationAccounts").remove(a);
            }
            user.add("accounts", accounts);
            store.users().add(user);
            return legacy(1, "Your registration is complete. You can now sign in as " + email + ".");
        });
    }

    /** The accounts with no sign-in yet that have the account number, or else the phone number. */
    private static JsonArray heldAccounts(Store store, String accountNumber, String phoneNumber) {
        JsonArray found = new JsonArray();
        for (JsonElement e : store.list("registrationAccounts")) {
            JsonObject a = e.getAsJsonObject();
            if (!accountNumber.isEmpty() ? a.get("customerAccountId").getAsString().equals(accountNumber)
                    : !phoneNumber.isEmpty() && a.getAsJsonArray("phoneNumbers").contains(new com.google.gson.JsonPrimitive(phoneNumber))) {
                found.add(a);
            }
        }
        return found;
    }

    private static boolean registeredUser(Store store, String accountNumber, String phoneNumber) {
        for (JsonElement u : store.users()) {
            for (JsonElement a : u.getAsJsonObject().getAsJsonArray("accounts")) {
                JsonObject account = a.getAsJsonObject();
                if (account.get("customerAccountId").getAsString().equals(accountNumber)
                        || account.getAsJsonArray("phoneNumbers").contains(new com.google.gson.JsonPrimitive(phoneNumber))) return true;
            }
        }
        return false;
    }

    private static String address(JsonObject account) {
        JsonObject s = account.getAsJsonArray("premises").get(0).getAsJsonObject().getAsJsonArray("data").get(0).getAsJsonObject();
        return s.get("serviceAddress1").getAsString() + ", " + s.get("serviceCity").getAsString() + ", " + s.get("serviceState").getAsString();
    }

    private static Response legacy(int status, String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("Status", status);
        reply.addProperty("Message", message);
        return Response.ok(reply);
    }
}
