/* Replacement server (stand-in for the utility's backend): energy efficiency. */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.Duration;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubserver.ReplacementServer.Request;
import stubserver.ReplacementServer.Response;

/**
 * Ways to save (tips, education, rebates, programmes) with their view, like and enrolment counts; the
 * saving goal (the tips an account added); applications; the About-my-home survey and the
 * recommendations its answers lead to; the home report and rank computed from the held monthly usage
 * of the account and its neighbours; demand-response events and opt-outs; footprint locations. All
 * of it under the data's "efficiency" key, per account under efficiency.accounts.
 */
final class EfficiencyEndpoints {
    private EfficiencyEndpoints() {
    }

    static void register(ReplacementServer server, Store store) {
        server.route("/Efficiency/GetEfficiency", r -> withAccount(store, r, (eff, acct, id) -> {
            JsonArray list = new JsonArray();
            String type = r.param("Type");
            for (JsonElement e : eff.getAsJsonArray("offers")) {
                JsonObject offer = e.getAsJsonObject();
                JsonObject application = application(acct, offer.get("PromotionId").getAsString());
                // "5": the account's applications, less those it withdrew
                if (type.equals("5") ? application == null || application.get("Status").getAsString().equals("Withdrawn") : !offer.get("Type").getAsString().equals(type)) continue;
                JsonObject row = offerRow(eff, acct, offer);
                if (type.equals("5")) {
                    row.add("Status", application.get("Status"));
                    row.addProperty("Message", application.get("Status").getAsString() + " " + application.get("Date").getAsString());
                }
                list.add(row);
            }
            return Response.ok(one("EfficiencyData", list));
        }));
        server.route("/Efficiency/ViewSavingTip", r -> withAccount(store, r, (eff, acct, id) -> {
            JsonObject offer = offer(eff, r.param("PromotionId"));
            if (offer == null) return fail("No such offer.");
            offer.addProperty("ViewCount", offer.get("ViewCount").getAsInt() + 1);
            return Response.ok(counts(eff, acct, offer));
        }));
        server.route("/Efficiency/LikeSavingTip", r -> withAccount(store, r, (eff, acct, id) -> {
            JsonObject offer = offer(eff, r.param("PromotionId"));
            if (offer == null) return fail("No such offer.");
            JsonArray likes = acct.getAsJsonArray("likes");
            JsonPrimitive pid = offer.getAsJsonPrimitive("PromotionId");
            if (likes.contains(pid)) likes.remove(pid);
            else likes.add(pid);
            JsonArray rows = new JsonArray();
            rows.add(counts(eff, acct, offer));
            return Response.ok(one("objEfficienncyLikeCount", rows));
        }));
        // A saving tip added to (or, IsDeleted true, taken off) the account's goal.
        server.route("/Efficiency/AddSavingTip", r -> withAccount(store, r, (eff, acct, id) -> {
            JsonObject offer = offer(eff, r.param("PromotionId"));
            if (offer == null || !offer.get("Type").getAsString().equals("1")) return fail("Only saving tips can be added to your goal.");
            JsonArray goal = acct.getAsJsonArray("goalTips");
            JsonPrimitive pid = offer.getAsJsonPrimitive("PromotionId");
            if (r.param("IsDeleted").equals("true")) goal.remove(pid);
            else if (goal.contains(pid)) return fail("This tip is already in your goal.");
            else goal.add(pid);
            return Response.ok(status(1, "The tip was added to your goal."));
        }));
        server.route("/Efficiency/AddDeleteSavingTips", r -> withAccount(store, r, (eff, acct, id) -> {
            boolean removed = acct.getAsJsonArray("goalTips").remove(new JsonPrimitive(r.param("EfficiencyId")));
            return Response.ok(removed ? status(1, "The tip was removed from your goal.") : status(0, "This tip is not in your goal."));
        }));
        server.route("/DR/EnrollProgram", r -> withAccount(store, r, (eff, acct, id) -> {
            String refused = enroll(eff, acct, r.param("PromotionId"));
            return refused != null ? fail(refused) : Response.ok(status(1, "Your application was received."));
        }));
        // A rebate's or programme's enrolment: the dynamic form opened with the offer as its ProgramId
        // and the form's Category (3 programmes, 4 rebates) gets the fields held for that category, and
        // submitting it makes the application. The About-my-home form (the menu's) is the survey, its
        // options ticked as the account answered, and submitting it saves the answers. The other forms
        // go to the handlers registered before.
        ReplacementServer.Handler templates = server.handler("/SmartForm/GetFormTemplate");
        server.route("/SmartForm/GetFormTemplate", r -> !ownForm(store, r) ? templates.handle(r) : withAccount(store, r, (eff, acct, id) -> {
            JsonObject reply = status(1, "");
            reply.add("Fields", aboutMyHome(r) ? surveyFields(eff, acct) : eff.getAsJsonObject("enrolmentForms").get(r.param("Category")));
            return Response.ok(reply);
        }));
        ReplacementServer.Handler submissions = server.handler("/SmartForm/SubmitForm");
        server.route("/SmartForm/SubmitForm", r -> !ownForm(store, r) ? submissions.handle(r) : withAccount(store, r, (eff, acct, id) -> {
            JsonObject values = r.params.has("Values") ? r.params.getAsJsonObject("Values") : new JsonObject();
            if (aboutMyHome(r)) return saveSurvey(eff, acct, values);
            for (JsonElement f : eff.getAsJsonObject("enrolmentForms").getAsJsonArray(r.param("Category"))) {
                String field = f.getAsJsonObject().get("FieldId").getAsString();
                boolean empty = !values.has(field) || values.get(field).getAsString().trim().isEmpty();
                if (f.getAsJsonObject().get("IsRequired").getAsBoolean() && empty) return fail(f.getAsJsonObject().get("Label").getAsString() + " is required.");
            }
            String refused = enroll(eff, acct, r.param("ProgramId"));
            if (refused != null) return fail(refused);
            JsonObject offer = offer(eff, r.param("ProgramId"));
            application(acct, r.param("ProgramId")).add("Values", values);
            JsonObject reply = status(1, "Your application for " + offer.get("Title").getAsString() + " was received.");
            reply.addProperty("Type", offer.get("Type").getAsString().equals("3") ? "Rebates" : "Programs");
            reply.add("Title", offer.get("Title"));
            return Response.ok(reply);
        }));
        server.route("/DR/UnEnrollProgram", r -> withAccount(store, r, (eff, acct, id) -> {
            JsonObject application = application(acct, r.param("PromotionId"));
            if (application == null || application.get("Status").getAsString().equals("Withdrawn")) return fail("You are not enrolled in this programme.");
            application.addProperty("Status", "Withdrawn");
            return Response.ok(status(1, "You are no longer enrolled."));
        }));
        server.route("/Efficiency/GetMyYearlyGoal", r -> withAccount(store, r, (eff, acct, id) -> goal(eff, acct, 1)));
        server.route("/Efficiency/GetMyGoal", r -> withAccount(store, r, (eff, acct, id) -> goal(eff, acct, 12)));
        server.route("/Efficiency/GetEfficiencyRank", r -> withAccount(store, r, (eff, acct, id) -> {
            JsonArray homes = eff.getAsJsonArray("homes");
            JsonObject data = new JsonObject();
            data.addProperty("Rank", rank(homes, id, -1));
            data.addProperty("TotalCustomers", homes.size());
            data.addProperty("Label", "Annual");
            JsonArray list = new JsonArray();
            for (int m = 0; m < 12; m++) {
                JsonObject row = new JsonObject();
                row.addProperty("Rank", rank(homes, id, m));
                row.addProperty("Label", MONTHS[m]);
                row.addProperty("Value", rank(homes, id, m));
                list.add(row);
            }
            data.add("RankList", list);
            JsonObject reply = status(1, "");
            reply.add("Data", data);
            return Response.ok(reply);
        }));
        server.route("/Efficiency/GetEnergyEfficiency1", r -> withAccount(store, r, (eff, acct, id) -> report(eff, acct, id)));
        server.route("/Efficiency/GetAboutMyHomeSurveyQuestion", r -> withAccount(store, r, (eff, acct, id) -> Response.ok(one("Table", surveyRows(eff, acct, false)))));
        // Mode 2 (or an empty OptionList) reads the saved answers; Mode 1 saves the OptionList's options.
        server.route("/Efficiency/ManageAccountOption", r -> withAccount(store, r, (eff, acct, id) -> {
            if (!r.param("Mode").equals("1")) return Response.ok(one("Table", surveyRows(eff, acct, true)));
            JsonArray chosen = new JsonArray();
            Matcher m = Pattern.compile("<OptionID>\\s*([^<\\s]+)\\s*</OptionID>").matcher(r.param("OptionList"));
            while (m.find()) if (option(eff, m.group(1)) != null) chosen.add(m.group(1));
            JsonObject reply = status(chosen.size() == 0 ? 0 : 1, chosen.size() == 0 ? "Please answer at least one question." : "Your answers were saved.");
            if (chosen.size() > 0) acct.add("survey", chosen);
            return Response.ok(one("Data", one("Table", reply)));
        }));
        server.route("/Efficiency/GetAboutMyHomeResult", r -> withAccount(store, r, (eff, acct, id) -> recommendations(eff, acct, id)));
        server.route("/DR/GetDRData", r -> withAccount(store, r, (eff, acct, id) -> drData(eff, acct)));
        server.route("/DR/CampaignOptInOut", r -> withAccount(store, r, (eff, acct, id) -> {
            JsonObject event = null;
            for (JsonElement e : eff.getAsJsonArray("drEvents")) {
                if (e.getAsJsonObject().get("CampaignUserEventId").getAsString().equals(r.param("CampaignUserEventId"))) event = e.getAsJsonObject();
            }
            if (event == null) return fail("No such event.");
            if (countDown(event) <= 0) return fail("This event is over.");
            JsonArray optOut = acct.getAsJsonArray("drOptOut");
            optOut.remove(event.get("CampaignUserEventId"));
            if (r.param("OptStatus").equals("0")) optOut.add(event.get("CampaignUserEventId"));
            return Response.ok(status(1, r.param("OptStatus").equals("0") ? "You have opted out of the event." : "You have opted in to the event."));
        }));
        server.route("/FootPrint/GetFootPrintLocations", r -> withAccount(store, r, (eff, acct, id) -> {
            JsonObject fp = eff.getAsJsonObject("footprint");
            String type = r.param("LocationTypeId");
            List<JsonObject> places = new ArrayList<>();
            for (JsonElement e : fp.getAsJsonArray("places")) {
                JsonObject p = e.getAsJsonObject();
                if (type.isEmpty() || type.equals("0") || p.get("LocationTypeId").getAsString().equals(type)) places.add(p);
            }
            int size = r.param("PageSize").isEmpty() ? places.size() : Integer.parseInt(r.param("PageSize"));
            int page = r.param("PageIndex").isEmpty() ? 1 : Integer.parseInt(r.param("PageIndex"));
            JsonArray table1 = new JsonArray();
            for (int i = Math.max(0, (page - 1) * size); i < Math.min(places.size(), page * size); i++) {
                JsonObject p = places.get(i).deepCopy();
                p.addProperty("rn", i + 1);
                table1.add(p);
            }
            JsonObject reply = new JsonObject();
            reply.add("Table", fp.get("types"));
            reply.add("Table1", table1);
            return Response.ok(reply);
        }));
        server.route("/FootPrint/SearchFootPrint", r -> withAccount(store, r, (eff, acct, id) -> {
            String text = r.param("SearchText").toLowerCase();
            JsonArray table1 = new JsonArray();
            for (JsonElement e : eff.getAsJsonObject("footprint").getAsJsonArray("places")) {
                JsonObject p = e.getAsJsonObject();
                if ((p.get("NAME").getAsString() + " " + p.get("FpSubtitle").getAsString()).toLowerCase().contains(text)) table1.add(p);
            }
            JsonObject data = one("Table1", table1);
            JsonObject reply = status(1, "");
            reply.add("Data", data);
            return Response.ok(reply);
        }));
    }

