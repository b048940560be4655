/* Replacement server (stand-in for the utility's backend): payment plans, promises, budget plan, level pay, budget my bill, reported payments, payment locations. */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import stubserver.ReplacementServer.Request;
import stubserver.ReplacementServer.Response;

final class PaymentHelpEndpoints {
    private PaymentHelpEndpoints() {
    }

    static void register(ReplacementServer server, Store store) {
        plans(server, store);
        budget(server, store);
        server.route("/Billing/GetPaymentLocation", r -> {
            if (store.userOf(r.token()) == null) return Endpoints.unauthorized();
            JsonObject reply = new JsonObject();
            reply.addProperty("Status", 1);
            reply.addProperty("Message", "");
            reply.add("Data", help(store).get("paymentLocations"));
            return Response.ok(reply);
        });
        // An outside payment may be reported while the account owes a balance; it is held as a reported payment.
        server.route("/cisapi/api/v1/GetReportPaymentEligibility", r -> {
            JsonObject account = store.accountOf(r.token(), r.param("CustomerAccountId"));
            if (account == null) return Endpoints.unauthorized();
            JsonObject reply = new JsonObject();
            reply.addProperty("eligibilty", Store.balance(account) > 0);
            reply.addProperty("inEligibleReason", Store.balance(account) > 0 ? "" : "This account has no balance to report a payment against.");
            return Response.ok(reply);
        });
        server.route("/cisapi/api/v1/ReportPayment", r -> {
            JsonObject account = store.accountOf(r.token(), r.param("CustomerAccountId"));
            if (account == null) return Endpoints.unauthorized();
            double amount = amount(r.param("PaymentAmount"));
            if (amount <= 0) return Endpoints.error(422, "Please enter the amount you paid.", "INVALID_AMOUNT");
            JsonObject payment = new JsonObject();
            String date = r.param("PaymentDate");
            payment.addProperty("paymentDate", date.contains("/") ? LocalDate.parse(date, DateTimeFormatter.ofPattern("MM/dd/yyyy")).toString() : date.substring(0, 10));
            payment.addProperty("amount", amount);
            payment.addProperty("method", r.param("PaymentMethod"));
            payment.addProperty("status", "REPORTED");
            payment.addProperty("paymentType", r.param("PaymentType"));
            payment.addProperty("receiptNumber", r.param("ReceiptNumber"));
            synchronized (store) {
                account.getAsJsonArray("payments").add(payment);
            }
            JsonArray bills = new JsonArray();
            for (JsonElement e : account.getAsJsonArray("bills")) {
                JsonObject b = e.getAsJsonObject();
                JsonObject row = new JsonObject();
                row.add("AccountNumber", account.get("customerAccountId"));
                row.addProperty("DocType", "Bill");
                row.add("BillingDate", b.get("billDate"));
                row.add("BillAmountThisPeriod", b.get("amount"));
                bills.add(row);
            }
            JsonArray payments = new JsonArray();
            for (JsonElement e : account.getAsJsonArray("payments")) {
                JsonObject p = e.getAsJsonObject();
                JsonObject row = new JsonObject();
                row.add("AccountNumber", account.get("customerAccountId"));
                row.addProperty("DocType", "Payment");
                row.add("TransactionDate", p.get("paymentDate"));
                row.add("TransactionAmount", p.get("amount"));
                row.add("TransactionStatus", p.get("status"));
                payments.add(row);
            }
            JsonObject reply = new JsonObject();
            reply.add("objBillingHistoryEntity", bills);
            reply.add("objBillingPaymentHistoryEntity", payments);
            return Response.ok(reply);
        });
    }

