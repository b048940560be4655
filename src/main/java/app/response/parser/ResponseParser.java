/*
 * Routes an API response body to a parser chosen by its request tag. It passes the body, the
 * status code and a new parser object to one of four inherited helpers: parseWith,
 * parseWithDefaults, parseWithTag or parseUnknown. Each parser is a function object bound to this
 * ResponseParser, so its invoke can cast the receiver back. A tag matching no branch goes to
 * parseUnknown.
 */
package app.response.parser;

import app.util.Preconditions;
import result.ApiResult;
import parser.ApiResponseParser;

/**
 * Every parser class built here stores this instance as its receiver; no shown invoke body calls a
 * ResponseParser method on it beyond getClass.
 */
public final class ResponseParser extends ApiResponseParser {
    @Override
    public ApiResult<Object> parseResponse(String apiResponse, String requestTag, int statusCode) {
        // Both arguments go through checkNotNullParameter before any tag comparison, while
        // statusCode is never inspected here, only forwarded.
        Preconditions.checkNotNullParameter(apiResponse, "apiResponse");
        Preconditions.checkNotNullParameter(requestTag, "requestTag");
        // GET_SERVICE_TOPIC and GET_CONNECT_ME_TOPIC are handled before the RequestTags read
        // below, so these two tags never reach it.
        if (Preconditions.areEqual(requestTag, "GET_SERVICE_TOPIC")) {
            return parseWith(apiResponse, statusCode, new ServiceTopicsParser(this));
        } else if (Preconditions.areEqual(requestTag, "GET_CONNECT_ME_TOPIC")) {
            return parseWith(apiResponse, statusCode, new ConnectMeTopicsParser(this));
        }
        // Value unused; the read triggers class initialisation.
        int tagMarker = RequestTags.marker;
        if (Preconditions.areEqual(requestTag, "SERVICE_TRCKING_TAG")) {
            // The tracking, tracking-detail and delete tags use the static parseWithDefaults form,
            // which takes this parser explicitly as its first argument and is given trailing null,
            // 8 and null arguments.
            return ApiResponseParser.parseWithDefaults(this, apiResponse, statusCode, new TrackingDataParser(this), null, 8, null);
        } else if (Preconditions.areEqual(requestTag, "SERVICE_TRACKING_DETAILS_TAG")) {
            return ApiResponseParser.parseWithDefaults(this, apiResponse, statusCode, new TrackingDetailDataParser(this), null, 8, null);
        } else if (Preconditions.areEqual(requestTag, "SERVICE_GET_SAVED_FORM_TAG") || Preconditions.areEqual(requestTag, "SERVICE_SEARCH_SAVED_FORM_TAG")) {
            return parseWith(apiResponse, statusCode, new SavedFormDataParser(this));
        } else if (Preconditions.areEqual(requestTag, "DELETE_SAVED_FORMS_TAG")) {
            return ApiResponseParser.parseWithDefaults(this, apiResponse, statusCode, new DeleteFormDataParser(this), null, 8, null);
        } else if (Preconditions.areEqual(requestTag, "PRELOGIN_SERVICE_SAVED_FORMS")) {
            return parseWith(apiResponse, statusCode, new PreLoginFormParser(this));
        } else if (Preconditions.areEqual(requestTag, "IL-CX_009")) {
            // From here on every branch uses parseWithTag, which also receives the matched tag.
            return parseWithTag(apiResponse, statusCode, new CustomerLookupDataParser(this), requestTag);
        } else if (Preconditions.areEqual(requestTag, "IL-CX_004")) {
            return parseWithTag(apiResponse, statusCode, new CustomerLookupDataStartParser(this), requestTag);
        } else if (Preconditions.areEqual(requestTag, "IL-CX_010")) {
            return parseWithTag(apiResponse, statusCode, new StartStopDateEligibilityParser(this), requestTag);
        } else if (Preconditions.areEqual(requestTag, "GET_PLACE_SUGGESTIONS")) {
            return parseWithTag(apiResponse, statusCode, new PlaceSuggestionsParser(this), requestTag);
        } else if (Preconditions.areEqual(requestTag, "GET_ADDRESS_SUGGESTIONS")) {
            return parseWithTag(apiResponse, statusCode, new AddressSuggestionsParser(this), requestTag);
        } else if (Preconditions.areEqual(requestTag, "GET_PLACE_DETAIL")) {
            return parseWithTag(apiResponse, statusCode, new PlaceDetailParser(this), requestTag);
        } else if (Preconditions.areEqual(requestTag, "VALIDATE_ADDRESS")) {
            return parseWithTag(apiResponse, statusCode, new ValidAddressParser(this), requestTag);
        } else if (Preconditions.areEqual(requestTag, "IL-CX_011")) {
            return parseWithTag(apiResponse, statusCode, new StopServiceParser(this), requestTag);
        } else if (Preconditions.areEqual(requestTag, "IL-CX_005")) {
            return parseWithTag(apiResponse, statusCode, new CreateDepositAccountParser(this), requestTag);
        } else if (Preconditions.areEqual(requestTag, "IL-CX_007")) {
            return parseWithTag(apiResponse, statusCode, new StartServiceParser(this), requestTag);
        } else if (Preconditions.areEqual(requestTag, "IL-CX_012")) {
            return parseWithTag(apiResponse, statusCode, new MoveServiceParser(this), requestTag);
        } else if (Preconditions.areEqual(requestTag, "GET_CHOICE_SUPPLIERS")) {
            return parseWithTag(apiResponse, statusCode, new ChoiceSuppliersParser(this), requestTag);
        } else if (Preconditions.areEqual(requestTag, "GET_ACCOUNT_TYPE_AND_NAME")) {
            return parseWithTag(apiResponse, statusCode, new AddressTypeDetailParser(this), requestTag);
        } else {
            // parseUnknown takes statusCode first and the body second, the reverse of the other
            // helpers' argument order.
            return parseUnknown(statusCode, apiResponse, requestTag);
        }
    }
}
