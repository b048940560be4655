/*
 * Replacement server (stand-in for the utility's backend and its payment processor): paying the bill
 * signed in and as a guest, and the payment methods (profiles) held per user name. A payment is
 * accepted or refused by the rules data.json holds (paymentRules), is added to the account's payments
 * (so the balance drops and the history lists it) and gets a receipt number.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import stubserver.ReplacementServer.Response;

final class PaymentsEndpoints {
    private PaymentsEndpoints() {
    }

    static void register(ReplacementServer server, Store store) {
        // Payment gateway tokens: token -> user name ("" for a guest).
        Map<String, String> gatewayTokens = new HashMap<>();

        // The account's registered bank accounts (IL-CX_049).
        server.route("/cisapi/api/v1/GetRegisteredBankAccounts", r -> {
            JsonObject user = store.userOf(r.token());
            if (user == null) return Endpoints.unauthorized();
            JsonObject account = store.accountOf(user, r.param("CustomerAccountId"));
            if (account == null) return noAccount();
            JsonObject reply = new JsonObject();
            reply.add("registeredBankAccounts", banks(account));
            return Response.ok(reply);
        });
        // The payment gateway's token (GET_AUTHTOKEN_TAG).
        server.route("/PaymentAPI/api/Auth/Token", r -> {
            String token = UUID.randomUUID().toString();
            synchronized (gatewayTokens) {
                gatewayTokens.put(token, r.param("userName"));
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("access_token", token);
            reply.addProperty("token_type", "bearer");
            reply.addProperty("expires_in", 3600);
            return Response.ok(reply);
        });
        // The user's saved payment methods (GET_ALL_PROFILE), deleted ones left out.
        server.route("/PaymentAPI/api/Profile/GetAllProfileByUserName", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject p : profiles(store, r.param("username"))) list.add(p);
            return content(list);
        });
        // Saves a card in the user's payment profile (ADD_CARD): the processor's checks are the card
        // number's check digit and the expiry; the number is kept masked.
        server.route("/PaymentAPI/api/Profile/Card", r -> {
            JsonObject user = store.userOf(r.token());
            String userName = user != null ? user.get("username").getAsString() : r.param("userName");
            String number = r.param("ccAccountNum").replaceAll("[^0-9]", "");
            String exp = r.param("ccExp").replaceAll("[^0-9]", "");
            // yyyyMM, as the profiles hold it
            String held = exp;
            String refusal = null;
            if (!luhn(number)) refusal = "The card number is not valid.";
            else if (held.length() != 6 || held.compareTo(LocalDate.now().toString().replace("-", "").substring(0, 6)) < 0) refusal = "The card has expired.";
            JsonObject content = new JsonObject();
            content.addProperty("status", refusal == null ? 1 : 0);
            content.addProperty("responseText", refusal == null ? "The card was saved." : refusal);
            if (refusal == null) {
                JsonArray all = store.list("paymentProfiles");
                int next = 7001;
                for (JsonElement e : all) next = Math.max(next, Integer.parseInt(e.getAsJsonObject().get("customerRefNum").getAsString().substring(3)) + 1);
                String ref = "CR-" + next;
                JsonObject profile = new JsonObject();
                profile.addProperty("userName", userName);
                profile.addProperty("paymentProfileId", "PP-" + ref.substring(3));
                profile.addProperty("customerRefNum", ref);
                profile.addProperty("paymentType", "1");
                // sub types as the profiles number them: 1 Amex, 2 Discover, 3 Mastercard, 4 Visa
                profile.addProperty("paymentMethodSubType", number.startsWith("4") ? "4" : number.startsWith("5") || number.startsWith("2") ? "3" : number.startsWith("3") ? "1" : "2");
                profile.addProperty("ccAccountNumber", "************" + number.substring(number.length() - 4));
                profile.addProperty("accountNumber", "************" + number.substring(number.length() - 4));
                profile.addProperty("ccExp", held);
                profile.addProperty("customerName", r.param("customerName"));
                profile.addProperty("firstName", r.param("firstName"));
                profile.addProperty("lastName", r.param("lastName"));
                profile.addProperty("email", r.param("email"));
                profile.addProperty("state", r.param("state"));
                profile.addProperty("zip", r.param("zip"));
                profile.addProperty("country", "US");
                profile.addProperty("profileStatus", "Active");
                profile.addProperty("isDefault", profiles(store, userName).isEmpty());
                profile.addProperty("isDeleted", false);
                all.add(profile);
                content.addProperty("customerRefNum", ref);
            }
            // a refusal is a non-2xx statusCode in the envelope, whose responseText the app shows
            if (refusal != null) {
                JsonObject reply = new JsonObject();
                reply.addProperty("statusCode", "400");
                reply.add("content", content);
                return Response.ok(reply);
            }
            return content(content);
        });
        // A guest's account check (PRE_LOGIN_BILLING_AUTH): the account number and the phone must match an account held.
        server.route("/Billing/OneTimePaymentVerification", r -> {
            JsonObject account = guestAccount(store, r.param("UtilityAccountNumber"));
            String phone = r.param("MobilePhone").replaceAll("[^0-9]", "");
            JsonObject owner = account == null ? null : ownerOf(store, account);
            boolean phoneMatches = false;
            if (account != null) for (JsonElement p : account.getAsJsonArray("phoneNumbers")) phoneMatches |= p.getAsString().equals(phone);
            JsonObject reply = new JsonObject();
            if (account == null || !phoneMatches) {
                reply.addProperty("status_code", "400");
                reply.addProperty("message", account == null ? "We could not find an account with that number." : "The phone number does not match the account.");
                return Response.ok(reply);
            }
            JsonObject verified = new JsonObject();
            verified.add("UtilityAccountNumber", account.get("utilityAccountNumber"));
            verified.add("AccountNumber", account.get("customerAccountId"));
            verified.addProperty("Name", owner.get("firstName").getAsString() + " " + owner.get("lastName").getAsString());
            verified.add("EmailId", owner.get("email"));
            JsonArray list = new JsonArray();
            list.add(verified);
            JsonObject result = new JsonObject();
            result.add("objOneTimePaymentVerificationResponse", list);
            reply.addProperty("status_code", "200");
            reply.add("result", result);
            return Response.ok(reply);
        });
        // A one-time payment with the card or bank details typed in (MAKE_PAYMENT, ONE_TIME_PAYMENT, PRE_LOGIN_PAYMENTS).
        server.route("/Billing/SetPaymentInfo", r -> {
            JsonObject user = store.userOf(r.token());
            boolean guest = "1".equals(r.param("IsPreLogin"));
            JsonObject account = guest || user == null ? guestAccount(store, r.param("AccountNumber")) : store.accountOf(user, r.param("AccountNumber"));
            JsonObject reply = new JsonObject();
            if (account == null || (!guest && user == null)) {
                reply.addProperty("Status", 0);
                reply.addProperty("Message", "We could not find the account to pay.");
                return Response.ok(reply);
            }
            double amount = number(r.param("TotalPayment").isEmpty() ? r.param("totalpayment") : r.param("TotalPayment"));
            String refusal = refusal(rules(store), amount);
            boolean bank = "2".equals(r.param("PaymentTypeId"));
            if (refusal == null && bank && bankName(store, r.param("routingNumber")) == null) refusal = "The bank routing number was not recognised.";
            if (refusal == null && !bank && !r.param("CCNumber").isEmpty() && !luhn(r.param("CCNumber").replaceAll("[^0-9]", ""))) refusal = "The card number is not valid.";
            reply.addProperty("Status", refusal == null ? 1 : 0);
            reply.addProperty("Message", refusal == null ? "Thank you for your payment." : refusal);
            if (refusal == null) reply.addProperty("TransactionID", record(account, amount, LocalDate.now(), bank ? "BANK" : "CARD"));
            return Response.ok(reply);
        });
        // Removes a saved card (DELETE_CARD): DELETE .../Profile/{customerRefNum}/{customerId}.
        server.route("/acme-PaymentAPI/api/Profile/", r -> {
            JsonObject user = store.userOf(r.token());
            if (user == null) return Endpoints.unauthorized();
            String[] parts = r.path.split("/");
            JsonObject profile = parts.length < 6 ? null : profile(store, user.get("username").getAsString(), parts[parts.length - 2]);
            JsonObject content = new JsonObject();
            if (profile != null) profile.addProperty("isDeleted", true);
            content.addProperty("status", profile != null ? 1 : 0);
            content.addProperty("responseText", profile != null ? "The payment method was removed." : "The payment method is not on file.");
            return content(content);
        });
        // Makes a saved card (pay type 1, by its reference) or a registered bank account of the account
        // (by its id, the eftKey) the user's default (UPDATE_DEFAULT_CARD_TAG).
        server.route("/Billing/UpdatePaymentInfo", r -> {
            JsonObject user = store.userOf(r.token());
            if (user == null) return Endpoints.unauthorized();
            JsonObject account = store.accountOf(user, r.param("AccountNumber"));
            JsonObject chosen = "1".equals(r.param("PayTypeId")) ? profile(store, user.get("username").getAsString(), r.param("DefaultPayId"))
                    : account == null ? null : registered(account, r.param("DefaultPayId"));
            JsonObject reply = new JsonObject();
            if (chosen != null) {
                for (JsonObject p : profiles(store, user.get("username").getAsString())) p.addProperty("isDefault", p == chosen);
                if (account != null) for (JsonElement b : banks(account)) b.getAsJsonObject().addProperty("isDefault", b == chosen);
            }
            reply.addProperty("Status", chosen != null ? 1 : 0);
            reply.addProperty("Message", chosen != null ? "Your default payment method was updated." : "The payment method is not on file.");
            return Response.ok(reply);
        });
        // Removes a registered bank account of the account (DELETE_BANK_PROFILE, action "D"), found by its eftKey.
        server.route("/cisapi/api/v1/DeleteDISBankAccount", r -> {
            JsonObject account = store.accountOf(r.token(), r.param("selectedAccount"));
            if (account == null) return noAccount();
            JsonObject bank = registered(account, r.param("eftKey"));
            if (bank == null) return Endpoints.error(404, "The bank account is not on file.", "NOT_FOUND");
            banks(account).remove(bank);
            JsonObject reply = new JsonObject();
            reply.addProperty("eftKey", r.param("eftKey"));
            return Response.ok(reply);
        });
        // The bank of a routing number (GET_ROUTING_NUMBER): GET .../GetBankInfo/{routing}, from the held routing table.
        server.route("/PaymentAPI/api/Profile/GetBankInfo/", r -> {
            String routing = r.path.substring(r.path.lastIndexOf('/') + 1);
            String name = bankName(store, routing);
            JsonObject info = new JsonObject();
            info.addProperty("routing-number", routing);
            info.addProperty("bank-name", name == null ? "" : name);
            info.addProperty("validation-status", name == null ? "FAILED" : "PASSED");
            info.addProperty("status-code", name == null ? "1" : "0");
            JsonObject content = new JsonObject();
            content.add("bank-info-response", info);
            return content(content);
        });
        // Dates a bank payment may be scheduled on (IL-CX_045): today and the next business days to the due date.
        server.route("/cisapi/api/v1/GetACHPaymentDates", r -> {
            JsonObject user = store.userOf(r.token());
            if (user == null) return Endpoints.unauthorized();
            JsonObject account = store.accountOf(user, r.param("CustomerAccountId"));
            if (account == null) return noAccount();
            JsonArray dates = new JsonArray();
            LocalDate day = LocalDate.now();
            String due = Store.nextDueDate(account);
            LocalDate last = due.isEmpty() || LocalDate.parse(due).isBefore(day.plusDays(7)) ? day.plusDays(14) : LocalDate.parse(due);
            for (; !day.isAfter(last); day = day.plusDays(1)) {
                if (day.getDayOfWeek() != DayOfWeek.SATURDAY && day.getDayOfWeek() != DayOfWeek.SUNDAY) dates.add(day + "T00:00:00");
            }
            JsonObject reply = new JsonObject();
            reply.add("achPaymentDates", dates);
            return Response.ok(reply);
        });
        // The convenience fee of an amount (GET_CONVENIENCE_FEE; the guest's "CONVENIENCE FEE" at the adapter's path), by the held rules.
        ReplacementServer.Handler fee = r -> {
            JsonObject rules = rules(store);
            double amount = number(r.param("amount"));
            JsonObject content = new JsonObject();
            String refusal = refusal(rules, amount);
            content.addProperty("status", refusal == null ? 1 : 0);
            content.addProperty("message", refusal == null ? "" : refusal);
            content.addProperty("isCfee", rules.get("feePercent").getAsDouble() > 0);
            content.addProperty("paymentAmount", String.format("%.2f", amount));
            content.addProperty("convenienceFee", Math.round(amount * rules.get("feePercent").getAsDouble()) / 100.0);
            content.add("maxAmount", rules.get("maxAmount"));
            content.add("minAmount", rules.get("minAmount"));
            return content(content);
        };
        server.route("/PaymentAPI/api/Payment/ConvenienceFee", fee);
        server.route("/SCM_10.0_S-PaymentAdapter/api/Payment/ConvenienceFee", fee);
        // A card (or wallet) payment with a saved profile (MAKE_POST_LOGIN_CARD_PAYMENT).
        server.route("/PaymentAPI/api/Payment/MakePayment", r -> {
            JsonObject user = store.userOf(r.token());
            JsonObject account = user != null ? store.accountOf(user, r.param("ServiceAccountNumber")) : guestAccount(store, r.param("ServiceAccountNumber"));
            if (account == null) return noAccount();
            double amount = number(r.param("Amount"));
            JsonObject content = new JsonObject();
            String refusal = refusal(rules(store), amount);
            JsonObject profile = user == null ? null : profile(store, user.get("username").getAsString(), r.param("customerRefNum"));
            if (refusal == null && profile == null) refusal = "The payment method is not on file.";
            if (refusal == null && profile.get("ccExp").getAsString().compareTo(LocalDate.now().toString().replace("-", "").substring(0, 6)) < 0) {
                refusal = "The card has expired.";
            }
            content.addProperty("status", refusal == null ? 1 : 0);
            content.addProperty("responseText", refusal == null ? "Payment accepted." : refusal);
            content.addProperty("paymentAmount", amount);
            if (refusal == null) content.addProperty("receiptNumber", record(account, amount, LocalDate.now(), "CARD"));
            return content(content);
        });
        // A one-time bank payment (IL-CX_044): a saved account (eftKey) or the account and routing numbers.
        server.route("/cisapi/api/v1/SetOneTimeDirectBankPayment", r -> {
            JsonObject user = store.userOf(r.token());
            if (user == null) return Endpoints.unauthorized();
            JsonObject account = store.accountOf(user, r.param("customerAccountId"));
            if (account == null) return noAccount();
            double amount = number(r.param("paymentAmount"));
            JsonObject bank = r.params.has("checkPaymentCreateRequest") ? r.params.getAsJsonObject("checkPaymentCreateRequest") : new JsonObject();
            String routing = bank.has("routingNumber") ? bank.get("routingNumber").getAsString() : "";
            if (bank.has("eftKey")) {
                JsonObject saved = registered(account, bank.get("eftKey").getAsString());
                routing = saved == null ? "" : saved.get("routingNumber").getAsString();
            }
            String refusal = refusal(rules(store), amount);
            if (refusal == null && bankName(store, routing) == null) refusal = "The bank routing number was not recognised.";
            if (refusal != null) return Endpoints.error(400, refusal, "PAYMENT_REFUSED");
            String when = r.param("paymentDateTime");
            LocalDate date = when.length() >= 10 ? LocalDate.parse(when.substring(0, 10)) : LocalDate.now();
            JsonObject receipt = new JsonObject();
            receipt.addProperty("receiptNumber", record(account, amount, date, "BANK"));
            JsonObject reply = new JsonObject();
            reply.addProperty("paymentAmount", amount);
            reply.add("checkPaymentCreateResponse", receipt);
            return Response.ok(reply);
        });
    }

    /** Adds the payment to the account (pending when dated after today) and returns its receipt number. */
    static String record(JsonObject account, double amount, LocalDate date, String method) {
        JsonArray payments = account.getAsJsonArray("payments");
        String receipt = "R" + account.get("customerAccountId").getAsString().substring(6) + String.format("%04d", payments.size() + 1);
        JsonObject payment = new JsonObject();
        payment.addProperty("paymentDate", date.toString());
        payment.addProperty("amount", amount);
        payment.addProperty("method", method);
        payment.addProperty("status", date.isAfter(LocalDate.now()) ? "PENDING" : "POSTED");
        payment.addProperty("receiptNumber", receipt);
        payments.add(payment);
        // a payment of at least a payment plan's down payment makes it
        JsonObject plan = account.getAsJsonObject("paymentPlan");
        if (plan != null && amount + 0.005 >= number(plan.get("initialPaymentAmount").getAsString())) plan.addProperty("initialPaymentComplete", true);
        return receipt;
    }

    /** Why the amount is refused by the held rules, or null when it is accepted. */
    static String refusal(JsonObject rules, double amount) {
        if (!(amount >= rules.get("minAmount").getAsDouble())) return String.format("The payment amount must be at least $%.2f.", rules.get("minAmount").getAsDouble());
        if (amount > rules.get("maxAmount").getAsDouble()) return String.format("The payment amount can't be more than $%.2f.", rules.get("maxAmount").getAsDouble());
        return null;
    }

    static JsonObject rules(Store store) {
        return store.section("paymentRules");
    }

    /** The saved, not deleted, payment profiles of the user name. */
    static java.util.List<JsonObject> profiles(Store store, String userName) {
        java.util.List<JsonObject> list = new java.util.ArrayList<>();
        for (JsonElement e : store.list("paymentProfiles")) {
            JsonObject p = e.getAsJsonObject();
            if (p.get("userName").getAsString().equalsIgnoreCase(userName) && !p.get("isDeleted").getAsBoolean()) list.add(p);
        }
        return list;
    }

    static JsonObject profile(Store store, String userName, String customerRefNum) {
        for (JsonObject p : profiles(store, userName)) if (p.get("customerRefNum").getAsString().equalsIgnoreCase(customerRefNum)) return p;
        return null;
    }

    /** The account's registered bank accounts (a new list is kept on the account). */
    static JsonArray banks(JsonObject account) {
        if (!account.has("registeredBankAccounts")) account.add("registeredBankAccounts", new JsonArray());
        return account.getAsJsonArray("registeredBankAccounts");
    }

    static JsonObject registered(JsonObject account, String eftKey) {
        for (JsonElement e : banks(account)) if (e.getAsJsonObject().get("eftKey").getAsString().equals(eftKey)) return e.getAsJsonObject();
        return null;
    }

    /** The bank of a routing number in the held routing table, or null when it is not one. */
    static String bankName(Store store, String routing) {
        for (JsonElement e : store.list("bankRoutingNumbers")) {
            if (e.getAsJsonObject().get("routingNumber").getAsString().equals(routing)) return e.getAsJsonObject().get("bankName").getAsString();
        }
        return null;
    }

    /** Any user's account of the id, for a guest payment. */
    static JsonObject guestAccount(Store store, String id) {
        for (JsonElement u : store.users()) {
            JsonObject a = store.accountOf(u.getAsJsonObject(), id);
            if (a != null) return a;
        }
        return null;
    }

    /** Whether the card number's last digit checks out (the Luhn check). */
    static boolean luhn(String number) {
        if (number.length() < 13) return false;
        int sum = 0;
        for (int i = 0; i < number.length(); i++) {
            int d = number.charAt(number.length() - 1 - i) - '0';
            if (i % 2 == 1) d = d * 2 > 9 ? d * 2 - 9 : d * 2;
            sum += d;
        }
        return sum % 10 == 0;
    }

    /** The user holding the account. */
    static JsonObject ownerOf(Store store, JsonObject account) {
        for (JsonElement u : store.users()) {
            for (JsonElement a : u.getAsJsonObject().getAsJsonArray("accounts")) if (a == account) return u.getAsJsonObject();
        }
        return null;
    }

    static double number(String text) {
        try {
            return Double.parseDouble(text.replace("$", "").replace(",", "").trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The payment API's envelope: {"statusCode":"200","content":...}. */
    static Response content(JsonElement content) {
        JsonObject reply = new JsonObject();
        reply.addProperty("statusCode", "200");
        reply.add("content", content);
        return Response.ok(reply);
    }

    static Response noAccount() {
        return Endpoints.error(404, "No such account.", "NOT_FOUND");
    }
}