    interface AccountHandler {
        Response handle(JsonObject efficiency, JsonObject accountState, String accountNumber);
    }

    /** Dates as the app reads them (MM/dd/yyyy, then the time). */
    static final java.time.format.DateTimeFormatter SHOWN = java.time.format.DateTimeFormatter.ofPattern("MM/dd/yyyy hh:mm a", java.util.Locale.US);

    static final String[] MONTHS = {"Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"};

    /** Runs the handler for the signed-in user's account named by AccountNumber (else the starred one). */
    private static Response withAccount(Store store, Request r, AccountHandler handler) {
        JsonObject user = store.userOf(r.token());
        if (user == null) return Endpoints.unauthorized();
        String number = Endpoints.starred(user).get("customerAccountId").getAsString();
        for (JsonElement e : user.getAsJsonArray("accounts")) {
            String id = e.getAsJsonObject().get("customerAccountId").getAsString();
            if (id.equals(r.param("AccountNumber"))) number = id;
        }
        synchronized (store) {
            JsonObject eff = store.section("efficiency");
            JsonObject accounts = eff.getAsJsonObject("accounts");
            if (!accounts.has(number)) accounts.add(number, new JsonObject());
            JsonObject state = accounts.getAsJsonObject(number);
            for (String key : new String[]{"goalTips", "likes", "applications", "survey", "drOptOut"}) {
                if (!state.has(key)) state.add(key, new JsonArray());
            }
            return handler.handle(eff, state, number);
        }
    }

