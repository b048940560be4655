package service;

import java.util.ArrayList;

import json.JsonArray;
import json.JsonObject;

/** A topic a service or Connect-Me request can be about: its id, title and form template. */
public final class ServiceTopic {
    public String id = "";
    public String name = "";
    public String description = "";
    public String templateTypeId = "";
    /** True for a service request topic, false for a Connect-Me one. */
    public boolean isService;

    /** The topics of the array's objects, in order; other entries are skipped. */
    public static ArrayList<ServiceTopic> fromJsonArray(JsonArray array, boolean isService) {
        ArrayList<ServiceTopic> topics = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JsonObject json = array.optJsonObject(i);
            if (json == null) {
                continue;
            }
            ServiceTopic topic = new ServiceTopic();
            topic.id = json.optString("TopicId", json.optString("Id", ""));
            topic.name = json.optString("TopicName", json.optString("Name", ""));
            topic.description = json.optString("Description", "");
            topic.templateTypeId = json.optString("TemplateTypeId", "");
            topic.isService = isService;
            topics.add(topic);
        }
        return topics;
    }
}
