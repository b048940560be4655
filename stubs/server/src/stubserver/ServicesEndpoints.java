/* Replacement server (stand-in for the utility's backend): start, stop and move service, service forms and tracked requests. */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;

import stubserver.ReplacementServer.Response;

final class ServicesEndpoints {
    private ServicesEndpoints() {
    }

    static void register(ReplacementServer server, Store store) {
        // The premises asked for: the user's own and the ones open for service (servicePremises).
        server.route("/CommonAPI/api/V1/GetPremiseDetailsById", r -> {
            JsonArray ids = r.params.has("PremiseId") ? r.params.getAsJsonArray("PremiseId") : new JsonArray();
            JsonArray reply = new JsonArray();
            for (JsonObject premise : premises(store, store.userOf(r.token()))) {
                if (ids.contains(premise.get("premiseId"))) reply.add(premise);
            }
            return Response.ok(reply);
        });
        // The dates a start or stop can be booked on: from tomorrow for 30 days.
        server.route("/cisapi/api/v1/AvailableStartStopDate", r -> {
            JsonObject reply = new JsonObject();
            reply.addProperty("startDate", LocalDate.now().plusDays(1).toString());
            reply.addProperty("endDate", LocalDate.now().plusDays(30).toString());
            return Response.ok(reply);
        });
        // An address is valid when it is one of the premises the server holds.
        server.route("/CommonAPI/api/V1/ValidateAddress", r -> {
            JsonObject premise = premiseAt(store, r.param("Address1"), r.param("City"), r.param("Zipcode"));
            if (premise == null) {
                return Endpoints.error(422, "We could not find " + r.param("Address1") + ", " + r.param("City") + " " + r.param("Zipcode") + " among our service addresses.", "VALIDATE_ADDRESS");
            }
            JsonObject service = premise.getAsJsonArray("data").get(0).getAsJsonObject();
            JsonObject reply = new JsonObject();
            reply.addProperty("address", service.get("serviceAddress1").getAsString() + ", " + service.get("serviceCity").getAsString()
                    + ", " + service.get("serviceState").getAsString() + " " + service.get("serviceZipCode").getAsString());
            reply.add("premiseId", premise.get("premiseId"));
            return Response.ok(reply);
        });
        server.route("/CommonAPI/api/V1/GetChoiceSupplierList", r -> Response.ok(store.list("choiceSuppliers")));
        // Stop: the premise's chosen services are marked as stopping from their stop date; the request is recorded.
        server.route("/cisapi/api/v1/StopService", r -> {
            JsonObject user = store.userOf(r.token());
            if (user == null) return Endpoints.unauthorized();
            JsonObject premise = null;
            for (JsonElement a : user.getAsJsonArray("accounts")) {
                if (!a.getAsJsonObject().get("customerAccountId").getAsString().equals(r.param("accountNumber"))) continue;
                for (JsonElement p : a.getAsJsonObject().getAsJsonArray("premises")) {
                    if (p.getAsJsonObject().get("premiseId").getAsString().equals(r.param("stopPremiseId"))) premise = p.getAsJsonObject();
                }
            }
            if (premise == null) return Endpoints.error(404, "No premise " + r.param("stopPremiseId") + " on account " + r.param("accountNumber") + ".", "NOT_FOUND");
            JsonArray stops = r.params.has("stopServices") ? r.params.getAsJsonArray("stopServices") : new JsonArray();
            if (stops.size() == 0) return Endpoints.error(400, "Choose a service to stop.", "NO_SERVICE");
            for (JsonElement s : stops) {
                for (JsonElement d : premise.getAsJsonArray("data")) {
                    JsonObject service = d.getAsJsonObject();
                    if (service.get("serviceType").getAsString().startsWith(s.getAsJsonObject().get("serviceType").getAsString().substring(0, 1))) {
                        if (service.has("stopDate")) {
                            return Endpoints.error(409, "Service at " + service.get("serviceAddress1").getAsString() + " is already set to stop on " + service.get("stopDate").getAsString() + ".", "ALREADY_STOPPING");
                        }
                        service.add("stopDate", s.getAsJsonObject().get("stopDate"));
                        service.addProperty("serviceEligibilityStopIndicator", "N");
                    }
                }
            }
            String date = stops.get(0).getAsJsonObject().get("stopDate").getAsString();
            return Response.ok(record(store, user, "Stop Service", "Stop service at " + r.param("stopServiceAddress") + " on " + date
                    + (r.param("mailingAddressLine1").isEmpty() ? "" : "; final bill to " + r.param("mailingAddressLine1") + ", " + r.param("mailingCity"))));
        });
        // Start: the customer is the signed-in user, else one held under the same name and date of birth, else a new
        // one; each chosen service must be open for a web start, and the deposit is worked out from depositRules.
        server.route("/cisapi/api/V1/CustomerLookupStart", r -> {
            JsonObject premise = premiseById(store, r.param("startPremiseId"));
            if (premise == null) return Endpoints.error(404, "No premise " + r.param("startPremiseId") + ".", "NOT_FOUND");
            JsonObject user = store.userOf(r.token());
            for (JsonElement u : store.users()) {
                JsonObject held = u.getAsJsonObject();
                if (user == null && same(held.get("firstName").getAsString(), r.param("customerFirstName"))
                        && same(held.get("lastName").getAsString(), r.param("customerLastName")) && held.get("dateOfBirth").getAsString().equals(r.param("dateOfBirth"))) user = held;
            }
            JsonArray services = new JsonArray();
            for (JsonElement s : starts(r)) {
                JsonObject service = serviceOf(premise, s.getAsJsonObject().get("serviceType").getAsString());
                JsonObject row = new JsonObject();
                row.add("serviceType", s.getAsJsonObject().get("serviceType"));
                row.addProperty("eligibleForWebProcessFlag", service == null ? "N" : service.get("serviceEligibilityStartIndicator").getAsString());
                row.addProperty("reasonForIneligibility", service == null ? "No such service at the premise." : "");
                services.add(row);
            }
            JsonObject rules = store.section("depositRules");
            double total = deposit(store, premise, starts(r));
            int count = rules.get("installments").getAsInt();
            JsonArray installments = new JsonArray();
            for (int i = 1; i <= count && total > 0; i++) {
                JsonObject installment = new JsonObject();
                installment.addProperty("installmentNumber", String.valueOf(i));
                installment.addProperty("installmentAmount", String.format(java.util.Locale.US, "%.2f", total / count));
                installments.add(installment);
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("customerNumber", user != null ? user.getAsJsonArray("accounts").get(0).getAsJsonObject().get("customerNumber").getAsString()
                    : String.valueOf(600001 + store.list("serviceRequests").size()));
            reply.addProperty("totalDepositAmount", String.format(java.util.Locale.US, "%.2f", total));
            reply.addProperty("depositDueImmediately", String.format(java.util.Locale.US, "%.2f", count == 0 ? total : total / count));
            reply.add("depositInstallment", installments);
            reply.add("service", services);
            reply.addProperty("returnCode", "0");
            return Response.ok(reply);
        });
        // Start: only a premise open for service; the customer's request for the premise is recorded once (sent again, it
        // is brought up to date), with its deposit. Supplier offers are open when the service area has choice suppliers.
        server.route("/cisapi/api/v1/StartService", r -> {
            JsonObject premise = premiseById(store, r.param("startPremiseId"));
            if (premise == null || !store.list("servicePremises").contains(premise)) {
                return Endpoints.error(409, "Service cannot be started online at this address.", "START_NOT_AVAILABLE");
            }
            if (starts(r).size() == 0) return Endpoints.error(400, "Choose a service to start.", "NO_SERVICE");
            JsonObject user = store.userOf(r.token());
            if (user == null) {
                user = new JsonObject();
                user.addProperty("username", "");
            }
            JsonObject service = premise.getAsJsonArray("data").get(0).getAsJsonObject();
            StringBuilder types = new StringBuilder();
            for (JsonElement s : starts(r)) types.append(types.length() == 0 ? "" : " and ").append(s.getAsJsonObject().get("serviceType").getAsString().equals("GA") ? "gas" : "electric");
            String body = "Start " + types + " service at " + service.get("serviceAddress1").getAsString() + ", " + service.get("serviceCity").getAsString()
                    + " on " + r.param("startDate") + " for " + r.param("customerFirstName") + " " + r.param("customerLastName")
                    + String.format(java.util.Locale.US, "; deposit $%.2f", deposit(store, premise, starts(r)))
                    + (r.param("mailingAddressLine1").isEmpty() ? "" : "; mail to " + r.param("mailingAddressLine1") + ", " + r.param("mailingCity"));
            JsonObject request = null;
            for (JsonElement e : store.list("serviceRequests")) {
                JsonObject held = e.getAsJsonObject();
                if (held.has("premiseId") && held.get("premiseId").getAsString().equals(r.param("startPremiseId"))
                        && held.get("customerNumber").getAsString().equals(r.param("customerNumber"))) request = held;
            }
            if (request == null) {
                record(store, user, "Start Service", body);
                JsonArray requests = store.list("serviceRequests");
                request = requests.get(requests.size() - 1).getAsJsonObject();
                request.addProperty("premiseId", r.param("startPremiseId"));
                request.addProperty("customerNumber", r.param("customerNumber"));
                request.addProperty("deposit", deposit(store, premise, starts(r)));
            }
            request.addProperty("MessageBody", body);
            JsonObject reply = new JsonObject();
            reply.add("confirmationNumber", request.get("ReferenceId"));
            reply.addProperty("returnCode", "0");
            reply.addProperty("eligible", store.list("choiceSuppliers").size() > 0 ? "Y" : "N");
            reply.addProperty("message", body);
            return Response.ok(reply);
        });
        // The deposit agreed to on a start request: its deposit account.
        server.route("/cisapi/api/v1/CreateDepositAccount", r -> {
            for (JsonElement e : store.list("serviceRequests")) {
                JsonObject request = e.getAsJsonObject();
                if (!request.get("ReferenceId").getAsString().equals(r.param("accountNumber")) || !request.has("deposit")) continue;
                request.addProperty("depositAccountNumber", "DA-" + request.get("RequestId").getAsString());
                JsonObject reply = new JsonObject();
                reply.addProperty("customerAccountType", r.param("premiseType"));
                reply.add("depositAccountNumber", request.get("depositAccountNumber"));
                reply.addProperty("errorMessage", "");
                reply.addProperty("returnCode", "0");
                return Response.ok(reply);
            }
            return Endpoints.error(404, "No start request " + r.param("accountNumber") + " with a deposit.", "NOT_FOUND");
        });
        // The account check before a move: the customer and the account of the premise, else the request's error.
        server.route("/cisapi/api/v1/CustomerLookupTransfer", r -> {
            JsonObject user = store.userOf(r.token());
            if (user == null) return Endpoints.unauthorized();
            JsonObject account = store.accountOf(user, r.param("accountNumber"));
            if (account == null || !account.get("customerNumber").getAsString().equals(r.param("customerNumber"))) {
                return Endpoints.error(404, "The information entered does not match our records.", "IL-CX_009");
            }
            JsonObject acct = new JsonObject();
            acct.add("accountNumber", account.get("customerAccountId"));
            acct.add("ldc", account.get("ldc"));
            JsonArray premiseIds = new JsonArray();
            for (JsonElement p : account.getAsJsonArray("premises")) premiseIds.add(p.getAsJsonObject().get("premiseId"));
            acct.add("premiseId", premiseIds.get(0));
            acct.add("premiseIds", premiseIds);
            JsonArray accounts = new JsonArray();
            accounts.add(acct);
            JsonObject reply = new JsonObject();
            reply.add("customerNumber", account.get("customerNumber"));
            reply.add("firstName", user.get("firstName"));
            reply.add("lastName", user.get("lastName"));
            reply.add("emailAddress", user.get("email"));
            reply.add("phoneNumber", user.get("phoneNumber"));
            reply.add("accounts", accounts);
            return Response.ok(reply);
        });
        // Move: the old premise's services stop on the stop date, the new premise (one open for service) joins the account from the start date.
        server.route("/cisapi/api/v1/MoveService", r -> {
            JsonObject user = store.userOf(r.token());
            if (user == null) return Endpoints.unauthorized();
            JsonObject account = store.accountOf(user, r.param("accountNumber"));
            JsonObject target = premiseAt(store, r.param("startAddressLine1"), r.param("startCity"), r.param("startZipCode"));
            JsonArray open = store.list("servicePremises");
            if (account == null || target == null || !open.contains(target)) {
                return Endpoints.error(409, "Service cannot be started online at " + r.param("startAddressLine1") + ".", "MOVE_NOT_AVAILABLE");
            }
            for (JsonElement p : account.getAsJsonArray("premises")) {
                if (!p.getAsJsonObject().get("premiseId").getAsString().equals(r.param("stopPremiseId"))) continue;
                for (JsonElement d : p.getAsJsonObject().getAsJsonArray("data")) d.getAsJsonObject().addProperty("stopDate", r.param("stopDate"));
            }
            for (JsonElement d : target.getAsJsonArray("data")) d.getAsJsonObject().addProperty("startDate", r.param("startDate"));
            open.remove(target);
            account.getAsJsonArray("premises").add(target);
            return Response.ok(record(store, user, "Move Service", "Move from premise " + r.param("stopPremiseId") + " on " + r.param("stopDate")
                    + " to " + r.param("startAddressLine1") + ", " + r.param("startCity") + " on " + r.param("startDate")));
        });
        // The user's saved (draft) forms of the kind asked for (Type 1 service, else Connect-Me), and deleting one.
        server.route("/Service/GetSavedForms", r -> {
            JsonObject user = store.userOf(r.token());
            if (user == null) return Endpoints.unauthorized();
            JsonArray reply = new JsonArray();
            for (JsonElement e : store.list("savedForms")) {
                JsonObject form = e.getAsJsonObject();
                if (!form.get("username").equals(user.get("username")) || !form.get("Type").getAsString().equals(r.param("CallFor"))) continue;
                if (!form.get("ReasonName").getAsString().toLowerCase().contains(r.param("SearchText").toLowerCase())) continue;
                JsonObject row = form.deepCopy();
                row.remove("username");
                row.remove("Values");
                row.remove("FormName");
                reply.add(row);
            }
            return Response.ok(reply);
        });
        server.route("/Service/DeleteSavedForm", r -> {
            JsonObject form = savedForm(store, store.userOf(r.token()), r.param("SavedID"));
            if (form == null) return Endpoints.error(404, "No saved form " + r.param("SavedID") + ".", "NOT_FOUND");
            store.list("savedForms").remove(form);
            return Response.ok("\"Deleted\"");
        });
        // A form's fields (by its name), a draft's values, saving a draft and submitting a form.
        server.route("/SmartForm/GetFormTemplate", r -> {
            JsonElement fields = store.section("serviceForms").get(r.param("FormName"));
            if (fields == null) return Endpoints.error(404, "No form " + r.param("FormName") + ".", "NOT_FOUND");
            JsonObject reply = new JsonObject();
            reply.addProperty("Status", 1);
            reply.add("Fields", fields);
            return Response.ok(reply);
        });
        server.route("/SmartForm/GetSavedFormValues", r -> {
            JsonObject user = store.userOf(r.token());
            JsonArray values = new JsonArray();
            for (JsonElement e : store.list("savedForms")) {
                JsonObject form = e.getAsJsonObject();
                if (user == null || !form.get("username").equals(user.get("username")) || !form.get("TemplateTypeID").getAsString().equals(r.param("SavedFormId"))) continue;
                for (java.util.Map.Entry<String, JsonElement> v : form.getAsJsonObject("Values").entrySet()) {
                    JsonObject row = new JsonObject();
                    row.addProperty("FieldId", v.getKey());
                    row.add("Value", v.getValue());
                    values.add(row);
                }
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("Status", 1);
            reply.add("Values", values);
            return Response.ok(reply);
        });
        server.route("/SmartForm/SaveForm", r -> {
            JsonObject user = store.userOf(r.token());
            if (user == null) return Endpoints.unauthorized();
            JsonObject form = draft(store, user, r.param("ContextId"));
            if (form == null) {
                JsonArray drafts = store.list("savedForms");
                int id = 501 + drafts.size();
                form = new JsonObject();
                form.add("username", user.get("username"));
                form.addProperty("SavedID", id);
                form.addProperty("Type", r.param("FormName").equals("DYNAMIC_FORM_SERVICE") ? "1" : "2");
                form.addProperty("RequestTypeId", 1);
                form.addProperty("TemplateTypeID", "D-" + id);
                form.addProperty("TrasactionID", "T-" + id);
                form.addProperty("EncSavedID", "D-" + id);
                form.addProperty("FormName", r.param("FormName"));
                drafts.add(form);
            }
            JsonObject values = r.params.has("Values") ? r.params.getAsJsonObject("Values") : new JsonObject();
            form.add("Values", values);
            form.addProperty("ReasonName", values.has("topic") ? values.get("topic").getAsString() : values.has("subject") ? values.get("subject").getAsString() : r.param("FormName"));
            form.addProperty("SavedDate", java.time.LocalDate.now().format(java.time.format.DateTimeFormatter.ofPattern("MM/dd/yyyy")));
            JsonObject reply = new JsonObject();
            reply.addProperty("Status", 1);
            reply.addProperty("Message", "Your request was saved.");
            return Response.ok(reply);
        });
        server.route("/SmartForm/SubmitForm", r -> {
            JsonObject user = store.userOf(r.token());
            if (user == null) return Endpoints.unauthorized();
            JsonElement fields = store.section("serviceForms").get(r.param("FormName"));
            JsonObject values = r.params.has("Values") ? r.params.getAsJsonObject("Values") : new JsonObject();
            if (fields == null) return Endpoints.error(404, "No form " + r.param("FormName") + ".", "NOT_FOUND");
            StringBuilder body = new StringBuilder();
            for (JsonElement f : fields.getAsJsonArray()) {
                JsonObject field = f.getAsJsonObject();
                String value = values.has(field.get("FieldId").getAsString()) ? values.get(field.get("FieldId").getAsString()).getAsString().trim() : "";
                if (field.get("IsRequired").getAsBoolean() && value.isEmpty()) return Endpoints.error(400, field.get("Label").getAsString() + " is required.", "REQUIRED");
                body.append(field.get("Label").getAsString()).append(": ").append(value).append(". ");
            }
            boolean service = r.param("FormName").equals("DYNAMIC_FORM_SERVICE");
            JsonObject recorded = record(store, user, service ? "Service Request" : "Connect Me", body.toString().trim());
            JsonArray requests = store.list("serviceRequests");
            requests.get(requests.size() - 1).getAsJsonObject().addProperty("CallFor", service ? "1" : "2");
            JsonObject draft = draft(store, user, r.param("ContextId"));
            if (draft != null) store.list("savedForms").remove(draft);
            JsonObject reply = new JsonObject();
            reply.addProperty("Status", 1);
            reply.addProperty("Type", "success");
            reply.addProperty("Title", "Thank you");
            reply.addProperty("Message", "Your request " + recorded.get("confirmationNumber").getAsString() + " was submitted.");
            return Response.ok(reply);
        });
        // The user's requests of the kind asked for (CallFor 1 service requests, 2 Connect-Me), the latest first.
        server.route("/Service/GetServiceRequests", r -> {
            JsonObject user = store.userOf(r.token());
            if (user == null) return Endpoints.unauthorized();
            JsonArray reply = new JsonArray();
            for (JsonElement e : store.list("serviceRequests")) {
                JsonObject request = e.getAsJsonObject();
                if (!request.get("username").getAsString().equals(user.get("username").getAsString())) continue;
                // start, stop and move (no CallFor) are offered under both kinds, so both lists hold them
                if (!request.get("CallFor").getAsString().isEmpty() && !request.get("CallFor").getAsString().equals(r.param("CallFor"))) continue;
                JsonObject row = new JsonObject();
                for (String key : new String[]{"RequestId", "RequestType", "RaisedOn", "ReferenceId", "Status"}) row.add(key, request.get(key));
                reply.add(row);
            }
            JsonArray latestFirst = new JsonArray();
            for (int i = reply.size() - 1; i >= 0; i--) latestFirst.add(reply.get(i));
            return Response.ok(latestFirst);
        });
        // One request's message, as HTML.
        server.route("/Notification/GetMessageBodyByReferenceId", r -> {
            JsonObject user = store.userOf(r.token());
            if (user == null) return Endpoints.unauthorized();
            for (JsonElement e : store.list("serviceRequests")) {
                JsonObject request = e.getAsJsonObject();
                if (request.get("username").getAsString().equals(user.get("username").getAsString())
                        && request.get("ReferenceId").getAsString().equals(r.param("ReferenceId"))) {
                    return Response.ok("<h4>" + request.get("RequestType").getAsString() + " " + request.get("ReferenceId").getAsString() + "</h4><p>"
                            + request.get("Status").getAsString() + " since " + request.get("RaisedOn").getAsString() + ".</p><p>" + request.get("MessageBody").getAsString() + "</p>");
                }
            }
            return Endpoints.error(404, "No request " + r.param("ReferenceId") + ".", "NOT_FOUND");
        });
    }

    /** Records a start, stop or move request of the user and answers with its confirmation number. */
    static JsonObject record(Store store, JsonObject user, String type, String body) {
        JsonArray requests = store.list("serviceRequests");
        String id = String.valueOf(1001 + requests.size());
        JsonObject request = new JsonObject();
        request.add("username", user.get("username"));
        request.addProperty("RequestId", id);
        request.addProperty("RequestType", type);
        request.addProperty("RaisedOn", java.time.LocalDateTime.now().format(java.time.format.DateTimeFormatter.ofPattern("MMMM dd, yyyy hh:mm a", java.util.Locale.US)));
        request.addProperty("ReferenceId", "SR-" + id);
        request.addProperty("Status", "Submitted");
        request.addProperty("CallFor", "");
        request.addProperty("MessageBody", body);
        requests.add(request);
        JsonObject reply = new JsonObject();
        reply.addProperty("confirmationNumber", "SR-" + id);
        reply.addProperty("returnCode", "0");
        reply.addProperty("message", body);
        return reply;
    }

    /** The user's saved form with the id, or null. */
    static JsonObject savedForm(Store store, JsonObject user, String savedId) {
        for (JsonElement e : store.list("savedForms")) {
            JsonObject form = e.getAsJsonObject();
            if (user != null && form.get("username").equals(user.get("username")) && form.get("SavedID").getAsString().equals(savedId)) return form;
        }
        return null;
    }

    /** The user's draft opened as the form's context (its TemplateTypeID), or null. */
    static JsonObject draft(Store store, JsonObject user, String contextId) {
        for (JsonElement e : store.list("savedForms")) {
            JsonObject form = e.getAsJsonObject();
            if (form.get("username").equals(user.get("username")) && form.get("TemplateTypeID").getAsString().equals(contextId)) return form;
        }
        return null;
    }

    /** The premises the server holds: the user's accounts' and the ones open for service. */
    static java.util.List<JsonObject> premises(Store store, JsonObject user) {
        java.util.List<JsonObject> all = new java.util.ArrayList<>();
        for (JsonElement u : store.users()) {
            for (JsonElement a : u.getAsJsonObject().getAsJsonArray("accounts")) {
                for (JsonElement p : a.getAsJsonObject().getAsJsonArray("premises")) all.add(p.getAsJsonObject());
            }
        }
        for (JsonElement p : store.list("servicePremises")) all.add(p.getAsJsonObject());
        return all;
    }

    /** The held premise with the id, or null. */
    static JsonObject premiseById(Store store, String premiseId) {
        for (JsonObject premise : premises(store, null)) {
            if (premise.get("premiseId").getAsString().equals(premiseId)) return premise;
        }
        return null;
    }

    /** The services a start asks for: {serviceId, serviceType EL|GA}. */
    private static JsonArray starts(ReplacementServer.Request r) {
        return r.params.has("startServices") ? r.params.getAsJsonArray("startServices") : new JsonArray();
    }

    /** The premise's service of the type (EL, GA), or null. */
    private static JsonObject serviceOf(JsonObject premise, String type) {
        for (JsonElement d : premise.getAsJsonArray("data")) {
            if (d.getAsJsonObject().get("serviceType").getAsString().startsWith(type.substring(0, 1))) return d.getAsJsonObject();
        }
        return null;
    }

    /** The deposit of a start: depositRules' amount for each chosen service the premise has. */
    private static double deposit(Store store, JsonObject premise, JsonArray starts) {
        double total = 0;
        for (JsonElement s : starts) {
            JsonObject service = serviceOf(premise, s.getAsJsonObject().get("serviceType").getAsString());
            if (service != null) total += store.section("depositRules").get(service.get("serviceType").getAsString()).getAsDouble();
        }
        return total;
    }

    /** The held premise at the street address, city and ZIP code (case and spacing ignored), or null. */
    static JsonObject premiseAt(Store store, String address1, String city, String zip) {
        for (JsonObject premise : premises(store, null)) {
            JsonObject s = premise.getAsJsonArray("data").get(0).getAsJsonObject();
            if (same(s.get("serviceAddress1").getAsString(), address1) && same(s.get("serviceCity").getAsString(), city)
                    && s.get("serviceZipCode").getAsString().equals(zip.trim())) return premise;
        }
        return null;
    }

    private static boolean same(String a, String b) {
        return a.replaceAll("\\s+", " ").trim().equalsIgnoreCase(b.replaceAll("\\s+", " ").trim());
    }
}