    private static JsonObject one(String key, JsonElement value) {
        JsonObject o = new JsonObject();
        o.add(key, value);
        return o;
    }

    private static JsonObject status(int status, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("Status", status);
        o.addProperty("Message", message);
        return o;
    }

    private static Response fail(String message) {
        return Response.ok(status(0, message));
    }

    private static JsonObject offer(JsonObject eff, String promotionId) {
        for (JsonElement e : eff.getAsJsonArray("offers")) {
            if (e.getAsJsonObject().get("PromotionId").getAsString().equals(promotionId)) return e.getAsJsonObject();
        }
        return null;
    }

    private static JsonObject application(JsonObject acct, String promotionId) {
        for (JsonElement e : acct.getAsJsonArray("applications")) {
            if (e.getAsJsonObject().get("PromotionId").getAsString().equals(promotionId)) return e.getAsJsonObject();
        }
        return null;
    }

    /** How many accounts hold the offer's id under the key. */
    private static int held(JsonObject eff, String key, JsonObject offer) {
        int n = 0;
        for (java.util.Map.Entry<String, JsonElement> e : eff.getAsJsonObject("accounts").entrySet()) {
            JsonObject state = e.getValue().getAsJsonObject();
            if (key.equals("applications")) {
                JsonObject a = application(state, offer.get("PromotionId").getAsString());
                if (a != null && !a.get("Status").getAsString().equals("Withdrawn")) n++;
            } else if (state.has(key) && state.getAsJsonArray(key).contains(offer.get("PromotionId"))) {
                n++;
            }
        }
        return n;
    }

