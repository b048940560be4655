package service;

import java.util.ArrayList;

/** The request topics, with the holidays on which no service date can be picked. */
public final class TopicsResponse {
    public final ArrayList<ServiceTopic> topics = new ArrayList<>();
    public final ArrayList<String> holidayDates = new ArrayList<>();
}
