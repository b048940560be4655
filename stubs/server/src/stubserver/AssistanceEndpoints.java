/* Replacement server (stand-in for the utility's backend): energy assistance, electric vehicles and charging stations, thermostats. */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import stubserver.ReplacementServer.Request;
import stubserver.ReplacementServer.Response;

/**
 * Energy assistance (the choices, the eligibility check against the income limit held per household
 * size, the application it opens and its household data), the account's electric vehicles and the
 * charging stations near a point or in a city or zip, and the smart thermostats (the maker's token for
 * the customer's code, the makers' links, the thermostats linked to the account).
 */
final class AssistanceEndpoints {
    private AssistanceEndpoints() {
    }

    static void register(ReplacementServer server, Store store) {
        assistance(server, store);
        vehicles(server, store);
        thermostats(server, store);
    }

    private static void assistance(ReplacementServer server, Store store) {
        server.route("/UserLogin/GetAllMastersMob", r -> {
            if (store.userOf(r.token()) == null) return Endpoints.unauthorized();
            JsonObject masters = store.section("energyAssistance");
            JsonObject reply = new JsonObject();
            reply.add("objListMonthlyEnergyBill", masters.get("monthlyBills"));
            reply.add("objListHouseholdSize", masters.get("householdSizes"));
            reply.add("objListHHIncome", masters.get("incomes"));
            return Response.ok(reply);
        });
        // Eligible when the top of the chosen income range is within the limit held for the household size.
        server.route("/UserLogin/ValidateEligibilityMob", r -> {
            JsonObject user = store.userOf(r.token());
            if (user == null) return Endpoints.unauthorized();
            JsonObject masters = store.section("energyAssistance");
            JsonObject size = byId(masters.getAsJsonArray("householdSizes"), r.param("HouseholdSize"));
            JsonObject income = byId(masters.getAsJsonArray("incomes"), r.param("HHIncomeId"));
            if (size == null || income == null) return Response.ok(eligibility(masters, "0", "Please choose your household size and income."));
            boolean eligible = income.get("max").getAsDouble() <= size.get("incomeLimit").getAsDouble();
            if (!eligible) return Response.ok(eligibility(masters, "0", "Your household income is above the limit for a household of " + size.get("Name").getAsString() + "."));
            JsonObject application = new JsonObject();
            application.addProperty("AccountNumber", account(store, user, r).get("customerAccountId").getAsString());
            application.addProperty("UserID", user.get("userId").getAsString());
            application.add("HouseholdSize", size.get("Name"));
            application.add("HHIncome", income.get("Name"));
            application.addProperty("MonthlyEnergyBillId", r.param("MonthlyEnergyBillId"));
            application.addProperty("Status", "Started");
            store.add("assistanceApplications", application);
            return Response.ok(eligibility(masters, "1", "You may be eligible for energy assistance."));
        });
        // The applicant's household as the application holds it.
        server.route("/UserLogin/GetSetApplicantHouseholdInformationMob", r -> {
            JsonObject user = store.userOf(r.token());
            if (user == null) return Endpoints.unauthorized();
            String number = account(store, user, r).get("customerAccountId").getAsString();
            JsonObject found = null;
            for (JsonElement e : store.list("assistanceApplications")) {
                if (e.getAsJsonObject().get("AccountNumber").getAsString().equals(number)) found = e.getAsJsonObject();
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("Status", found == null ? "0" : "1");
            if (found != null) reply.add("Household", found);
            return Response.ok(reply);
        });
    }

    private static JsonObject eligibility(JsonObject masters, String status, String message) {
        JsonObject row = new JsonObject();
        row.addProperty("Status", status);
        row.addProperty("Message", message);
        JsonArray messages = new JsonArray();
        messages.add(row);
        JsonObject reply = new JsonObject();
        reply.add("objListLIHEAPMessage", messages);
        reply.add("RebateProgram", status.equals("1") ? masters.get("programs") : new JsonArray());
        return reply;
    }

    private static void vehicles(ReplacementServer server, Store store) {
        server.route("/cisapi/api/v1/GetElectricVehicles", r -> {
            JsonObject user = store.userOf(r.token());
            if (user == null) return Endpoints.unauthorized();
            JsonObject acct = store.accountOf(user, r.param("CustomerAccountId"));
            if (acct == null) acct = Endpoints.starred(user);
            JsonArray list = new JsonArray();
            if (acct.has("vehicles")) {
                for (JsonElement e : acct.getAsJsonArray("vehicles")) list.add(vehicle(e.getAsJsonObject()));
            }
            JsonObject reply = new JsonObject();
            reply.add("vehicles", list);
            return Response.ok(reply);
        });
        // Near a point (the service area's centre when the app sends none) within Radius miles, at most
        // Count, nearest first; or those whose city or zip is CityZip.
        server.route("/cisapi/api/v1/GetChargingStations", r -> {
            if (store.userOf(r.token()) == null) return Endpoints.unauthorized();
            JsonObject ev = store.section("evCharging");
            double lat = number(r.param("Latitude"));
            double lon = number(r.param("Longitude"));
            if (lat == 0 && lon == 0) {
                lat = ev.getAsJsonObject("areaCentre").get("latitude").getAsDouble();
                lon = ev.getAsJsonObject("areaCentre").get("longitude").getAsDouble();
            }
            String cityZip = r.param("CityZip").trim();
            double radius = r.param("Radius").isEmpty() ? Double.MAX_VALUE : number(r.param("Radius"));
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : ev.getAsJsonArray("stations")) {
                JsonObject s = e.getAsJsonObject();
                if (!cityZip.isEmpty() && !s.get("city").getAsString().equalsIgnoreCase(cityZip) && !s.get("zip").getAsString().equals(cityZip)) continue;
                double miles = miles(lat, lon, s.get("latitude").getAsDouble(), s.get("longitude").getAsDouble());
                if (cityZip.isEmpty() && miles > radius) continue;
                JsonObject row = s.deepCopy();
                row.addProperty("distance", String.format(java.util.Locale.US, "%.1f", miles));
                row.addProperty("vicinity", s.get("city").getAsString() + ", " + s.get("state").getAsString() + " " + s.get("zip").getAsString());
                row.addProperty("miles", miles);
                rows.add(row);
            }
            rows.sort((a, b) -> Double.compare(a.get("miles").getAsDouble(), b.get("miles").getAsDouble()));
            int count = r.param("Count").isEmpty() ? rows.size() : (int) number(r.param("Count"));
            JsonArray stations = new JsonArray();
            for (JsonObject row : rows.subList(0, Math.min(count, rows.size()))) stations.add(row);
            JsonObject reply = new JsonObject();
            reply.add("stations", stations);
            return Response.ok(reply);
        });
    }