    /** Payment plans (IL-CX_035..038) and promises to pay (plan "N"): eligibility from the balance and the held plan. */
    private static void plans(ReplacementServer server, Store store) {
        server.route("/cisapi/api/v1/GetPaymentPlanEligibility", r -> {
            JsonObject account = store.accountOf(r.token(), r.param("AccountNumber"));
            if (account == null) return Endpoints.unauthorized();
            double balance = Store.balance(account);
            JsonArray ids = new JsonArray();
            for (JsonElement p : help(store).getAsJsonArray("paymentPlans")) {
                if (balance >= p.getAsJsonObject().get("minimumBalance").getAsDouble()) ids.add(p.getAsJsonObject().get("id"));
            }
            JsonObject plan = new JsonObject();
            String planReason = planReason(store, account);
            plan.addProperty("eligible", planReason.isEmpty());
            plan.addProperty("ineligibleReason", planReason);
            plan.add("eligiblePlanIds", planReason.isEmpty() ? ids : new JsonArray());
            JsonObject promise = new JsonObject();
            String promiseReason = account.has("promise") ? "A promise to pay is already in place for this account."
                    : balance <= 0 ? "This account has no balance to promise." : "";
            promise.addProperty("eligible", promiseReason.isEmpty());
            promise.addProperty("ineligibleReason", promiseReason);
            JsonObject reply = new JsonObject();
            reply.add("planEligibility", plan);
            reply.add("brilaNixEligibility", promise);
            return Response.ok(reply);
        });
        server.route("/cisapi/api/V1/EligiblePaymentPlans", r -> {
            JsonObject account = store.accountOf(r.token(), r.param("AccountNumber"));
            if (account == null) return Endpoints.unauthorized();
            JsonArray reply = new JsonArray();
            for (JsonElement e : help(store).getAsJsonArray("paymentPlans")) {
                JsonObject p = e.getAsJsonObject();
                if (account.has("paymentPlan") || Store.balance(account) < p.get("minimumBalance").getAsDouble()) continue;
                JsonObject row = new JsonObject();
                row.add("id", p.get("id"));
                row.addProperty("winterAssistancePlan", "N");
                row.add("enrollmentType", p.get("planType"));
                row.add("name", p.get("title"));
                reply.add(row);
            }
            return Response.ok(reply);
        });
        // The texts of the plans asked for (CommonAPI PAYMENT_PLAN_DETAIL_TAG).
        server.route("/CommonAPI/api/V1/GetPaymentPlanDetail", r -> {
            if (store.userOf(r.token()) == null) return Endpoints.unauthorized();
            JsonArray reply = new JsonArray();
            JsonElement asked = r.params.get("planId");
            for (JsonElement e : help(store).getAsJsonArray("paymentPlans")) {
                if (asked != null && asked.toString().contains("\"" + e.getAsJsonObject().get("id").getAsString() + "\"")) reply.add(e);
            }
            return Response.ok(reply);
        });
        server.route("/cisapi/api/v1/GetPaymentPlanList", r -> {
            JsonObject account = store.accountOf(r.token(), r.param("CustomerAccountId"));
            if (account == null) return Endpoints.unauthorized();
            JsonArray list = new JsonArray();
            JsonElement asked = r.params.get("planIds");
            for (JsonElement e : help(store).getAsJsonArray("paymentPlans")) {
                String id = e.getAsJsonObject().get("id").getAsString();
                if (asked != null && asked.toString().contains("\"" + id + "\"")) list.add(offer(account, e.getAsJsonObject()));
            }
            JsonObject reply = new JsonObject();
            reply.add("paymentPlanDetailDtos", list);
            return Response.ok(reply);
        });
        // One plan's terms for this account; plan "N" is the promise to pay: the balance by the latest bill's due date.
        server.route("/cisapi/api/v1/GetPaymentPlanDetail", r -> {
            JsonObject account = store.accountOf(r.token(), r.param("CustomerAccountId"));
            if (account == null) return Endpoints.unauthorized();
            if (r.param("PlanId").equals("N")) return Response.ok(promiseOffer(account));
            for (JsonElement e : help(store).getAsJsonArray("paymentPlans")) {
                if (e.getAsJsonObject().get("id").getAsString().equals(r.param("PlanId"))) return Response.ok(offer(account, e.getAsJsonObject()));
            }
            return Response.status(404, "{\"error\":{\"message\":\"No such plan.\",\"reason\":\"NOT_FOUND\"}}");
        });
        server.route("/cisapi/api/v1/SetPaymentPlan", r -> {
            JsonObject account = store.accountOf(r.token(), r.param("accountNumber"));
            if (account == null) return Endpoints.unauthorized();
            if (r.param("planId").equals("N")) {
                if (account.has("promise")) return Endpoints.error(422, "A promise to pay is already in place for this account.", "ALREADY_ENROLLED");
                for (JsonElement e : account.getAsJsonArray("payments")) {
                    JsonObject p = e.getAsJsonObject();
                    if (p.get("status").getAsString().equals("RETURNED") && LocalDate.parse(p.get("paymentDate").getAsString()).isAfter(LocalDate.now().minusYears(1))) {
                        return Endpoints.error(422, "A promise to pay can't be made for 12 months after a returned payment (" + p.get("paymentDate").getAsString() + ").", "PROMISE_REFUSED");
                    }
                }
                JsonObject promise = new JsonObject();
                promise.addProperty("promiseDate", r.param("initialPaymentDueDate"));
                promise.addProperty("amount", amount(r.param("initialPaymentAmount")));
                synchronized (store) {
                    account.add("promise", promise);
                    account.addProperty("arrangementType", "PROMISE TO PAY");
                    account.addProperty("arrangementTypeIsValidPlan", true);
                }
                return Response.ok("{\"success\":true}");
            }
            JsonObject offered = null;
            for (JsonElement e : help(store).getAsJsonArray("paymentPlans")) {
                if (e.getAsJsonObject().get("id").getAsString().equals(r.param("planId"))) offered = offer(account, e.getAsJsonObject());
            }
            if (offered == null) return Endpoints.error(422, "No such plan.", "NOT_FOUND");
            if (account.has("paymentPlan")) return Endpoints.error(422, "This account is already on a payment plan.", "ALREADY_ENROLLED");
            if (Store.balance(account) < minimumPlanBalance(store)) return Endpoints.error(422, "This account is not eligible for a payment plan.", "NOT_ELIGIBLE");
            JsonObject option = offered.getAsJsonArray("frequencyOptions").get(0).getAsJsonObject();
            JsonObject plan = new JsonObject();
            plan.add("planId", offered.get("planId"));
            plan.addProperty("enrollmentStatusType", "ENROLLED");
            plan.add("termPeriodMonths", option.get("termPeriodMonths"));
            plan.add("nextPaymentAmount", option.get("paymentAmount"));
            plan.add("totalAgreementAmount", option.get("totalAgreementAmount"));
            plan.add("initialPaymentAmount", offered.get("initialPaymentAmount"));
            plan.add("initialPaymentDueDate", offered.get("initialPaymentDueDate"));
            plan.add("nextPaymentDate", offered.get("nextPaymentDate"));
            plan.addProperty("initialPaymentComplete", false);
            synchronized (store) {
                account.add("paymentPlan", plan);
            }
            return Response.ok("{\"success\":true}");
        });
        server.route("/cisapi/api/v1/GetPaymentPlanStatus", r -> {
            JsonObject account = store.accountOf(r.token(), r.param("AccountNumber"));
            if (account == null) return Endpoints.unauthorized();
            // No plan held: why the account can't have one, or that it can.
            if (!account.has("paymentPlan")) {
                String reason = planReason(store, account);
                return Response.status(404, "{\"error\":{\"message\":" + ReplacementServer.GSON.toJson(reason.isEmpty() ? "This account has no payment plan yet." : reason) + ",\"reason\":\"NOT_ENROLLED\"}}");
            }
            JsonObject reply = account.getAsJsonObject("paymentPlan").deepCopy();
            reply.add("accountId", account.get("customerAccountId"));
            reply.addProperty("currentBalance", Store.balance(account));
            return Response.ok(reply);
        });
        server.route("/Billing/CancelPaymentPlan", r -> {
            JsonObject account = store.accountOf(r.token(), r.param("UtilityAccountNumber"));
            if (account == null) return Endpoints.unauthorized();
            if (!account.has("paymentPlan")) return Response.ok("{\"Status\":0,\"Message\":\"This account has no payment plan.\"}");
            synchronized (store) {
                account.remove("paymentPlan");
            }
            return Response.ok("{\"Status\":1,\"Message\":\"The payment plan was cancelled.\"}");
        });
    }

