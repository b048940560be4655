/* Replacement server (stand-in for the utility's backend): AutoPay, paperless billing, pre-login e-bill and Direct Debit. */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;


import stubserver.ReplacementServer.Response;

final class AutoPayEndpoints {
    private AutoPayEndpoints() {
    }

    static void register(ReplacementServer server, Store store) {
        // AutoPay of an account (IL-CX_047): enrolled or not, the bank it debits and the next debit date.
        server.route("/cisapi/api/v1/GetAutopayEnrollment", r -> {
            JsonObject account = account(store, r);
            if (account == null) return Endpoints.unauthorized();
            JsonObject autoPay = account.getAsJsonObject("autoPay");
            JsonObject reply = new JsonObject();
            boolean enrolled = autoPay.get("enrolled").getAsBoolean();
            reply.addProperty("enrolled", enrolled);
            reply.addProperty("payEarly", autoPay.get("payEarly").getAsBoolean());
            reply.addProperty("canEdit", enrolled);
            if (enrolled) {
                JsonObject bank = autoPay.getAsJsonObject("bank");
                reply.add("eftAccountId", bank.get("eftKey"));
                reply.addProperty("last4Account", last4(bank.get("accountNumber").getAsString()));
                reply.add("routingNumber", bank.get("routingNumber"));
                reply.add("bankAccountType", bank.get("accountType"));
                reply.addProperty("amount", String.format("%.2f", Store.balance(account)));
                reply.addProperty("nextPaymentDate", Store.nextDueDate(account));
            }
            return Response.ok(reply);
        });
        // Enrols in AutoPay, or moves it to another of the account's registered banks (IL-CX_054).
        server.route("/cisapi/api/v1/SetAutopayUpdate", r -> {
            JsonObject account = account(store, r);
            if (account == null) return Endpoints.unauthorized();
            JsonObject bank = registeredBank(account, r.params.get("checkPaymentCreateRequest"));
            if (bank == null) return Endpoints.error(400, "The bank account is not registered for this account.", "UNKNOWN_BANK");
            JsonObject autoPay = account.getAsJsonObject("autoPay");
            if (!autoPay.get("eligible").getAsBoolean()) return Endpoints.error(409, "This account is not eligible for AutoPay.", "NOT_ELIGIBLE");
            autoPay.addProperty("enrolled", true);
            autoPay.add("bank", bank.deepCopy());
            return Response.ok("{\"status\":\"SUCCESS\"}");
        });
        // Cancels the account's AutoPay (IL-CX_053).
        server.route("/cisapi/api/v1/CancelAutopayEnrollment", r -> {
            JsonObject account = account(store, r);
            if (account == null) return Endpoints.unauthorized();
            JsonObject autoPay = account.getAsJsonObject("autoPay");
            if (!autoPay.get("enrolled").getAsBoolean()) return Endpoints.error(409, "This account is not enrolled in AutoPay.", "NOT_ENROLLED");
            autoPay.addProperty("enrolled", false);
            autoPay.remove("bank");
            return Response.ok("{\"status\":\"SUCCESS\"}");
        });
        // Paperless billing of an account: enrol with an email (IL-CX_018), change the email (IL-CX_020),
        // turn it on or off (IL-CX_019).
        server.route("/cisapi/api/v1/EbillEnrollment", r -> {
            JsonObject user = store.userOf(r.token());
            if (user == null) return Endpoints.unauthorized();
            JsonObject account = null;
            for (JsonElement e : user.getAsJsonArray("accounts")) {
                if (e.getAsJsonObject().get("customerAccountId").getAsString().equals(r.param("customerId"))) account = e.getAsJsonObject();
            }
            if (account == null) return Endpoints.error(404, "No such account.", "NOT_FOUND");
            JsonObject paperless = account.getAsJsonObject("paperless");
            String step = r.param("step");
            boolean enable = !"IL-CX_019".equals(step) || Boolean.parseBoolean(r.param("enabled"));
            String email = r.param("email");
            if (enable && !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return Endpoints.error(400, "Please enter a valid email address.", "INVALID_EMAIL");
            if ("IL-CX_020".equals(step) && !paperless.get("enrolled").getAsBoolean()) return Endpoints.error(409, "This account is not enrolled in paperless billing.", "NOT_ENROLLED");
            paperless.addProperty("enrolled", enable);
            paperless.addProperty("email", enable ? email : "");
            return Response.ok("{\"status\":\"SUCCESS\"}");
        });
        // Pre-login e-bill (GET_E_BILL) and Direct Debit (GET_DIRECT_DEBIT): the customer's accounts, when the
        // customer number, postcode and date of birth (or ABN) match what is held.
        ReplacementServer.Handler lookup = r -> {
            JsonObject user = customer(store, r);
            if (user == null) return Response.ok("{\"Status\":0,\"Message\":\"The details you entered do not match our records. Please check them and try again.\"}");
            JsonArray data = new JsonArray();
            for (JsonElement e : user.getAsJsonArray("accounts")) data.add(accountForm(user, e.getAsJsonObject()));
            JsonObject reply = new JsonObject();
            reply.addProperty("Status", 1);
            reply.addProperty("Message", "");
            reply.add("Data", data);
            return Response.ok(reply);
        };
        server.route("/Account/GetDirectDebit", lookup);
        server.route("/Account/GetEBilling", lookup);
        // Bill delivery of an account (SET_BILLING_INFO before sign-in, with the customer number; the
        // profile's UPDATE_USER_PROFILE_TAG signed in): "EP" e-bill to the email, "P" paper; all the
        // customer's accounts when IsSelectedAllAcc.
        server.route("/Account/SetBillDelivery", r -> {
            JsonObject user = store.userOf(r.token());
            if (user == null) {
                for (JsonElement u : store.users()) {
                    String number = r.param("CustomerNo");
                    if (unpadded(u.getAsJsonObject().get("customerNumber").getAsString()).equals(unpadded(number))) user = u.getAsJsonObject();
                }
            }
            if (user == null) return Response.ok("{\"Status\":0,\"Message\":\"No customer has this customer number.\"}");
            String email = r.param("EmailId_BillDelivery");
            // the account-info dialog sends "Save" with the e-mail only when its e-bill choice is made
            boolean ebill = "EP".equalsIgnoreCase(r.param("BillDeliveryOpt")) || "Save".equals(r.param("BillDeliveryOpt")) && !email.isEmpty();
            if (ebill && !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return Response.ok("{\"Status\":0,\"Message\":\"Please enter a valid email address.\"}");
            int changed = 0;
            for (JsonElement e : user.getAsJsonArray("accounts")) {
                JsonObject a = e.getAsJsonObject();
                if (!Boolean.parseBoolean(r.param("IsSelectedAllAcc")) && !a.get("customerAccountId").getAsString().equals(r.param("Utilityaccountnumber"))
                        && !a.get("utilityAccountNumber").getAsString().equals(r.param("Utilityaccountnumber"))) continue;
                a.getAsJsonObject("paperless").addProperty("enrolled", ebill);
                a.getAsJsonObject("paperless").addProperty("email", ebill ? email : "");
                changed++;
            }
            if (changed == 0) return Response.ok("{\"Status\":0,\"Message\":\"No such account.\"}");
            return Response.ok("{\"Status\":1,\"Message\":\"Your bill delivery method has been updated.\"}");
        });
    }

    /** The AutoPay and paperless flags of an account's snapshot (IL-CX_029). */
    static void summary(JsonObject account, JsonObject acct) {
        JsonObject autoPay = account.getAsJsonObject("autoPay");
        JsonObject eligibility = new JsonObject();
        eligibility.add("eligible", autoPay.get("eligible"));
        acct.add("autopayEligibility", eligibility);
        acct.add("autoPayEnrollment", autoPay.get("enrolled"));
        JsonObject paperless = account.getAsJsonObject("paperless");
        acct.add("ebillEnrollment", paperless.get("enrolled"));
        acct.addProperty("ebillEnrollmentType", paperless.get("enrolled").getAsBoolean() ? "EMAIL" : "PAPER");
        acct.add("ebillEmailAddress", paperless.get("email"));
    }

    /** The signed-in user's account named by the request (CustomerAccountId, customerAccountId or AccountNumber), or null. */
    private static JsonObject account(Store store, ReplacementServer.Request r) {
        return store.accountOf(r.token(), r.param("CustomerAccountId").isEmpty() ? r.param("AccountNumber") : r.param("CustomerAccountId"));
    }

    /** The account's registered bank that the request's bank details name (by eftKey or account number), or null. */
    private static JsonObject registeredBank(JsonObject account, JsonElement details) {
        if (details == null || !details.isJsonObject()) return null;
        JsonObject d = details.getAsJsonObject();
        for (JsonElement e : account.getAsJsonArray("registeredBankAccounts")) {
            JsonObject bank = e.getAsJsonObject();
            if (d.has("eftKey") && bank.get("eftKey").getAsString().equals(d.get("eftKey").getAsString())
                    || d.has("accountNumber") && bank.get("accountNumber").getAsString().equals(d.get("accountNumber").getAsString())) return bank;
        }
        return null;
    }

    /**
     * The customer whose number, service postcode and date of birth (CustomerType 1, MM/dd/yyyy) or ABN
     * (CustomerType 2) the request gives, or null. The form's fields are fixed-width: leading zeros are
     * not significant.
     */
    private static JsonObject customer(Store store, ReplacementServer.Request r) {
        for (JsonElement u : store.users()) {
            JsonObject user = u.getAsJsonObject();
            if (!unpadded(user.get("customerNumber").getAsString()).equals(unpadded(r.param("CustomerNo")))) continue;
            boolean postcode = false;
            for (JsonElement a : user.getAsJsonArray("accounts")) {
                for (JsonElement p : a.getAsJsonObject().getAsJsonArray("premises")) {
                    for (JsonElement d : p.getAsJsonObject().getAsJsonArray("data")) {
                        postcode |= unpadded(d.getAsJsonObject().get("serviceZipCode").getAsString()).equals(unpadded(r.param("PostalCode")));
                    }
                }
            }
            String key = "2".equals(r.param("CustomerType")) ? "abn" : "dateOfBirth";
            String given = "2".equals(r.param("CustomerType")) ? r.param("ABN") : r.param("DOB");
            if (postcode && user.has(key) && !given.isEmpty() && user.get(key).getAsString().equals(given)) return user;
        }
        return null;
    }

    private static String unpadded(String value) {
        String v = value.trim().replaceFirst("^0+", "");
        return v.isEmpty() ? value.trim() : v;
    }

    /** An account as the pre-login forms read it (AccountFormData). */
    private static JsonObject accountForm(JsonObject user, JsonObject account) {
        JsonObject service = account.getAsJsonArray("premises").get(0).getAsJsonObject().getAsJsonArray("data").get(0).getAsJsonObject();
        JsonObject address = new JsonObject();
        address.add("addressLine1Field", service.get("serviceAddress1"));
        address.add("suburbField", service.get("serviceCity"));
        address.add("stateField", service.get("serviceState"));
        address.add("postCodeField", service.get("serviceZipCode"));
        JsonObject paperless = account.getAsJsonObject("paperless");
        JsonObject form = new JsonObject();
        form.add("accountNumberField", account.get("customerAccountId"));
        form.add("utilityTypeField", service.get("serviceType"));
        form.add("meterIdentifierField", paperless.get("email"));
        form.add("primaryEmailField", user.get("email"));
        form.addProperty("paymentMethodField", account.getAsJsonObject("autoPay").get("enrolled").getAsBoolean() ? "Direct Debit" : "Pay on receipt");
        form.addProperty("billDeliveryMethodField", paperless.get("enrolled").getAsBoolean() ? "EP" : "P");
        form.add("serviceAddressField", address);
        form.add("mailingAddressField", address);
        return form;
    }

    private static String last4(String number) {
        return number.length() <= 4 ? number : number.substring(number.length() - 4);
    }
}
