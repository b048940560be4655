/*
 * Reads a JSON object body with two arrays into one TopicsResponse: Table1 rows supply
 * holidayDates, and Table2 supplies topics through ServiceTopic.fromJsonArray with true as its
 * second argument. ResponseParser uses it for GET_SERVICE_TOPIC. An exception anywhere returns
 * AppHelpers.i's result with a fixed message.
 */
package app.response.parser;

import java.util.ArrayList;

import service.ServiceTopic;
import service.TopicsResponse;

import app.util.StringUtils;

import androidx.activity.AppHelpers;
import json.JsonArray;
import json.JsonObject;
import result.ApiResult;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import app.util.Preconditions;

public final class ServiceTopicsParser extends FunctionReferenceImpl implements Function1 {
    public ServiceTopicsParser(Object obj) {
        super(1, obj, ResponseParser.class, "parseServiceTopics", "parseServiceTopics(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public final Object invoke(Object p0) {
        String p02 = (String) p0;
        Preconditions.checkNotNullParameter(p02, "p0");
        ResponseParser responseParser = (ResponseParser) this.receiver;
        responseParser.getClass();
        try {
            JsonObject jsonObject = new JsonObject(p02);
            TopicsResponse service = new TopicsResponse();
            JsonArray holidays = jsonObject.optJsonArray("Table1");
            // When Table1 yields null, an empty array takes its place, so the body still parses
            // and holidayDates ends up empty.
            if (holidays == null) {
                holidays = new JsonArray();
            }
            service.holidayDates.clear();
            for (int holidayIndex = 0, holidayLength = holidays.length(); holidayIndex < holidayLength; holidayIndex++) {
                // Elements that are not objects are skipped; for example a Table1 of two objects
                // and one number adds two dates.
                if (holidays.get(holidayIndex) instanceof JsonObject) {
                    JsonObject holiday = holidays.optJsonObject(holidayIndex);
                    service.holidayDates.add(StringUtils.orEmpty(holiday.optString("HolidayDate", "")));
                }
            }
            service.topics.clear();
            ArrayList<ServiceTopic> topics = service.topics;
            JsonArray services = jsonObject.optJsonArray("Table2");
            // Table2 gets the same null fallback, so fromJsonArray receives an empty array rather
            // than null.
            if (services == null) {
                services = new JsonArray();
            }
            topics.addAll(ServiceTopic.fromJsonArray(services, true));
            return new ApiResult.Success(service);
        } catch (Exception e) {
            return AppHelpers.i(e, "We apologize for the inconvenience but the service is currently unavailable, please try again later.", "");
        }
    }
}
