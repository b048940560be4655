/*
 * Builds a TopicsResponse whose topics come from a top-level JSON array body via
 * ServiceTopic.fromJsonArray with false as its second argument, for ResponseParser's
 * GET_CONNECT_ME_TOPIC tag. Unlike ServiceTopicsParser, it reads no Table1 or Table2 and leaves
 * holidayDates untouched.
 */
package app.response.parser;

import service.ServiceTopic;
import service.TopicsResponse;
import androidx.activity.AppHelpers;
import json.JsonArray;
import result.ApiResult;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import app.util.Preconditions;

public final class ConnectMeTopicsParser extends FunctionReferenceImpl implements Function1 {
    public ConnectMeTopicsParser(Object obj) {
        super(1, obj, ResponseParser.class, "parseConnectMeTopics", "parseConnectMeTopics(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public final Object invoke(Object p0) {
        String p02 = (String) p0;
        Preconditions.checkNotNullParameter(p02, "p0");
        ResponseParser responseParser = (ResponseParser) this.receiver;
        responseParser.getClass();
        try {
            JsonArray jsonArray = new JsonArray(p02);
            TopicsResponse service = new TopicsResponse();
            // Clearing first leaves topics holding only the parsed entries, whatever the new
            // TopicsResponse started with.
            service.topics.clear();
            service.topics.addAll(ServiceTopic.fromJsonArray(jsonArray, false));
            return new ApiResult.Success(service);
        } catch (Exception e) {
            return AppHelpers.i(e, "We apologize for the inconvenience but the service is currently unavailable, please try again later.", "");
        }
    }
}
