/* Replacement server (stand-in for the utility's backend): bills, bill PDFs, bill and payment history, billing questions. */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubserver.ReplacementServer.Request;
import stubserver.ReplacementServer.Response;

final class BillsEndpoints {
    private BillsEndpoints() {
    }

    static void register(ReplacementServer server, Store store) {
        // Report-payment eligibility (IL-CX_064): only an account with a past-due balance can report one.
        server.route("/cisapi/api/v1/GetReportPaymentEligibility", r -> {
            JsonObject account = store.accountOf(r.token(), r.param("CustomerAccountId"));
            if (account == null) return missing(store, r);
            boolean eligible = pastDue(account) > 0;
            JsonObject reply = new JsonObject();
            reply.addProperty("eligibilty", eligible);
            reply.addProperty("inEligibleReason", eligible ? "" : "Only accounts with a past due balance can report a payment.");
            return Response.ok(reply);
        });
        // Bills and payments (IL-CX_048): the account's bills, newest first, and its payments, oldest first.
        server.route("/cisapi/api/v1/GetBillsAndPayments", r -> {
            JsonObject account = store.accountOf(r.token(), r.param("AccountNumber"));
            if (account == null) return missing(store, r);
            JsonArray bills = new JsonArray();
            JsonArray all = account.getAsJsonArray("bills");
            double paid = 0;
            for (JsonElement p : account.getAsJsonArray("payments")) paid += p.getAsJsonObject().get("amount").getAsDouble();
            double billed = 0;
            for (int i = 0; i < all.size(); i++) {
                JsonObject b = all.get(i).getAsJsonObject();
                billed += b.get("amount").getAsDouble();
                JsonObject bill = new JsonObject();
                bill.add("billId", b.get("billId"));
                bill.add("billAmount", b.get("amount"));
                bill.add("billStatementDate", b.get("billDate"));
                bill.add("billDueDate", b.get("dueDate"));
                bill.addProperty("billPaidStatus", paid + 0.005 >= billed ? "PAID" : "UNPAID");
                bill.addProperty("index", all.size() - 1 - i);
                bills.add(bill);
            }
            JsonArray newestFirst = new JsonArray();
            for (int i = bills.size() - 1; i >= 0; i--) newestFirst.add(bills.get(i));
            JsonArray transactions = new JsonArray();
            JsonArray payments = account.getAsJsonArray("payments");
            // oldest first: the history reverses the transactions to show the newest first
            for (int i = 0; i < payments.size(); i++) {
                JsonObject p = payments.get(i).getAsJsonObject();
                JsonObject payment = new JsonObject();
                payment.addProperty("paymentIdentifier", "P-" + account.get("customerAccountId").getAsString() + "-" + (i + 1));
                payment.add("paymentAmount", p.get("amount"));
                payment.add("paymentDateTime", p.get("paymentDate"));
                payment.addProperty("paymentType", "BANK".equals(p.get("method").getAsString()) ? "Check" : "Card");
                payment.add("paymentStatus", p.get("status"));
                payment.addProperty("description", "Payment received");
                JsonObject transaction = new JsonObject();
                transaction.add("customerPayment", payment);
                transactions.add(transaction);
            }
            JsonObject reply = new JsonObject();
            reply.add("bills", newestFirst);
            reply.add("accountTransactions", transactions);
            return Response.ok(reply);
        });
        // The account's pending bank (ACH) payment (IL-CX_043); 404 when none is pending.
        server.route("/cisapi/api/v1/GetPendingACHPayment", r -> {
            JsonObject account = store.accountOf(r.token(), r.param("CustomerAccountId"));
            if (account == null) return missing(store, r);
            JsonArray pending = account.has("pendingPayments") ? account.getAsJsonArray("pendingPayments") : new JsonArray();
            if (pending.size() == 0) return Response.status(404, "{\"error\":{\"message\":\"There is no pending payment.\",\"reason\":\"NO_PENDING_PAYMENT\"}}");
            JsonObject p = pending.get(0).getAsJsonObject();
            JsonObject reply = new JsonObject();
            for (String key : new String[]{"paymentId", "last4Account", "bankAccountType", "postDate", "institutionName", "routingNumber", "cancelConfirmationNumber", "canBeCancelled"}) {
                reply.add(key, p.get(key));
            }
            reply.addProperty("paymentAmount", String.format(Locale.US, "%.2f", p.get("amount").getAsDouble()));
            return Response.ok(reply);
        });
        // Cancels the pending payment with the confirmation number (IL-CX_050): the account no longer holds it.
        server.route("/cisapi/api/v1/CancelPendingACHPayment", r -> {
            JsonObject account = store.accountOf(r.token(), r.param("CustomerAccountId"));
            if (account == null) return missing(store, r);
            JsonArray pending = account.has("pendingPayments") ? account.getAsJsonArray("pendingPayments") : new JsonArray();
            for (int i = 0; i < pending.size(); i++) {
                JsonObject p = pending.get(i).getAsJsonObject();
                if (p.get("cancelConfirmationNumber").getAsString().equals(r.param("CancelConfirmationNumber")) && p.get("canBeCancelled").getAsBoolean()) {
                    synchronized (store) {
                        pending.remove(i);
                    }
                    JsonObject reply = new JsonObject();
                    reply.addProperty("enrolled", false);
                    reply.addProperty("status", "CANCELLED");
                    return Response.ok(reply);
                }
            }
            return Response.status(409, "{\"error\":{\"message\":\"This payment can no longer be cancelled.\",\"reason\":\"NOT_CANCELLABLE\"}}");
        });
        // The latest bill's PDF (IL-CX_039) and a given bill's PDF (IL-CX_040): where to fetch the document.
        server.route("/cisapi/api/v2/GetLatestBillAsPDF", r -> {
            JsonObject account = store.accountOf(r.token(), r.param("CustomerAccountId"));
            if (account == null) return missing(store, r);
            JsonArray bills = account.getAsJsonArray("bills");
            if (bills.size() == 0) return Response.status(404, "{\"error\":{\"message\":\"There is no bill yet.\",\"reason\":\"NO_BILL\"}}");
            return fileLocation(bills.get(bills.size() - 1).getAsJsonObject());
        });
        server.route("/cisapi/api/v2/GetPdfBill", r -> {
            JsonObject account = store.accountOf(r.token(), r.param("customerAccountId"));
            if (account == null) return missing(store, r);
            JsonObject bill = bill(account, r.param("billId"));
            if (bill == null) return Response.status(404, "{\"error\":{\"message\":\"No such bill.\",\"reason\":\"NOT_FOUND\"}}");
            return fileLocation(bill);
        });
        // The bill document itself: a one-page PDF made from the bill's lines.
        server.route("/cisapi/api/v2/BillDocument", r -> {
            for (JsonElement u : store.users()) {
                for (JsonElement a : u.getAsJsonObject().getAsJsonArray("accounts")) {
                    JsonObject bill = bill(a.getAsJsonObject(), r.param("billId"));
                    if (bill != null) return Response.ok(pdf(a.getAsJsonObject(), bill));
                }
            }
            return Response.status(404, "{\"error\":{\"message\":\"No such bill.\",\"reason\":\"NOT_FOUND\"}}");
        });
        // A bill's summary page (GET_BILL_SUMMERY): its lines and total, as text.
        server.route("/Billing/GetBillSummary", r -> {
            JsonObject account = store.accountOf(r.token(), r.param("AccountNumber"));
            if (account == null) return missing(store, r);
            for (JsonElement e : account.getAsJsonArray("bills")) {
                JsonObject b = e.getAsJsonObject();
                if (b.get("billDate").getAsString().equals(r.param("BillingDate"))) {
                    StringBuilder text = new StringBuilder();
                    for (JsonElement l : b.getAsJsonArray("lines")) {
                        text.append(l.getAsJsonObject().get("name").getAsString()).append(": ").append(money(l.getAsJsonObject().get("amount").getAsDouble())).append('\n');
                    }
                    return Response.ok(text.append("Total: ").append(money(b.get("amount").getAsDouble())).toString());
                }
            }
            return Response.status(404, "{\"error\":{\"message\":\"No such bill.\",\"reason\":\"NOT_FOUND\"}}");
        });
        server.route("/", r -> upload(store, r));
        // A billing question (BILLING_QUERIES): kept with its attachment name for the inbox.
        server.route("/Billing/SetBillingQuery", r -> {
            JsonObject user = store.userOf(r.token());
            if (user == null) return Endpoints.unauthorized();
            if (r.param("Subject").trim().isEmpty() || r.param("Comments").trim().isEmpty()) {
                return Response.ok("{\"Status\":0,\"Message\":\"Please enter a subject and your question.\"}");
            }
            JsonObject query = new JsonObject();
            query.add("UserID", user.get("userId"));
            query.addProperty("AccountNumber", r.param("AccountNumber"));
            query.addProperty("Subject", r.param("Subject"));
            query.addProperty("Comments", r.param("Comments"));
            query.addProperty("AttachmentName", r.param("AttachmentName"));
            query.addProperty("CreatedDate", LocalDate.now().toString());
            synchronized (store) {
                JsonArray queries = store.list("billingQueries");
                query.addProperty("QueryId", "Q-" + (queries.size() + 1));
                queries.add(query);
            }
            return Response.ok("{\"Status\":1,\"Message\":\"Your question has been sent. We will reply in your inbox.\"}");
        });
    }