    /** Budget plan (IL-CX_060..063), level pay and budget my bill: amounts from the account's held bills. */
    private static void budget(ReplacementServer server, Store store) {
        server.route("/cisapi/api/v1/GetElneLioEligibility", r -> {
            JsonObject account = store.accountOf(r.token(), r.param("CustomerAccountId"));
            if (account == null) return Endpoints.unauthorized();
            String reason = account.get("budgetEnrollment").getAsBoolean() ? "This account is already on the budget plan."
                    : account.getAsJsonArray("bills").size() == 0 ? "The budget plan needs at least one past bill." : "";
            JsonObject reply = new JsonObject();
            reply.addProperty("eligible", reason.isEmpty());
            reply.addProperty("ineligibleReason", reason);
            return Response.ok(reply);
        });
        server.route("/cisapi/api/v1/GetAvailableBudgetPlans", r -> {
            JsonObject account = store.accountOf(r.token(), r.param("CustomerAccountId"));
            if (account == null) return Endpoints.unauthorized();
            JsonArray plans = new JsonArray();
            for (JsonElement e : help(store).getAsJsonArray("budgetPlans")) {
                JsonObject plan = e.getAsJsonObject().deepCopy();
                plan.addProperty("paymentPlanAmount", String.format("%.2f", account.has("budgetPlanAmount") ? account.get("budgetPlanAmount").getAsDouble() : averageBill(account)));
                plans.add(plan);
            }
            JsonObject reply = new JsonObject();
            reply.add("budgetPlans", plans);
            return Response.ok(reply);
        });
        server.route("/cisapi/api/v1/SetElneLio", r -> {
            JsonObject account = store.accountOf(r.token(), r.param("customerAccountId"));
            if (account == null) return Endpoints.unauthorized();
            if (account.get("budgetEnrollment").getAsBoolean()) return Endpoints.error(422, "This account is already on the budget plan.", "ALREADY_ENROLLED");
            double amount = averageBill(account);
            synchronized (store) {
                account.addProperty("budgetEnrollment", true);
                account.addProperty("budgetPlanId", r.param("paymentPlanId"));
                account.addProperty("budgetPlanAmount", amount);
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("paymentPlanAmount", amount);
            return Response.ok(reply);
        });
        server.route("/cisapi/api/v1/CancelElneLio", r -> {
            JsonObject account = store.accountOf(r.token(), r.param("CustomerAccountId"));
            if (account == null) return Endpoints.unauthorized();
            if (!account.get("budgetEnrollment").getAsBoolean()) return Endpoints.error(422, "This account is not on the budget plan.", "NOT_ENROLLED");
            synchronized (store) {
                account.addProperty("budgetEnrollment", false);
                account.remove("budgetPlanId");
                account.remove("budgetPlanAmount");
            }
            return Response.ok("{}");
        });
        server.route("/Billing/GetAvgBill", r -> {
            JsonObject account = store.accountOf(r.token(), r.param("AccountNumber"));
            if (account == null) return Endpoints.unauthorized();
            JsonObject row = new JsonObject();
            row.addProperty("AvgBilling", String.format("%.2f", averageBill(account)));
            row.addProperty("IsAverageBilling", account.has("levelPay") && account.get("levelPay").getAsBoolean());
            JsonArray rows = new JsonArray();
            rows.add(row);
            JsonObject reply = new JsonObject();
            reply.add("objGetAvgBill", rows);
            return Response.ok(reply);
        });
        // Mode 0 reads whether the account is on level pay; Mode 1 sets it to IsAverageBilling (1 enrol, 0 leave).
        server.route("/Billing/EnrollLevelPlan", r -> {
            JsonObject account = store.accountOf(r.token(), r.param("AccountNumber"));
            if (account == null) return Endpoints.unauthorized();
            boolean enrolled = account.has("levelPay") && account.get("levelPay").getAsBoolean();
            JsonObject result = new JsonObject();
            if (!r.param("Mode").equals("1")) {
                result.addProperty("STATUS", "1");
                result.addProperty("Message", "");
            } else {
                boolean join = r.param("IsAverageBilling").equals("1");
                if (join == enrolled) {
                    result.addProperty("STATUS", "0");
                    result.addProperty("Message", join ? "This account is already on level pay." : "This account is not on level pay.");
                } else {
                    synchronized (store) {
                        account.addProperty("levelPay", join);
                    }
                    enrolled = join;
                    result.addProperty("STATUS", "1");
                    result.addProperty("Message", join ? "You are now on level pay." : "You have left level pay.");
                }
            }
            result.addProperty("IsAverageBilling", enrolled);
            JsonObject reply = new JsonObject();
            reply.add("objEnrollLevelPlan", result);
            return Response.ok(reply);
        });
        server.route("/Billing/GetMyBudgetBill", r -> {
            JsonObject account = store.accountOf(r.token(), r.param("AccountNumber"));
            if (account == null) return Endpoints.unauthorized();
            JsonObject budget = account.has("budgetMyBill") ? account.getAsJsonObject("budgetMyBill") : new JsonObject();
            double monthly = budget.has("monthlyBudget") ? budget.get("monthlyBudget").getAsDouble() : 0;
            JsonArray months = new JsonArray();
            for (JsonElement e : account.getAsJsonArray("bills")) {
                LocalDate date = LocalDate.parse(e.getAsJsonObject().get("billDate").getAsString());
                JsonObject row = new JsonObject();
                row.addProperty("MOD", date.getMonthValue());
                row.addProperty("YOD", date.getYear());
                row.add("CurrentConsumed", e.getAsJsonObject().get("amount"));
                row.addProperty("MonthlyBudget", monthly);
                row.addProperty("ZipConsumed", averageBill(account));
                months.add(row);
            }
            JsonObject target = new JsonObject();
            target.addProperty("Monthlybudget", monthly);
            target.addProperty("Notify", budget.has("notify") && budget.get("notify").getAsBoolean());
            target.addProperty("NotifyText", "");
            JsonObject reply = new JsonObject();
            reply.add("_BillingGetMyBudgetBillStatus", array(status(1, "")));
            reply.add("_BillingGetMyBudgetBillData", months);
            reply.add("_GetColorCode", new JsonArray());
            reply.add("_BillingGetMyBudgetBillMonthlybudgetData", budget.has("monthlyBudget") ? array(target) : new JsonArray());
            return Response.ok(reply);
        });
        server.route("/Billing/SetBudgetBill", r -> {
            JsonObject account = store.accountOf(r.token(), r.param("AccountNumber"));
            if (account == null) return Endpoints.unauthorized();
            double amount = amount(r.param("Amount"));
            if (amount <= 0) return Response.ok(status(0, "Please enter a monthly budget above $0.00."));
            JsonObject budget = new JsonObject();
            budget.addProperty("monthlyBudget", amount);
            budget.addProperty("notify", r.param("Notify").equalsIgnoreCase("true") || r.param("Notify").equals("1"));
            synchronized (store) {
                account.add("budgetMyBill", budget);
            }
            return Response.ok(status(1, String.format("Your monthly budget of $%.2f is set.", amount)));
        });
    }

    /** One plan's terms for the account: a down payment, then the rest of the balance over the plan's months. */
    private static JsonObject offer(JsonObject account, JsonObject plan) {
        double balance = Store.balance(account);
        int months = plan.get("termPeriodMonths").getAsInt();
        double down = Math.round(balance * plan.get("downPaymentPercent").getAsDouble()) / 100.0;
        JsonObject option = new JsonObject();
        option.addProperty("termPeriodMonths", months);
        option.addProperty("totalAgreementAmount", String.format("%.2f", balance));
        option.addProperty("paymentAmount", String.format("%.2f", Math.ceil((balance - down) * 100 / months) / 100));
        JsonArray options = new JsonArray();
        options.add(option);
        JsonObject reply = new JsonObject();
        reply.add("accountId", account.get("customerAccountId"));
        reply.add("planId", plan.get("id"));
        reply.add("enrollmentType", plan.get("planType"));
        reply.add("frequencyOptions", options);
        reply.addProperty("initialPaymentAmount", String.format("%.2f", down));
        reply.addProperty("initialPaymentDueDate", LocalDate.now().plusDays(10).toString());
        reply.addProperty("nextPaymentDate", LocalDate.now().plusMonths(1).withDayOfMonth(1).toString());
        return reply;
    }

    private static JsonObject promiseOffer(JsonObject account) {
        double balance = Store.balance(account);
        JsonObject option = new JsonObject();
        option.addProperty("termPeriodMonths", 1);
        option.addProperty("totalAgreementAmount", String.format("%.2f", balance));
        option.addProperty("paymentAmount", String.format("%.2f", balance));
        JsonArray options = new JsonArray();
        options.add(option);
        JsonObject reply = new JsonObject();
        reply.add("accountId", account.get("customerAccountId"));
        reply.addProperty("planId", "N");
        reply.addProperty("enrollmentType", "PROMISE_TO_PAY");
        reply.add("frequencyOptions", options);
        reply.addProperty("initialPaymentAmount", String.format("%.2f", balance));
        JsonObject promise = account.has("promise") ? account.getAsJsonObject("promise") : null;
        reply.addProperty("initialPaymentDueDate", promise != null ? promise.get("promiseDate").getAsString() : Store.nextDueDate(account));
        return reply;
    }

    /** The average of the account's held bills (0 with none). */
    private static double averageBill(JsonObject account) {
        JsonArray bills = account.getAsJsonArray("bills");
        double total = 0;
        for (JsonElement b : bills) total += b.getAsJsonObject().get("amount").getAsDouble();
        return bills.size() == 0 ? 0 : Math.ceil(total * 100 / bills.size()) / 100;
    }

    /** Why the account can't start a payment plan ("" when it can): a plan already held, or a balance below every plan's minimum. */
    private static String planReason(Store store, JsonObject account) {
        if (account.has("paymentPlan")) return "This account is already on a payment plan.";
        double balance = Store.balance(account);
        return balance < minimumPlanBalance(store)
                ? String.format("A payment plan needs a balance of at least $%.2f; this account owes $%.2f.", minimumPlanBalance(store), balance) : "";
    }

    private static double minimumPlanBalance(Store store) {
        double min = Double.MAX_VALUE;
        for (JsonElement p : help(store).getAsJsonArray("paymentPlans")) min = Math.min(min, p.getAsJsonObject().get("minimumBalance").getAsDouble());
        return min;
    }

    private static JsonObject help(Store store) {
        return store.section("paymentHelp");
    }

    /** The signed-in user's account named by the parameter, or null. */

    private static double amount(String text) {
        try {
            return Double.parseDouble(text.replace("$", "").replace(",", "").trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static JsonObject status(int status, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("Status", status);
        o.addProperty("Message", message);
        return o;
    }

    private static JsonArray array(JsonObject o) {
        JsonArray a = new JsonArray();
        a.add(o);
        return a;
    }
}