    private static boolean enrolled(JsonObject acct, JsonObject offer) {
        if (offer.get("Type").getAsString().equals("1")) return acct.getAsJsonArray("goalTips").contains(offer.get("PromotionId"));
        JsonObject a = application(acct, offer.get("PromotionId").getAsString());
        return a != null && !a.get("Status").getAsString().equals("Withdrawn");
    }

    private static JsonObject offerRow(JsonObject eff, JsonObject acct, JsonObject offer) {
        JsonObject row = offer.deepCopy();
        row.addProperty("Name", offer.get("Title").getAsString());
        row.addProperty("LikeCount", String.valueOf(held(eff, "likes", offer)));
        row.addProperty("EnrollCount", String.valueOf(held(eff, offer.get("Type").getAsString().equals("1") ? "goalTips" : "applications", offer)));
        row.addProperty("ViewCount", offer.get("ViewCount").getAsString());
        row.addProperty("IsLike", acct.getAsJsonArray("likes").contains(offer.get("PromotionId")));
        row.addProperty("EnrollStatus", enrolled(acct, offer) ? "1" : "0");
        return row;
    }

    private static JsonObject counts(JsonObject eff, JsonObject acct, JsonObject offer) {
        JsonObject row = offerRow(eff, acct, offer);
        JsonObject o = new JsonObject();
        o.add("PromotionId", offer.get("PromotionId"));
        o.addProperty("Status", "1");
        o.add("UpdatedCount", row.get("ViewCount"));
        o.add("IsLike", row.get("IsLike"));
        o.add("ProgramStatus", row.get("EnrollStatus"));
        o.add("LikeCount", row.get("LikeCount"));
        o.add("EnrollCount", row.get("EnrollCount"));
        o.add("ViewCount", row.get("ViewCount"));
        return o;
    }

