/* Replacement server (stand-in for the utility's backend): the routes it answers, by area. */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import stubserver.ReplacementServer.Handler;
import stubserver.ReplacementServer.Response;

final class Endpoints {
    private Endpoints() {
    }

    static void register(ReplacementServer server) {
        startUp(server, server.store);
        signIn(server, server.store);
        dashboard(server, server.store);
        SignInHelpEndpoints.register(server, server.store);
        BillsEndpoints.register(server, server.store);
        PaymentsEndpoints.register(server, server.store);
        AutoPayEndpoints.register(server, server.store);
        PaymentHelpEndpoints.register(server, server.store);
        UsageOutagesEndpoints.register(server, server.store);
        ServicesEndpoints.register(server, server.store);
        EfficiencyEndpoints.register(server, server.store);
        AssistanceEndpoints.register(server, server.store);
        ProfileEndpoints.register(server, server.store);
        HelpEndpoints.register(server, server.store);
    }

    /** The dashboard: an account's snapshot (IL-CX_029) and the device's push token. */
    private static void dashboard(ReplacementServer server, Store store) {
        server.route("/cisapi/api/v1/GetAccountSummary", r -> {
            JsonObject user = store.userOf(r.token());
            if (user == null) return unauthorized();
            JsonObject account = null;
            for (JsonElement e : user.getAsJsonArray("accounts")) {
                if (e.getAsJsonObject().get("customerAccountId").getAsString().equals(r.param("CustomerAccountId"))) account = e.getAsJsonObject();
            }
            if (account == null) return Response.status(404, "{\"error\":{\"message\":\"No such account.\",\"reason\":\"NOT_FOUND\"}}");
            JsonObject balance = new JsonObject();
            balance.addProperty("balanceAmount", Store.balance(account));
            balance.addProperty("currentAmountDue", Store.balance(account));
            balance.addProperty("pastDueAmount", 0);
            balance.addProperty("dueDate", Store.nextDueDate(account) + "T00:00:00");
            balance.addProperty("balanceType", "DEBIT");
            // a payment plan's down payment, while it is owed, is the amount Pay Bill offers from the plan screen
            JsonObject plan = account.getAsJsonObject("paymentPlan");
            if (plan != null && !plan.get("initialPaymentComplete").getAsBoolean()) balance.add("avoidShutoffAmount", plan.get("initialPaymentAmount"));
            JsonObject acct = new JsonObject();
            acct.add("customerAccountId", account.get("customerAccountId"));
            acct.addProperty("accountType", "RES");
            acct.addProperty("accountStatus", account.get("status").getAsString());
            acct.add("ldc", account.get("ldc"));
            acct.add("firstName", user.get("firstName"));
            acct.add("primaryEmailAddress", user.get("email"));
            acct.add("budgetEnrollment", account.get("budgetEnrollment"));
            acct.add("arrangementType", account.get("arrangementType"));
            acct.add("arrangementTypeIsValidPlan", account.get("arrangementTypeIsValidPlan"));
            acct.add("customerAccountBalance", balance);
            AutoPayEndpoints.summary(account, acct);
            JsonArray payments = account.getAsJsonArray("payments");
            if (payments.size() > 0) {
                JsonObject last = payments.get(payments.size() - 1).getAsJsonObject();
                acct.add("lastPaymentAmount", last.get("amount"));
                acct.addProperty("lastPaymentDate", last.get("paymentDate").getAsString() + "T00:00:00");
            }
            JsonObject customer = new JsonObject();
            customer.add("customerNumber", account.get("customerNumber"));
            customer.addProperty("customerStatus", "Active");
            customer.addProperty("paymentPlanEnrollment", account.has("paymentPlan"));
            JsonObject reply = new JsonObject();
            reply.add("linkedAccountNickname", account.get("linkedAccountNickname"));
            reply.add("account", acct);
            reply.add("customer", customer);
            // The budget plan held for the account: its monthly amount, as the plan detail reads it.
            if (account.has("budgetPlanAmount")) {
                JsonObject budget = new JsonObject();
                budget.addProperty("paymentPlanAmount", String.format("%.2f", account.get("budgetPlanAmount").getAsDouble()));
                reply.add("budgetEnrollment", budget);
            }
            return Response.ok(reply);
        });
        Handler token = r -> {
            JsonObject user = store.userOf(r.token());
            if (user == null) return unauthorized();
            store.registerDevice(user, r.params);
            return Response.ok("{\"Status\":1,\"Message\":\"\"}");
        };
        // The menu's unread count: the user's messages not yet read.
        server.route("/Notification/GetNotificationCount", r -> {
            JsonObject user = store.userOf(r.token());
            if (user == null) return unauthorized();
            int unread = 0;
            if (user.has("messages")) {
                for (JsonElement m : user.getAsJsonArray("messages")) if (!m.getAsJsonObject().get("IsRead").getAsBoolean()) unread++;
            }
            JsonObject row = new JsonObject();
            row.addProperty("Name", "All mail");
            row.addProperty("UnreadStatus", String.valueOf(unread));
            JsonArray table = new JsonArray();
            table.add(row);
            JsonObject reply = new JsonObject();
            reply.add("Table", table);
            return Response.ok(reply);
        });
        server.route("/api/CspPreference/RegisterToken", token);
        server.route("/api/CspPreference/UpdateToken", token);
    }