    /**
     * An attachment upload (UPLOAD_ATTACHMENT, multipart): the app posts it to the path its start-up
     * URL info names under the account number, which the URL info leaves empty, so it arrives at "/".
     * The file's name is kept with the user; the reply is where it is kept.
     */
    static Response upload(Store store, Request r) {
        JsonObject user = store.userOf(r.token());
        if (user == null) return Endpoints.unauthorized();
        Matcher file = Pattern.compile("name=\"attachment\"; filename=\"([^\"]*)\"").matcher(r.body);
        if (!file.find()) return Response.status(400, "{\"error\":{\"message\":\"No file was attached.\",\"reason\":\"NO_FILE\"}}");
        JsonObject attachment = new JsonObject();
        attachment.add("UserID", user.get("userId"));
        attachment.addProperty("FileName", file.group(1));
        synchronized (store) {
            JsonArray attachments = store.list("attachments");
            attachment.addProperty("Path", "attachments/" + (attachments.size() + 1) + "/" + file.group(1));
            attachments.add(attachment);
        }
        return Response.ok(attachment.get("Path").getAsString());
    }

    /** The signed-in user's account named by the parameter, or null. */

    private static Response missing(Store store, Request r) {
        if (store.userOf(r.token()) == null) return Endpoints.unauthorized();
        return Response.status(404, "{\"error\":{\"message\":\"No such account.\",\"reason\":\"NOT_FOUND\"}}");
    }