    /** Whether the form request is the About-my-home form or an offer's enrolment form (its ProgramId an offer, its Category one of the enrolment forms held). */
    private static boolean ownForm(Store store, Request r) {
        synchronized (store) {
            JsonObject eff = store.section("efficiency");
            return aboutMyHome(r) || offer(eff, r.param("ProgramId")) != null && eff.getAsJsonObject("enrolmentForms").has(r.param("Category"));
        }
    }

    private static boolean aboutMyHome(Request r) {
        return r.param("FormName").equals("ABOUT_MY_HOME") || r.param("FormName").equals("ABOUT_MY_BUSINESS");
    }

    /** The survey as form fields: each question a label, each option a checkbox (its OptionID) ticked when the account chose it. */
    private static JsonArray surveyFields(JsonObject eff, JsonObject acct) {
        JsonArray fields = new JsonArray();
        for (JsonElement qe : eff.getAsJsonArray("survey")) {
            JsonObject q = qe.getAsJsonObject();
            JsonObject label = new JsonObject();
            label.addProperty("FieldId", "Q" + q.get("QuestionID").getAsString());
            label.add("Label", q.get("Question"));
            label.addProperty("Type", "label");
            fields.add(label);
            for (JsonElement oe : q.getAsJsonArray("Options")) {
                JsonObject field = new JsonObject();
                field.add("FieldId", oe.getAsJsonObject().get("OptionID"));
                field.add("Label", oe.getAsJsonObject().get("OptionName"));
                field.addProperty("Type", "checkbox");
                field.addProperty("Value", acct.getAsJsonArray("survey").contains(oe.getAsJsonObject().get("OptionID")) ? "1" : "0");
                fields.add(field);
            }
        }
        return fields;
    }

    /** Saves the ticked options as the account's survey answers; none ticked is refused. */
    private static Response saveSurvey(JsonObject eff, JsonObject acct, JsonObject values) {
        JsonArray chosen = new JsonArray();
        for (java.util.Map.Entry<String, JsonElement> v : values.entrySet()) {
            if (v.getValue().getAsString().equals("1") && option(eff, v.getKey()) != null) chosen.add(v.getKey());
        }
        if (chosen.size() == 0) return fail("Please answer at least one question.");
        acct.add("survey", chosen);
        return Response.ok(status(1, "Your answers were saved."));
    }

    /** An application to a rebate or programme (null), else why it is refused: the offer takes none or one is open. */
    static String enroll(JsonObject eff, JsonObject acct, String promotionId) {
        JsonObject offer = offer(eff, promotionId);
        if (offer == null || offer.get("Type").getAsString().equals("1") || offer.get("Type").getAsString().equals("2")) return "This offer takes no applications.";
        if (!offer.get("IsEnrollable").getAsBoolean()) return "This programme is not taking new enrolments.";
        JsonObject application = application(acct, promotionId);
        if (application != null && !application.get("Status").getAsString().equals("Withdrawn")) return "You have already applied for this offer.";
        if (application == null) {
            application = new JsonObject();
            application.add("PromotionId", offer.get("PromotionId"));
            acct.getAsJsonArray("applications").add(application);
        }
        application.addProperty("Status", "Pending");
        application.addProperty("Date", java.time.LocalDate.now().toString());
        return null;
    }

    /** The goal: the held target (divided for a month) and the savings of the tips added to it. */
    private static Response goal(JsonObject eff, JsonObject acct, int divisor) {
        double target = eff.get("annualGoal").getAsDouble() / divisor;
        double saved = 0;
        JsonArray tips = new JsonArray();
        for (JsonElement id : acct.getAsJsonArray("goalTips")) {
            JsonObject offer = offer(eff, id.getAsString());
            if (offer == null) continue;
            double saving = offer.get("Savings").getAsDouble() / divisor;
            saved += saving;
            JsonObject tip = new JsonObject();
            tip.add("EfficiencyId", offer.get("PromotionId"));
            tip.add("Name", offer.get("Title"));
            tip.add("Title", offer.get("Title"));
            tip.add("Description", offer.get("Description"));
            tip.addProperty("SavingCount", money(saving));
            JsonObject row = offerRow(eff, acct, offer);
            tip.add("LikeCount", row.get("LikeCount"));
            tip.add("EnrollCount", row.get("EnrollCount"));
            tip.add("ViewCount", row.get("ViewCount"));
            tip.addProperty("IsLike", row.get("IsLike").getAsBoolean() ? "1" : "0");
            tips.add(tip);
        }
        JsonObject data = new JsonObject();
        data.addProperty("Goal", money(target));
        data.addProperty("Saved", money(saved));
        data.add("SavingTips", tips);
        JsonObject reply = status(1, "");
        reply.add("Data", data);
        return Response.ok(reply);
    }

