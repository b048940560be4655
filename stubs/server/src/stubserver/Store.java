/* Replacement server (stand-in for the utility's backend): the data it holds, loaded from data.json. */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public final class Store {
    private final JsonObject data;
    private final Map<String, JsonObject> sessions = new HashMap<>();

    Store(JsonObject data) {
        this.data = data;
    }

    public synchronized JsonObject config() {
        return data.getAsJsonObject("config");
    }

    public synchronized JsonArray users() {
        return data.getAsJsonArray("users");
    }

    public synchronized JsonObject user(String username) {
        for (JsonElement e : users()) {
            if (e.getAsJsonObject().get("username").getAsString().equalsIgnoreCase(username)) return e.getAsJsonObject();
        }
        return null;
    }

    /** A new session token for the user (issued at login). */
    public synchronized String issueToken(JsonObject user) {
        String token = UUID.randomUUID().toString();
        sessions.put(token, user);
        return token;
    }

    /** The signed-in user of the token, or null. */
    public synchronized JsonObject userOf(String token) {
        return sessions.get(token);
    }

    /** Keeps the device (push token) the user's app registered. */
    public synchronized void registerDevice(JsonObject user, JsonObject params) {
        if (!user.has("devices")) user.add("devices", new JsonArray());
        user.getAsJsonArray("devices").add(params.deepCopy());
    }

    /** An account's balance: its bills less its payments. */
    public static double balance(JsonObject account) {
        double total = 0;
        for (JsonElement b : account.getAsJsonArray("bills")) total += b.getAsJsonObject().get("amount").getAsDouble();
        for (JsonElement p : account.getAsJsonArray("payments")) total -= p.getAsJsonObject().get("amount").getAsDouble();
        return Math.round(total * 100) / 100.0;
    }

    /** The due date of the account's latest bill ("" when it has none). */
    public static String nextDueDate(JsonObject account) {
        JsonArray bills = account.getAsJsonArray("bills");
        return bills.size() == 0 ? "" : bills.get(bills.size() - 1).getAsJsonObject().get("dueDate").getAsString();
    }

    public synchronized JsonObject snapshot() {
        return data.deepCopy();
    }

    /** The user with the e-mail address (case ignored), or null. */
    public synchronized JsonObject userByEmail(String email) {
        for (JsonElement e : users()) {
            if (e.getAsJsonObject().get("email").getAsString().equalsIgnoreCase(email.trim())) return e.getAsJsonObject();
        }
        return null;
    }

    /** The user's account with the account or utility account number, or null. */
    public synchronized JsonObject accountOf(JsonObject user, String number) {
        for (JsonElement e : user.getAsJsonArray("accounts")) {
            JsonObject a = e.getAsJsonObject();
            if (a.get("customerAccountId").getAsString().equals(number) || a.get("utilityAccountNumber").getAsString().equals(number)) return a;
        }
        return null;
    }

    /** The signed-in user's account (by the token) with the account or utility account number, or null. */
    public synchronized JsonObject accountOf(String token, String number) {
        JsonObject user = userOf(token);
        return user == null ? null : accountOf(user, number);
    }

    /** A top-level list of the data (e.g. "billingQueries"), made empty when absent. */
    public synchronized JsonArray list(String key) {
        if (!data.has(key)) data.add(key, new JsonArray());
        return data.getAsJsonArray(key);
    }

    /** A top-level section of the held data (an area's catalogue), live; made empty when absent. */
    public synchronized JsonObject section(String key) {
        if (!data.has(key)) data.add(key, new JsonObject());
        return data.getAsJsonObject(key);
    }

    /** Adds an item to a top-level list of the data. */
    public synchronized void add(String key, JsonObject item) {
        list(key).add(item);
    }

    /** Keeps a mail the server sends (the "outbox" list). */
    public synchronized void sendMail(String to, String subject, String body) {
        JsonObject mail = new JsonObject();
        mail.addProperty("to", to);
        mail.addProperty("subject", subject);
        mail.addProperty("body", body);
        list("outbox").add(mail);
    }

    /** Gives the user a new temporary password in place of the old one and returns it. */
    public synchronized String resetPassword(JsonObject user) {
        String password = "Tmp#" + UUID.randomUUID().toString().substring(0, 8);
        user.addProperty("password", password);
        return password;
    }
}