    private static JsonObject bill(JsonObject account, String billId) {
        for (JsonElement e : account.getAsJsonArray("bills")) {
            if (e.getAsJsonObject().get("billId").getAsString().equals(billId)) return e.getAsJsonObject();
        }
        return null;
    }

    /** Past due: what the bills due before today come to, less all payments. */
    private static double pastDue(JsonObject account) {
        double due = 0;
        String today = LocalDate.now().toString();
        for (JsonElement b : account.getAsJsonArray("bills")) {
            if (b.getAsJsonObject().get("dueDate").getAsString().compareTo(today) < 0) due += b.getAsJsonObject().get("amount").getAsDouble();
        }
        for (JsonElement p : account.getAsJsonArray("payments")) due -= p.getAsJsonObject().get("amount").getAsDouble();
        return Math.round(due * 100) / 100.0;
    }

    private static Response fileLocation(JsonObject bill) {
        JsonObject reply = new JsonObject();
        reply.addProperty("fileLocation", "https://billing-api.example/cisapi/api/v2/BillDocument?billId=" + bill.get("billId").getAsString());
        return Response.ok(reply);
    }

    private static String money(double amount) {
        return String.format(Locale.US, "$%,.2f", amount);
    }

    /** A one-page PDF: the account, the bill's dates, each line and the total. */
    static String pdf(JsonObject account, JsonObject bill) {
        StringBuilder text = new StringBuilder("BT /F1 12 Tf 50 780 Td 16 TL\n");
        text.append(show("Bill " + bill.get("billId").getAsString() + " for account " + account.get("customerAccountId").getAsString()));
        text.append(show("Statement date " + bill.get("billDate").getAsString() + ", due " + bill.get("dueDate").getAsString()));
        double total = 0;
        for (JsonElement e : bill.getAsJsonArray("lines")) {
            JsonObject line = e.getAsJsonObject();
            total += line.get("amount").getAsDouble();
            text.append(show(line.get("name").getAsString() + "  " + money(line.get("amount").getAsDouble())));
        }
        text.append(show("Total amount due  " + money(total))).append("ET\n");
        String[] objects = {
            "<< /Type /Catalog /Pages 2 0 R >>",
            "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
            "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
            "<< /Length " + text.length() + " >>\nstream\n" + text + "endstream",
            "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>",
        };
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        int[] offsets = new int[objects.length];
        for (int i = 0; i < objects.length; i++) {
            offsets[i] = pdf.length();
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) pdf.append(String.format(Locale.US, "%010d 00000 n \n", offset));
        pdf.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return pdf.toString();
    }

    private static String show(String line) {
        return "(" + line.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)") + ") Tj T*\n";
    }
}