    private static String money(double v) {
        return String.format(java.util.Locale.US, "%.2f", v);
    }

    private static JsonObject home(JsonArray homes, String accountNumber) {
        for (JsonElement e : homes) {
            if (e.getAsJsonObject().get("accountNumber").getAsString().equals(accountNumber)) return e.getAsJsonObject();
        }
        return null;
    }

    /** A home's usage in kWh: one month (0-11) or, month -1, the year. */
    private static double usage(JsonObject home, int month) {
        JsonArray u = home.getAsJsonArray("usage");
        if (month >= 0) return u.get(month).getAsDouble();
        double total = 0;
        for (JsonElement e : u) total += e.getAsDouble();
        return total;
    }

    /** 1 for the home using least among the held homes. */
    private static int rank(JsonArray homes, String accountNumber, int month) {
        JsonObject me = home(homes, accountNumber);
        if (me == null) return 0;
        int rank = 1;
        for (JsonElement e : homes) if (usage(e.getAsJsonObject(), month) < usage(me, month)) rank++;
        return rank;
    }

    /** Average usage of the neighbours (the homes other than the account's), and of the most efficient fifth of them. */
    private static double[] neighbours(JsonArray homes, String accountNumber, int month) {
        List<Double> values = new ArrayList<>();
        for (JsonElement e : homes) {
            if (!e.getAsJsonObject().get("accountNumber").getAsString().equals(accountNumber)) values.add(usage(e.getAsJsonObject(), month));
        }
        values.sort(null);
        double all = 0;
        for (double v : values) all += v;
        int best = Math.max(1, values.size() / 5);
        double efficient = 0;
        for (int i = 0; i < best && i < values.size(); i++) efficient += values.get(i);
        return new double[]{values.isEmpty() ? 0 : all / values.size(), values.isEmpty() ? 0 : efficient / Math.min(best, values.size())};
    }

    private static Response report(JsonObject eff, JsonObject acct, String accountNumber) {
        JsonArray homes = eff.getAsJsonArray("homes");
        JsonObject me = home(homes, accountNumber);
        if (me == null) return fail("There is no usage for this account yet.");
        double mine = usage(me, -1);
        double[] n = neighbours(homes, accountNumber, -1);
        JsonArray rows = new JsonArray();
        rows.add(reportRow("e1", "Your annual usage", Math.round(mine) + " kWh"));
        rows.add(reportRow("e2", "Your rank", rank(homes, accountNumber, -1) + " of " + homes.size()));
        rows.add(reportRow("e3", "Compared with your neighbours", (mine <= n[0] ? Math.round((n[0] - mine) / n[0] * 100) + "% less" : Math.round((mine - n[0]) / n[0] * 100) + "% more")));
        JsonArray neighbourData = new JsonArray();
        neighbourData.add(neighbourRow("You", mine));
        neighbourData.add(neighbourRow("Efficient neighbours", n[1]));
        neighbourData.add(neighbourRow("All neighbours", n[0]));
        JsonArray offers = new JsonArray();
        for (JsonElement e : eff.getAsJsonArray("offers")) {
            JsonObject o = e.getAsJsonObject();
            if (!o.get("Type").getAsString().equals("2") && !enrolled(acct, o)) offers.add(offerRow(eff, acct, o));
        }
        JsonObject reply = new JsonObject();
        reply.add("ReportData", rows);
        reply.add("NeighbourData", neighbourData);
        reply.add("EfficiencyData", offers);
        return Response.ok(reply);
    }

    private static JsonObject reportRow(String key, String title, String value) {
        JsonObject o = new JsonObject();
        o.addProperty("Key", key);
        o.addProperty("Title", title);
        o.addProperty("Value", value);
        return o;
    }

    private static JsonObject neighbourRow(String label, double value) {
        JsonObject o = new JsonObject();
        o.addProperty("Label", label);
        o.addProperty("Value", String.valueOf(Math.round(value)));
        o.addProperty("Unit", "kWh");
        return o;
    }

