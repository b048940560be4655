/* Replacement server (stand-in for the utility's backend): usage, outages and outage reports. */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import stubserver.ReplacementServer.Response;

final class UsageOutagesEndpoints {
    private UsageOutagesEndpoints() {
    }

    static void register(ReplacementServer server, Store store) {
        // The meters of one of the user's accounts (GET_USAGE_METER).
        server.route("/cisapi/api/v1/GetUsageMeters", r -> {
            JsonObject user = store.userOf(r.token());
            if (user == null) return Endpoints.unauthorized();
            JsonObject account = store.accountOf(user, r.param("CustomerAccountId"));
            if (account == null) return Endpoints.error(404, "No such account.", "NOT_FOUND");
            JsonArray meters = new JsonArray();
            for (JsonElement e : meters(account)) {
                JsonObject m = e.getAsJsonObject(), meter = new JsonObject();
                for (String key : new String[]{"meterNumber", "meterName", "serviceType"}) meter.add(key, m.get(key));
                meters.add(meter);
            }
            JsonObject reply = new JsonObject();
            reply.add("meters", meters);
            return Response.ok(reply);
        });
        // A meter's usage (IL-CX_057), computed from its readings; the customer is the account's customer number.
        server.route("/cisapi/api/v1/GetUsage", r -> {
            JsonObject user = store.userOf(r.token());
            if (user == null) return Endpoints.unauthorized();
            for (JsonElement e : user.getAsJsonArray("accounts")) {
                JsonObject account = e.getAsJsonObject();
                if (!account.get("customerNumber").getAsString().equals(r.param("CustomerAccountId"))
                        && !account.get("customerAccountId").getAsString().equals(r.param("CustomerAccountId"))) continue;
                for (JsonElement m : meters(account)) {
                    if (m.getAsJsonObject().get("meterNumber").getAsString().equals(r.param("MeterId"))) return Response.ok(usage(account, m.getAsJsonObject()));
                }
            }
            return Endpoints.error(404, "No such meter.", "NOT_FOUND");
        });
        // The outages for the map: current and planned, with the reported ones.
        server.route("/cisapi/api/v1/GetOutages", r -> {
            JsonArray current = new JsonArray(), planned = new JsonArray();
            int currentOut = 0, plannedOut = 0;
            for (JsonElement e : store.list("outages")) {
                JsonObject o = e.getAsJsonObject();
                boolean isPlanned = "PLANNED".equals(o.get("type").getAsString());
                (isPlanned ? planned : current).add(o);
                if (isPlanned) plannedOut += o.get("customersAffected").getAsInt();
                else currentOut += o.get("customersOut").getAsInt();
            }
            JsonObject reply = new JsonObject();
            reply.add("currentOutages", current);
            reply.add("plannedOutages", planned);
            reply.addProperty("currentCount", currentOut);
            reply.addProperty("plannedCount", plannedOut);
            reply.addProperty("isWeatherAvailable", store.list("outageWeather").size() > 0);
            return Response.ok(reply);
        });
        // The signed-in customer's metered addresses where an outage can be reported (IL-CX_081).
        server.route("/cisapi/api/v1/GetAccountToReportOutage", r -> {
            JsonObject user = store.userOf(r.token());
            if (user == null) return Endpoints.unauthorized();
            JsonArray addresses = new JsonArray();
            List<String> seen = new ArrayList<>();
            for (JsonElement e : user.getAsJsonArray("accounts")) {
                for (JsonElement m : meters(e.getAsJsonObject())) {
                    JsonObject meter = m.getAsJsonObject();
                    if (!meter.get("serviceType").getAsString().equalsIgnoreCase(r.param("UtilityType").isEmpty() ? "ELECTRIC" : r.param("UtilityType"))
                            || seen.contains(meter.get("premiseId").getAsString())) continue;
                    seen.add(meter.get("premiseId").getAsString());
                    JsonObject address = new JsonObject(), item = new JsonObject();
                    address.add("id", meter.get("premiseId"));
                    address.add("name", meter.get("address"));
                    item.add("address", address);
                    item.addProperty("status", "ON");
                    addresses.add(item);
                }
            }
            JsonObject reply = new JsonObject();
            reply.add("meterAddresses", addresses);
            return Response.ok(reply);
        });
        // An account's alerts of a category (the report form asks for "Power": enrolled ones need no call back).
        server.route("/cisapi/api/v1/GetAlerts", r -> {
            JsonObject user = store.userOf(r.token());
            if (user == null) return Endpoints.unauthorized();
            JsonObject account = store.accountOf(user, r.param("CustomerAccountId"));
            JsonArray alerts = account != null && account.has("alerts") && account.getAsJsonObject("alerts").has(r.param("AlertCategory"))
                    ? account.getAsJsonObject("alerts").getAsJsonArray(r.param("AlertCategory")) : new JsonArray();
            JsonObject reply = new JsonObject();
            reply.add("alerts", alerts);
            reply.add("subscriptions", account != null && account.has("alertSubscriptions") && account.getAsJsonObject("alertSubscriptions").has(r.param("AlertCategory"))
                    ? account.getAsJsonObject("alertSubscriptions").getAsJsonArray(r.param("AlertCategory")) : new JsonArray());
            return Response.ok(reply);
        });
        // A report (IL-CX_067): stored with a ticket; a new address becomes an outage on the map, a repeat is "already reported".
        server.route("/cisapi/api/v1/SetOutageReport", r -> {
            JsonObject meter = meterAt(store, r.param("serviceAddressId"));
            if (meter == null) meter = meterAt(store, r.param("serviceAddress"));
            String address = meter != null ? meter.get("premiseId").getAsString() : r.param("serviceAddressId").isEmpty() ? r.param("serviceAddress") : r.param("serviceAddressId");
            if (address.isEmpty()) return Response.status(400, "{\"error\":{\"message\":\"Please choose the address of the outage.\",\"reason\":\"NO_ADDRESS\"}}");
            JsonObject reply = new JsonObject();
            for (JsonElement e : store.list("outageReports")) {
                JsonObject old = e.getAsJsonObject();
                if (old.get("address").getAsString().equalsIgnoreCase(address)) {
                    reply.addProperty("alreadyReported", true);
                    reply.add("ticketNumber", old.get("ticketNumber"));
                    return Response.ok(reply);
                }
            }
            JsonObject report = r.params.deepCopy();
            report.addProperty("address", address);
            report.addProperty("ticketNumber", "OR-" + (1001 + store.list("outageReports").size()));
            store.add("outageReports", report);
            JsonObject outage = new JsonObject();
            outage.addProperty("id", report.get("ticketNumber").getAsString());
            outage.addProperty("type", "CURRENT");
            outage.addProperty("latitude", meter == null ? 0 : meter.get("latitude").getAsDouble());
            outage.addProperty("longitude", meter == null ? 0 : meter.get("longitude").getAsDouble());
            outage.addProperty("zip", meter == null ? "" : meter.get("zip").getAsString());
            outage.addProperty("address", meter == null ? r.param("serviceAddress") : meter.get("city").getAsString());
            outage.addProperty("name", meter == null ? r.param("serviceAddress") : meter.get("address").getAsString());
            outage.addProperty("status", "Reported");
            outage.addProperty("severe", r.param("severity").toLowerCase().contains("sever") || r.param("severity").toLowerCase().contains("hazard"));
            outage.addProperty("dateTime", "");
            outage.addProperty("customersOut", 1);
            outage.addProperty("customersAffected", 1);
            outage.addProperty("cause", "Under investigation");
            outage.addProperty("color", "#F5A623");
            store.add("outages", outage);
            reply.addProperty("alreadyReported", false);
            reply.add("ticketNumber", report.get("ticketNumber"));
            return Response.ok(reply);
        });
    }

