package com.pelnelio.scm.module.outage.model;

import java.util.ArrayList;

import json.JsonArray;
import json.JsonObject;

/**
 * An account's alerts for one category (GET_ALERTS): the alerts the category offers and the
 * contacts subscribed to them, each by channel ("Email", "Text", "VoiceCall").
 */
public final class AlertsData {

    /** One subscribed contact: its channel, the address or number, and its label. */
    public static final class AlertSubscriptions {
        private final String type;
        private final String contact;
        private final String label;

        public AlertSubscriptions(String type, String contact, String label) {
            this.type = type;
            this.contact = contact;
            this.label = label;
        }

        public String getType() {
            return type;
        }

        public String getContact() {
            return contact;
        }

        public String getLabel() {
            return label;
        }
    }

    private final ArrayList<String> alerts = new ArrayList<>();
    private final ArrayList<AlertSubscriptions> subscriptions = new ArrayList<>();

    public ArrayList<String> getAlerts() {
        return alerts;
    }

    public ArrayList<AlertSubscriptions> getSubscriptions() {
        return subscriptions;
    }

    /** {alerts: [name, ...], subscriptions: [{type, contact, label}, ...]}. */
    public static AlertsData fromJson(JsonObject json) {
        AlertsData data = new AlertsData();
        JsonArray alerts = json.optJsonArray("alerts");
        if (alerts != null) {
            for (int i = 0; i < alerts.length(); i++) {
                data.alerts.add(alerts.optString(i, ""));
            }
        }
        JsonArray subscriptions = json.optJsonArray("subscriptions");
        if (subscriptions != null) {
            for (int i = 0; i < subscriptions.length(); i++) {
                JsonObject item = subscriptions.optJsonObject(i);
                if (item != null) {
                    data.subscriptions.add(new AlertSubscriptions(item.optString("type", ""),
                            item.optString("contact", ""), item.optString("label", "")));
                }
            }
        }
        return data;
    }
}