    private static JsonObject option(JsonObject eff, String optionId) {
        for (JsonElement q : eff.getAsJsonArray("survey")) {
            for (JsonElement o : q.getAsJsonObject().getAsJsonArray("Options")) {
                if (o.getAsJsonObject().get("OptionID").getAsString().equals(optionId)) return o.getAsJsonObject();
            }
        }
        return null;
    }

    /** The survey as rows of question and option, each marked selected (true, or "1" for the saved answers) when the account chose it. */
    private static JsonArray surveyRows(JsonObject eff, JsonObject acct, boolean saved) {
        JsonArray rows = new JsonArray();
        for (JsonElement qe : eff.getAsJsonArray("survey")) {
            JsonObject q = qe.getAsJsonObject();
            for (JsonElement oe : q.getAsJsonArray("Options")) {
                JsonObject o = oe.getAsJsonObject();
                JsonObject row = new JsonObject();
                row.add("QuestionID", q.get("QuestionID"));
                row.add("Question", q.get("Question"));
                row.addProperty("QuestionImg", "");
                row.add("IsMandatory", q.get("IsMandatory"));
                row.add("OptionID", o.get("OptionID"));
                row.add("OptionName", o.get("OptionName"));
                row.addProperty("OptionImg", "");
                boolean chosen = acct.getAsJsonArray("survey").contains(o.get("OptionID"));
                if (saved) row.addProperty("IsSelected", chosen ? "1" : "0");
                else row.addProperty("IsSelected", chosen);
                row.add("EfficiencyScore", o.get("EfficiencyScore"));
                rows.add(row);
            }
        }
        return rows;
    }

    /** Scores from the answers against the neighbours', usage by month, and the recommendations the chosen options lead to. */
    private static Response recommendations(JsonObject eff, JsonObject acct, String accountNumber) {
        double score = 0;
        double max = 0;
        JsonArray recs = new JsonArray();
        for (JsonElement qe : eff.getAsJsonArray("survey")) {
            double best = 0;
            for (JsonElement oe : qe.getAsJsonObject().getAsJsonArray("Options")) {
                JsonObject o = oe.getAsJsonObject();
                best = Math.max(best, o.get("EfficiencyScore").getAsDouble());
                if (!acct.getAsJsonArray("survey").contains(o.get("OptionID"))) continue;
                score += o.get("EfficiencyScore").getAsDouble();
                if (o.has("Recommendation")) {
                    JsonObject rec = o.getAsJsonObject("Recommendation").deepCopy();
                    rec.add("RecommendationID", o.get("OptionID"));
                    rec.addProperty("ImageURL", "");
                    recs.add(rec);
                }
            }
            max += best;
        }
        JsonArray homes = eff.getAsJsonArray("homes");
        JsonObject me = home(homes, accountNumber);
        // percentages: the answers' score of the best possible, and the neighbours' efficiency as
        // the least annual usage held over theirs; the rating is the home's percentage out of 5
        double least = Double.MAX_VALUE;
        for (JsonElement e : homes) least = Math.min(least, usage(e.getAsJsonObject(), -1));
        double[] n = neighbours(homes, accountNumber, -1);
        long you = max == 0 ? 0 : Math.round(score / max * 100);
        JsonObject details = new JsonObject();
        details.addProperty("You", String.valueOf(you));
        details.addProperty("EffecientNeighbor", String.valueOf(Math.round(least / n[1] * 100)));
        details.addProperty("AllNeighbor", String.valueOf(Math.round(least / n[0] * 100)));
        details.addProperty("MaxScore", "100");
        details.addProperty("Scale", String.valueOf(Math.round(you / 20.0)));
        JsonArray yours = new JsonArray();
        JsonArray efficient = new JsonArray();
        JsonArray all = new JsonArray();
        for (int m = 0; m < 12 && me != null; m++) {
            double[] nm = neighbours(homes, accountNumber, m);
            yours.add(consumed(m, usage(me, m), "You"));
            efficient.add(consumed(m, nm[1], "EfficientNeighbours"));
            all.add(consumed(m, nm[0], "AllNeighbours"));
        }
        JsonArray address = new JsonArray();
        JsonObject a = new JsonObject();
        a.addProperty("CompleteAddress", me == null ? "" : me.get("address").getAsString());
        address.add(a);
        JsonArray neighbourDetails = new JsonArray();
        neighbourDetails.add(details);
        JsonObject reply = new JsonObject();
        reply.add("_objNeighbourDetailsList", neighbourDetails);
        reply.add("_objYourConsumedDetailsList", yours);
        reply.add("_objNeighboursConsumedDetailsList", efficient);
        reply.add("_objAllNeighboursConsumedDetailsList", all);
        reply.add("_objRecomandedDescriptionListList", recs);
        reply.add("_objBillAddressList", address);
        return Response.ok(reply);
    }