    /** Sign-in: the public-IP lookup, login (issues a token), the profile and the accounts of the token's user. */
    private static void signIn(ReplacementServer server, Store store) {
        // The lookup always answers with the loopback address in this stub, whatever the caller,
        // whereas a public-IP service reports the public address the request came from.
        server.route("/publicip/ip", r -> Response.ok("{\"ip\":\"127.0.0.1\"}"));
        server.route("/cisapi/api/v1/login", r -> {
            JsonObject user = store.user(r.param("username"));
            if (user == null || !user.get("password").getAsString().equals(r.param("password"))) {
                return Response.status(401, "{\"error\":{\"message\":\"The username or password you entered is incorrect.\",\"reason\":\"INVALID_CREDENTIALS\"}}");
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("token", store.issueToken(user));
            return Response.ok(reply);
        });
        server.route("/cisapi/api/v1/accountme", r -> {
            JsonObject user = store.userOf(r.token());
            if (user == null) return unauthorized();
            JsonObject profile = new JsonObject();
            for (String key : new String[]{"username", "userId", "firstName", "lastName", "email", "customerId", "customerNumber", "businessName", "phoneNumber"}) {
                profile.add(key, user.get(key));
            }
            profile.add("accountNumber", starred(user).get("customerAccountId"));
            return Response.ok(profile);
        });
        server.route("/cisapi/api/v1/linkedaccountsummary", r -> {
            JsonObject user = store.userOf(r.token());
            if (user == null) return unauthorized();
            JsonArray reply = new JsonArray();
            for (JsonElement e : user.getAsJsonArray("accounts")) {
                JsonObject a = e.getAsJsonObject();
                JsonObject summary = new JsonObject();
                for (String key : new String[]{"linkedAccountNickname", "customerAccountId", "customerNumber", "phoneNumbers", "starred", "budgetEnrollment", "arrangementTypeIsValidPlan", "ldc", "status"}) {
                    summary.add(key, a.get(key));
                }
                JsonArray premiseIds = new JsonArray();
                for (JsonElement p : a.getAsJsonArray("premises")) premiseIds.add(p.getAsJsonObject().get("premiseId"));
                summary.add("premiseIds", premiseIds);
                summary.addProperty("serviceAddressCount", premiseIds.size());
                summary.add("serviceAddress", a.get("premises"));
                summary.addProperty("customerAccountBalance", String.format("%.2f", Store.balance(a)));
                summary.addProperty("nextPayment", Store.nextDueDate(a));
                reply.add(summary);
            }
            return Response.ok(reply);
        });
        server.route("/Account/GetUserAccounts", r -> {
            JsonObject user = store.userOf(r.token());
            if (user == null) return unauthorized();
            JsonArray data = new JsonArray();
            for (JsonElement e : user.getAsJsonArray("accounts")) {
                JsonObject a = e.getAsJsonObject();
                JsonObject service = a.getAsJsonArray("premises").get(0).getAsJsonObject().getAsJsonArray("data").get(0).getAsJsonObject();
                JsonObject row = new JsonObject();
                row.add("UserID", user.get("userId"));
                row.add("AccountNumber", a.get("customerAccountId"));
                row.add("UtilityAccountNumber", a.get("utilityAccountNumber"));
                row.add("CustomerNo", a.get("customerNumber"));
                row.add("PremiseNumber", service.get("premiseID"));
                row.add("ZipCode", service.get("serviceZipCode"));
                row.addProperty("Address", service.get("serviceAddress1").getAsString() + ", " + service.get("serviceCity").getAsString() + ", " + service.get("serviceState").getAsString());
                row.add("DisplayName", a.get("linkedAccountNickname"));
                row.add("IsDefaultAccount", a.get("starred"));
                row.add("Status", a.get("status"));
                data.add(row);
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("Status", 1);
            reply.addProperty("Message", "");
            reply.add("Data", data);
            return Response.ok(reply);
        });
    }

    static JsonObject starred(JsonObject user) {
        for (JsonElement e : user.getAsJsonArray("accounts")) {
            if (e.getAsJsonObject().get("starred").getAsBoolean()) return e.getAsJsonObject();
        }
        return user.getAsJsonArray("accounts").get(0).getAsJsonObject();
    }

    /** The error reply the app's network layer reads: {"error":{"message":...,"reason":...}} with the status. */
    static Response error(int status, String message, String reason) {
        JsonObject error = new JsonObject();
        error.addProperty("message", message);
        error.addProperty("reason", reason);
        JsonObject reply = new JsonObject();
        reply.add("error", error);
        return Response.status(status, reply);
    }

    static Response unauthorized() {
        return Response.status(401, "{\"error\":{\"message\":\"Your session has expired.\",\"reason\":\"UNAUTHORIZED\"}}");
    }

    /** The splash screen's chain: error texts, URLs, maintenance, hide/show, banners, settings, labels. */
    private static void startUp(ReplacementServer server, Store store) {
        server.route("/CommonAPI/api/V1/GetServiceErrorMessage", r -> Response.ok(store.config().get("errorMessages")));
        server.route("/UserLogin/GetAllUrlInfo", r -> Response.ok(store.config().get("urls")));
        server.route("/UserLogin/GetMaintenanceStatus", r -> Response.ok(store.config().get("maintenance")));
        server.route("/AdminAPI/api/V1/GetOutageDetail", r -> {
            JsonObject hideShow = store.config().getAsJsonObject("hideShow");
            int status = hideShow.get("status").getAsInt();
            return status == 200 ? Response.ok(hideShow.get("modules"))
                    : Response.status(status, "{\"message\":\"Banners are scheduled\",\"scmReasonCode\":\"" + status + "\"}");
        });
        server.route("/AdminAPI/api/V1/GetBannerMessages", r -> {
            JsonArray banners = new JsonArray();
            for (JsonElement e : store.config().getAsJsonArray("banners")) {
                if (e.getAsJsonObject().get("utilityId").getAsString().equals(r.param("UtilityId"))) banners.add(e);
            }
            return Response.ok(banners);
        });
        // Settings changed since the app's last update date: all of them, or none when it is current.
        server.route("/Account/GetSetValidationMob", r -> {
            JsonObject validation = store.config().getAsJsonObject("validation");
            String current = validation.get("lastUpdatedDate").getAsString();
            JsonObject reply = new JsonObject();
            reply.addProperty("lastUpdatedDate", current);
            reply.add("settings", current.equals(r.param("LastUpdatedDate")) ? new JsonObject() : validation.get("settings"));
            return Response.ok(reply);
        });
        server.route("/Multilingual/LoadApplicationLabels", r -> {
            JsonObject reply = new JsonObject();
            reply.add("labels", store.config().get("labels"));
            return Response.ok(reply);
        });
    }
}