    /** A held vehicle with what its battery state gives: remaining range, time to a full charge. */
    private static JsonObject vehicle(JsonObject v) {
        JsonObject row = v.deepCopy();
        double pct = v.get("chargingPercentage").getAsDouble();
        row.addProperty("chargingPercentage", String.valueOf((int) pct));
        row.addProperty("remainingBattery", (int) pct + "%");
        row.addProperty("drivingRange", Math.round(v.get("fullRangeMiles").getAsDouble() * pct / 100) + " mi");
        double hours = v.get("batteryKwh").getAsDouble() * (100 - pct) / 100 / v.get("chargerKw").getAsDouble();
        row.addProperty("timeRemaining", (int) hours + " h " + Math.round((hours - (int) hours) * 60) + " min");
        return row;
    }

    /**
     * The makers' sign-in is an outside service: its page (/signin, opened in the phone's browser) takes
     * the customer's maker account and shows a one-time code, which the customer types into the app;
     * GetTokenNet exchanges an unused code it issued for a token and keeps the maker account's thermostats
     * as linked to the user. The account's linked thermostats are read back by GetThermostatInDB, their
     * state by GetAllLocations.
     */
    private static void thermostats(ReplacementServer server, Store store) {
        server.route("/SmartHome/GetThermostatURL", r -> Response.ok(store.section("thermostats").get("makerUrls")));
        server.route("/signin", r -> Response.ok("<html><body><h1>Sign in</h1><form action=\"/signin/authorize\" method=\"get\">"
                + "<input name=\"username\"><input name=\"password\" type=\"password\"><button>Sign in</button></form></body></html>"));
        server.route("/signin/authorize", r -> {
            JsonObject makers = store.section("thermostats");
            for (JsonElement e : makers.getAsJsonArray("makerAccounts")) {
                JsonObject account = e.getAsJsonObject();
                if (!account.get("username").getAsString().equalsIgnoreCase(r.param("username").trim())
                        || !account.get("password").getAsString().equals(r.param("password"))) continue;
                // six digits from the account and the number of codes issued so far: each sign-in gets its own
                String pin = String.format("%06d", Math.floorMod((account.get("username").getAsString() + store.list("thermostatCodes").size()).hashCode(), 1000000));
                JsonObject code = new JsonObject();
                code.addProperty("code", pin);
                code.add("username", account.get("username"));
                store.add("thermostatCodes", code);
                return Response.ok("<html><body><h1>Signed in</h1><p>Your authorization code: <b id=\"code\">" + pin
                        + "</b></p><p>Enter it in the app to link your thermostats. It can be used once.</p></body></html>");
            }
            return Response.ok("<html><body><h1>Sign in</h1><p>The username or password is incorrect.</p></body></html>");
        });
        server.route("/HoneyWell/GetTokenNet", r -> {
            JsonObject user = store.userOf(r.token());
            if (user == null) return Endpoints.unauthorized();
            JsonObject issued = null;
            for (JsonElement e : store.list("thermostatCodes")) {
                if (e.getAsJsonObject().get("code").getAsString().equals(r.param("Code").trim()) && !e.getAsJsonObject().has("used")) issued = e.getAsJsonObject();
            }
            if (issued == null) return Response.status(400, "{\"message\":\"The authorisation code is not valid. Please sign in again.\"}");
            issued.addProperty("used", true);
            String token = java.util.UUID.randomUUID().toString();
            for (JsonElement e : makerAccount(store, issued.get("username").getAsString()).getAsJsonArray("devices")) {
                JsonObject link = new JsonObject();
                link.add("UserID", user.get("userId"));
                link.add("DeviceID", e.getAsJsonObject().get("DeviceID"));
                link.add("DeviceName", e.getAsJsonObject().get("DeviceName"));
                link.addProperty("IsActive", true);
                link.add("MakerAccount", issued.get("username"));
                link.addProperty("AccessToken", token);
                store.add("linkedThermostats", link);
            }
            return Response.ok(token);
        });
        server.route("/SmartHome/GetThermostatInDB", r -> {
            JsonObject user = store.userOf(r.token());
            if (user == null) return Endpoints.unauthorized();
            JsonArray table = new JsonArray();
            for (JsonObject link : links(store, user)) {
                JsonObject row = new JsonObject();
                for (String key : new String[]{"DeviceID", "DeviceName", "IsActive"}) row.add(key, link.get(key));
                table.add(row);
            }
            JsonObject reply = new JsonObject();
            reply.add("Table", table);
            return Response.ok(reply);
        });
        // The maker's location of the user's linked thermostats, with the state the maker holds for each.
        server.route("/HoneyWell/GetAllLocations", r -> {
            JsonObject user = store.userOf(r.token());
            if (user == null) return Endpoints.unauthorized();
            JsonArray locations = new JsonArray();
            for (JsonObject link : links(store, user)) {
                JsonObject maker = makerAccount(store, link.get("MakerAccount").getAsString());
                if (locations.size() == 0) {
                    JsonObject location = new JsonObject();
                    location.add("locationID", maker.get("username"));
                    location.add("name", maker.get("location"));
                    location.add("devices", new JsonArray());
                    locations.add(location);
                }
                for (JsonElement d : maker.getAsJsonArray("devices")) {
                    if (d.getAsJsonObject().get("DeviceID").equals(link.get("DeviceID"))) {
                        locations.get(0).getAsJsonObject().getAsJsonArray("devices").add(d.getAsJsonObject().get("status"));
                    }
                }
            }
            return Response.ok(locations);
        });
    }

    private static JsonObject makerAccount(Store store, String username) {
        for (JsonElement e : store.section("thermostats").getAsJsonArray("makerAccounts")) {
            if (e.getAsJsonObject().get("username").getAsString().equals(username)) return e.getAsJsonObject();
        }
        return null;
    }

    private static List<JsonObject> links(Store store, JsonObject user) {
        List<JsonObject> links = new ArrayList<>();
        for (JsonElement e : store.list("linkedThermostats")) {
            if (e.getAsJsonObject().get("UserID").getAsString().equals(user.get("userId").getAsString())) links.add(e.getAsJsonObject());
        }
        return links;
    }

    private static JsonObject account(Store store, JsonObject user, Request r) {
        JsonObject acct = store.accountOf(user, r.param("AccountNumber"));
        return acct != null ? acct : Endpoints.starred(user);
    }

    private static JsonObject byId(JsonArray list, String id) {
        for (JsonElement e : list) {
            if (e.getAsJsonObject().get("Id").getAsString().equals(id)) return e.getAsJsonObject();
        }
        return null;
    }

    private static double number(String text) {
        try {
            return Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static double miles(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 3958.8 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
