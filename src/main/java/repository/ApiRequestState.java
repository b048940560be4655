/*
 * Parses replies to the home energy report request into a Report. ApiClient obtains the anonymous
 * parser through getResponseParser. The parser only accepts the GET_ENERGY_EFFICIENCY_REPORT tag
 * and hands the body to Report.fromJson, which fills three lists from three JSON arrays. Other
 * tags and parse exceptions come back as Failure results rather than as thrown exceptions.
 */
package repository;

import java.util.ArrayList;

import callback.ApiCallback;
import energysaving.Efficiency;
import json.JsonArray;
import json.JsonObject;
import myhomedata.ReportTypeHolder;
import myhomemodel.ReportItem;
import network.ApiClient;
import parser.ApiResponseParser;
import result.ApiResult;
import summary.SummaryItem;

/**
 * The home report repository: GET_ENERGY_EFFICIENCY_REPORT replies are read into a Report (the
 * saving tips and programmes that fit the home, the end uses and the neighbour comparison).
 */
public final class ApiRequestState extends ApiClient {
    private final ApiResponseParser parser = new ApiResponseParser() {
        @Override
        public ApiResult<Object> parseResponse(String body, String tag, int statusCode) {
            // Any other tag yields a Failure with an empty message and reason. The statusCode
            // argument is not used.
            if (!"GET_ENERGY_EFFICIENCY_REPORT".equals(tag)) {
                return new ApiResult.Failure<>("", "");
            }
            // Any RuntimeException thrown while building the JsonObject or the Report is turned
            // into the generic error failure.
            try {
                return new ApiResult.Success<>(Report.fromJson(new JsonObject(body)));
            } catch (RuntimeException e) {
                return new ApiResult.Failure<>(ApiResponseParser.GENERIC_ERROR, "");
            }
        }
    };

    public ApiRequestState(ApiCallback callback) {
        super(callback);
    }

    @Override
    public ApiResponseParser getResponseParser() {
        return parser;
    }

    /** A home report reply. */
    public static final class Report {
        public final ArrayList<Efficiency> efficiencies = new ArrayList<>();
        public final ReportTypeHolder detail = new ReportTypeHolder();

        /**
         * A missing array leaves its list empty, because the null check is part of each loop
         * condition. Rows are added in array order.
         */
        static Report fromJson(JsonObject json) {
            Report report = new Report();
            JsonArray efficiencies = json.optJsonArray("EfficiencyData");
            for (int i = 0; efficiencies != null && i < efficiencies.length(); i++) {
                report.efficiencies.add(Efficiency.fromJson(efficiencies.optJsonObject(i)));
            }
            JsonArray uses = json.optJsonArray("ReportData");
            for (int i = 0; uses != null && i < uses.length(); i++) {
                // If optJsonObject returns null for an entry, the optString call below throws
                // NullPointerException, and the parser turns that into the generic failure.
                JsonObject row = uses.optJsonObject(i);
                ReportItem item = new ReportItem();
                // A missing field becomes "". For example, a row {"Key":"HVAC"} gives key "HVAC"
                // with an empty title and value.
                item.key = row.optString("Key", "");
                item.title = row.optString("Title", "");
                item.value = row.optString("Value", "");
                report.detail.items.add(item);
            }
            JsonArray neighbours = json.optJsonArray("NeighbourData");
            for (int i = 0; neighbours != null && i < neighbours.length(); i++) {
                JsonObject row = neighbours.optJsonObject(i);
                SummaryItem item = new SummaryItem();
                item.label = row.optString("Label", "");
                item.value = row.optString("Value", "");
                item.unit = row.optString("Unit", "");
                // Neighbour rows go into detail.summary, while end-use rows go into detail.items.
                report.detail.summary.add(item);
            }
            return report;
        }
    }
}