    private static JsonArray meters(JsonObject account) {
        return account.has("meters") ? account.getAsJsonArray("meters") : new JsonArray();
    }

    /** The meter at the premise, by its id or address (any user's, for a report made before signing in). */
    private static JsonObject meterAt(Store store, String premise) {
        for (JsonElement u : store.users()) {
            for (JsonElement a : u.getAsJsonObject().getAsJsonArray("accounts")) {
                for (JsonElement m : meters(a.getAsJsonObject())) {
                    JsonObject meter = m.getAsJsonObject();
                    if (meter.get("premiseId").getAsString().equalsIgnoreCase(premise) || meter.get("address").getAsString().equalsIgnoreCase(premise)) return meter;
                }
            }
        }
        return null;
    }

    /**
     * The period is the twelve months up to the account's latest reading. readings: the meter's months in it;
     * currentUsage: this period's months of the latest year, previousUsage: the same months a year before (0 when
     * unread); summary: the latest month, the month before and the month a year before, the period's monthly
     * average and its highest month.
     */
    private static JsonObject usage(JsonObject account, JsonObject meter) {
        String latest = "";
        for (JsonElement m : meters(account)) {
            for (JsonElement e : m.getAsJsonObject().getAsJsonArray("readings")) {
                String date = e.getAsJsonObject().get("date").getAsString();
                if (date.compareTo(latest) > 0) latest = date;
            }
        }
        double rate = meter.get("rate").getAsDouble();
        JsonArray readings = new JsonArray(), all = new JsonArray(), current = new JsonArray(), previous = new JsonArray(), items = new JsonArray();
        double total = 0, highest = 0;
        String from = latest.isEmpty() ? "" : String.format("%04d%s", Integer.parseInt(latest.substring(0, 4)) - 1, latest.substring(4));
        for (JsonElement e : meter.getAsJsonArray("readings")) {
            String date = e.getAsJsonObject().get("date").getAsString();
            JsonObject reading = reading(date, e.getAsJsonObject().get("usage").getAsDouble(), rate);
            all.add(reading);
            if (date.compareTo(from) <= 0 || date.compareTo(latest) > 0) continue;
            readings.add(reading);
            total += reading.get("usage").getAsDouble();
            highest = Math.max(highest, reading.get("usage").getAsDouble());
            if (date.startsWith(latest.substring(0, 4))) {
                current.add(reading);
                previous.add(find(meter, yearBefore(date), rate));
            }
        }
        if (readings.size() > 0) {
            String last = readings.get(readings.size() - 1).getAsJsonObject().get("date").getAsString();
            items.add(readings.get(readings.size() - 1));
            if (readings.size() > 1) items.add(readings.get(readings.size() - 2));
            items.add(find(meter, yearBefore(last), rate));
        }
        JsonObject summary = new JsonObject();
        summary.add("items", items);
        summary.addProperty("monthlyAverage", readings.size() == 0 ? 0 : Math.round(total / readings.size() * 100) / 100.0);
        summary.addProperty("highest", highest);
        JsonObject reply = new JsonObject();
        reply.add("unit", meter.get("unit"));
        reply.add("readings", readings);
        reply.add("currentUsage", current);
        reply.add("previousUsage", previous);
        reply.add("allReadings", all);
        reply.add("summary", summary);
        return reply;
    }

    private static String yearBefore(String date) {
        return String.format("%04d%s", Integer.parseInt(date.substring(0, 4)) - 1, date.substring(4));
    }

    private static JsonObject find(JsonObject meter, String date, double rate) {
        for (JsonElement e : meter.getAsJsonArray("readings")) {
            if (e.getAsJsonObject().get("date").getAsString().equals(date)) return reading(date, e.getAsJsonObject().get("usage").getAsDouble(), rate);
        }
        return reading(date, 0, rate);
    }

    private static JsonObject reading(String date, double usage, double rate) {
        JsonObject reading = new JsonObject();
        reading.addProperty("date", date);
        reading.addProperty("usage", usage);
        reading.addProperty("cost", Math.round(usage * rate * 100) / 100.0);
        return reading;
    }
}