    private static JsonObject consumed(int month, double kwh, String type) {
        JsonObject o = new JsonObject();
        o.addProperty("MOD", String.valueOf(month + 1));
        o.addProperty("YOD", "2026");
        o.addProperty("PowerConsumed", String.valueOf(Math.round(kwh)));
        o.addProperty("GasConsumed", "0");
        o.addProperty("Type", type);
        return o;
    }

    /** Hours from now to the event's start (0 once it has started). */
    private static long countDown(JsonObject event) {
        long hours = Duration.between(LocalDateTime.now(), LocalDateTime.parse(event.get("EventDate").getAsString())).toHours();
        return Math.max(0, hours);
    }

    /** The account's events (opted in unless it opted out) and the savings of the past ones it took part in. */
    private static Response drData(JsonObject eff, JsonObject acct) {
        JsonArray r1 = new JsonArray();
        double yearUnits = 0;
        double yearAmount = 0;
        int optIn = 0;
        int optOut = 0;
        int passed = 0;
        for (JsonElement e : eff.getAsJsonArray("drEvents")) {
            JsonObject event = e.getAsJsonObject();
            boolean out = acct.getAsJsonArray("drOptOut").contains(event.get("CampaignUserEventId"));
            long countDown = countDown(event);
            JsonObject row = new JsonObject();
            for (String key : new String[]{"ProgramName", "CampaignUserEventId", "Duration", "Curtailment"}) row.add(key, event.get(key));
            row.addProperty("EventDate", LocalDateTime.parse(event.get("EventDate").getAsString()).format(SHOWN));
            row.addProperty("EndDate", LocalDateTime.parse(event.get("EndDate").getAsString()).format(SHOWN));
            row.addProperty("CountDown", String.valueOf(countDown));
            row.addProperty("OptStatus", out ? "0" : "1");
            double units = countDown > 0 || out ? 0 : event.get("Curtailment").getAsDouble() * event.get("Duration").getAsDouble();
            JsonObject saving = new JsonObject();
            saving.addProperty("SavedUnits", money(units));
            saving.addProperty("SavedAmount", money(units * eff.get("drRate").getAsDouble()));
            saving.addProperty("IncentiveEarned", money(units > 0 ? eff.get("drIncentive").getAsDouble() : 0));
            row.add("EventSaving", saving);
            r1.add(row);
            if (out) optOut++;
            else optIn++;
            if (countDown == 0) {
                passed++;
                yearUnits += units;
                yearAmount += units * eff.get("drRate").getAsDouble();
            }
        }
        JsonObject data = new JsonObject();
        data.add("r1", r1);
        data.addProperty("CurrentYearPassed", String.valueOf(passed));
        data.addProperty("TotalOptIn", String.valueOf(optIn));
        data.addProperty("TotalOptOut", String.valueOf(optOut));
        JsonObject year = new JsonObject();
        year.addProperty("SavedUnits", money(yearUnits));
        year.addProperty("SavedAmount", money(yearAmount));
        year.addProperty("IncentiveEarned", money(passed == 0 ? 0 : eff.get("drIncentive").getAsDouble() * (passed - countOptedOutPast(eff, acct))));
        data.add("AccountYearlySaving", year);
        data.add("AccountMonthlySaving", year.deepCopy());
        JsonObject reply = status(1, "");
        reply.add("Data", data);
        return Response.ok(reply);
    }

    private static int countOptedOutPast(JsonObject eff, JsonObject acct) {
        int n = 0;
        for (JsonElement e : eff.getAsJsonArray("drEvents")) {
            JsonObject event = e.getAsJsonObject();
            if (countDown(event) == 0 && acct.getAsJsonArray("drOptOut").contains(event.get("CampaignUserEventId"))) n++;
        }
        return n;
    }
}
