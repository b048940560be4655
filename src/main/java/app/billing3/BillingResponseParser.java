/*
 * Routes each billing request tag to its response handling. Most tags build a one-argument parser
 * bound to this instance and hand it, with the raw body and HTTP status, to one of the inherited
 * helpers parseBody$default, parseJsonBody or parseJsonBodyWithTag. Three tags,
 * PRE_LOGIN_BILLING_AUTH, CONVENIENCE FEE and GET_PAYMENT_DETAIL, check the HTTP status and unwrap
 * the body inline before calling their parser. A tag matched by neither switch ends in
 * parseOrFail$default. The static parseTransactionStatus separately turns a Status, Message and
 * TransactionID payload into a PaymentReference or a Failure.
 */
package app.billing3;

import json.JsonArray;
import json.JsonObject;
import json.JsonParser;

import java.util.Objects;
import java.util.regex.Matcher;

import app.util.StringUtils;

import kotlin.jvm.functions.Function1;

import parser.ApiResponseParser;

import app.billing2.PaymentReference;

import result.ApiResult;

import text.TextReplacer;

/**
 * Parser for Billing APIs
 */
public final class BillingResponseParser extends ApiResponseParser {

    /**
     * Returns from the first case whose tag matches, and a new parser object is built on every
     * call.
     */
    @Override
    public ApiResult<Object> parseResponse(String apiResponse, String requestTag, int statusCode) {
        // hashCode only narrows the choice. The equals check confirms the tag, because distinct
        // strings can share a hash, and a failed check breaks out toward the second switch instead
        // of returning.
        switch (requestTag.hashCode()) {
            case -2105037597:
                if (requestTag.equals("GET_PAYMENT_CUSTOMER_DETAILS")) {
                    // Every parseBody$default call in this method passes the same null, 8, null
                    // arguments; only the parser object differs between tags.
                    return ApiResponseParser.parseBody$default(this, apiResponse, statusCode, new PaymentCustomerDetailsParser(this), null, 8, null);
                }
                break;
            case -1955844766:
                if (requestTag.equals("BILLING_QUERIES")) {
                    return ApiResponseParser.parseBody$default(this, apiResponse, statusCode, new BillingQueriesParser(this), null, 8, null);
                }
                break;
            case -1655350113:
                if (requestTag.equals("PRE_LOGIN_PAYMENTS")) {
                    // parseJsonBody receives only the body, the status and the parser, while
                    // parseJsonBodyWithTag also gets the request tag.
                    return parseJsonBody(apiResponse, statusCode, new PreLoginPaymentsParser(this));
                }
                break;
            case -1430139717:
                if (requestTag.equals("GET_BILL_SUMMERY")) {
                    return parseJsonBody(apiResponse, statusCode, new BillingSummerParser(this));
                }
                break;
            case -1135979234:
                if (requestTag.equals("GET_PAYMENT_PLAN_LIST_DETAIL")) {
                    // The tag passed on is always the literal that just matched, here
                    // GET_PAYMENT_PLAN_LIST_DETAIL.
                    return parseJsonBodyWithTag(apiResponse, statusCode, new PaymentPlanListParser(this), requestTag);
                }
                break;
            case -845875842:
                if (requestTag.equals("PRE_LOGIN_BILLING_AUTH")) {
                    // The body is an envelope whose own status_code decides success, and on
                    // success authParser sees only one extracted verification entry, not the whole
                    // body.
                    Function1 authParser = new PreLoginBillingAuthParser(this);
                    // HTTP 2xx only: 204 enters this branch, while 300 or 404 skip to the
                    // error-message read below.
                    if (200 <= statusCode && statusCode < 300) {
                        try {
                            JsonObject responseJSON = new JsonObject(apiResponse);
                            // The envelope status is a string field converted with default 0. A
                            // value that ends up 0 lies outside 200..299, so it is handled as a
                            // failure even under HTTP 200.
                            int responseStatus = StringUtils.toIntOrDefault(responseJSON.optString("status_code", ""), 0);
                            if (200 <= responseStatus && responseStatus < 300) {
                                // With a result key, authParser gets the first element of
                                // result.objOneTimePaymentVerificationResponse turned back into
                                // text, taken from a second parse of the body. Without the key it
                                // gets {}. A failure anywhere in this chained lookup lands in the
                                // catch below.
                                String content = responseJSON.values.containsKey("result")
                                        ? new JsonObject(apiResponse).optJsonObject("result")
                                                .optJsonArray("objOneTimePaymentVerificationResponse").get(0).toString()
                                        : "{}";
                                return (ApiResult) authParser.invoke(content);
                            }
                            // Message precedence: error.message when an error object is present,
                            // otherwise the top-level message. The Failure carries it with an
                            // empty second field.
                            JsonObject error = responseJSON.optJsonObject("error");
                            String errorMessage = error == null ? null : error.optString("message", "");
                            if (errorMessage == null) {
                                errorMessage = responseJSON.optString("message", "");
                            }
                            return new ApiResult.Failure(errorMessage, "");
                        } catch (Exception e) {
                            JsonObject responseJSON = new JsonObject(apiResponse);
                            JsonObject error = responseJSON.optJsonObject("error");
                            String errorMessage = error == null ? null : error.optString("message", "");
                            if (errorMessage == null) {
                                errorMessage = responseJSON.optString("message", "");
                            }
                            return new ApiResult.Failure(errorMessage, "");
                        }
                    }
                    // A non-2xx HTTP status never reaches authParser. The body is read only for an
                    // error message; a body that is not JSON goes to the fallback.
                    try {
                        JsonObject responseJSON = new JsonObject(apiResponse);
                        JsonObject error = responseJSON.optJsonObject("error");
                        String errorMessage = error == null ? null : error.optString("message", "");
                        if (errorMessage == null) {
                            errorMessage = responseJSON.optString("message", "");
                        }
                        return new ApiResult.Failure(errorMessage, "");
                    } catch (Exception e) {
                        return ApiResponseParser.parseOrFail$default(this, statusCode, apiResponse, null, 4, null);
                    }
                }
                break;
            case -808237586:
                if (requestTag.equals("PAYMENT_LOCATION")) {
                    return ApiResponseParser.parseBody$default(this, apiResponse, statusCode, new PaymentLocationParser(this), null, 8, null);
                }
                break;
            case -621365696:
                if (requestTag.equals("GET_BUDGET_MY_BILL_DATA")) {
                    return ApiResponseParser.parseBody$default(this, apiResponse, statusCode, new MyBudgetBillParser(this), null, 8, null);
                }
                break;
            case -500296753:
                if (requestTag.equals("IL-CX_043")) {
                    return parseJsonBodyWithTag(apiResponse, statusCode, new PendingAchParser(this), requestTag);
                }
                break;
            case -500296751:
                if (requestTag.equals("IL-CX_045")) {
                    return parseJsonBodyWithTag(apiResponse, statusCode, new Cx045Parser(this), requestTag);
                }
                break;
            case -500296725:
                if (requestTag.equals("IL-CX_050")) {
                    return parseJsonBodyWithTag(apiResponse, statusCode, new Cx050Parser(this), requestTag);
                }
                break;
            case -500296663:
                if (requestTag.equals("IL-CX_070")) {
                    return ApiResponseParser.parseBody$default(this, apiResponse, statusCode, new GuestEligibilityParser(this), null, 8, null);
                }
                break;
            case -452483683:
                if (requestTag.equals("CONVENIENCE FEE")) {
                    // Same envelope handling as PRE_LOGIN_BILLING_AUTH, but the status field is
                    // named statusCode and the payload is the content string field rather than a
                    // nested array element.
                    Function1 feeParser = new ConvenienceFeeParser(this);
                    if (200 <= statusCode && statusCode < 300) {
                        try {
                            JsonObject responseJSON = new JsonObject(apiResponse);
                            int responseStatus = StringUtils.toIntOrDefault(responseJSON.optString("statusCode", ""), 0);
                            if (200 <= responseStatus && responseStatus < 300) {
                                // Default payload when the envelope has no content key: for
                                // example, {"statusCode":"200"} gives feeParser the text {}.
                                String content = "{}";
                                if (responseJSON.values.containsKey("content")) {
                                    // The parser receives the content field's value as a string,
                                    // read from a second parse of the body, not a nested JSON
                                    // object.
                                    content = new JsonObject(apiResponse).optString("content", "");
                                }
                                return (ApiResult) feeParser.invoke(content);
                            }
                            JsonObject error = responseJSON.optJsonObject("error");
                            String errorMessage = error == null ? null : error.optString("message", "");
                            if (errorMessage == null) {
                                errorMessage = responseJSON.optString("message", "");
                            }
                            return new ApiResult.Failure(errorMessage, "");
                        } catch (Exception e) {
                            JsonObject responseJSON = new JsonObject(apiResponse);
                            JsonObject error = responseJSON.optJsonObject("error");
                            String errorMessage = error == null ? null : error.optString("message", "");
                            if (errorMessage == null) {
                                errorMessage = responseJSON.optString("message", "");
                            }
                            return new ApiResult.Failure(errorMessage, "");
                        }
                    }
                    // A non-2xx status never calls feeParser, and a body that is not JSON falls
                    // through to parseOrFail$default.
                    try {
                        JsonObject responseJSON = new JsonObject(apiResponse);
                        JsonObject error = responseJSON.optJsonObject("error");
                        String errorMessage = error == null ? null : error.optString("message", "");
                        if (errorMessage == null) {
                            errorMessage = responseJSON.optString("message", "");
                        }
                        return new ApiResult.Failure(errorMessage, "");
                    } catch (Exception e) {
                        return ApiResponseParser.parseOrFail$default(this, statusCode, apiResponse, null, 4, null);
                    }
                }
                break;
            case -447964329:
                if (requestTag.equals("GET_NET_CONFIGURE_BILLING")) {
                    return parseJsonBody(apiResponse, statusCode, new BillConfigParser(this));
                }
                break;
            case -381994774:
                if (requestTag.equals("GET_E_BILL")) {
                    return ApiResponseParser.parseBody$default(this, apiResponse, statusCode, new EBillParser(this), null, 8, null);
                }
                break;
            case -277817039:
                if (requestTag.equals("DASHBOARD_BILL_COMPARISION")) {
                    return parseJsonBody(apiResponse, statusCode, new BillComparisonParser(this));
                }
                break;
            case -26182078:
                if (requestTag.equals("GET_BILLING_POPUP_DETAILS")) {
                    return ApiResponseParser.parseBody$default(this, apiResponse, statusCode, new BillingPopupParser(this), null, 8, null);
                }
                break;
            case 242345225:
                if (requestTag.equals("PAYMENT_PLAN_DETAIL_TAG")) {
                    return parseJsonBodyWithTag(apiResponse, statusCode, new PaymentPlanDetailsParser(this), requestTag);
                }
                break;
            case 287404512:
                if (requestTag.equals("ENROLL_AUTOPAY")) {
                    // ENROLL_AUTOPAY and DELETE_AUTOPAY share DefaultParser through parseJsonBody,
                    // so both responses are parsed identically.
                    return parseJsonBody(apiResponse, statusCode, new DefaultParser(this));
                }
                break;
            case 404459512:
                if (requestTag.equals("LEVEL_PAY_ENROLL")) {
                    return ApiResponseParser.parseBody$default(this, apiResponse, statusCode, new EnrollLevelPayParser(this), null, 8, null);
                }
                break;
            case 787322005:
                if (requestTag.equals("MAKE_PAYMENT")) {
                    return parseJsonBody(apiResponse, statusCode, new MakePaymentParser(this));
                }
                break;
            case 819416303:
                if (requestTag.equals("SET_BILLING_INFO")) {
                    return ApiResponseParser.parseBody$default(this, apiResponse, statusCode, new EditEBillParser(this), null, 8, null);
                }
                break;
            case 1131656493:
                if (requestTag.equals("LEVEL_PAY")) {
                    return ApiResponseParser.parseBody$default(this, apiResponse, statusCode, new AvgBillParser(this), null, 8, null);
                }
                break;
            case 1248147862:
                if (requestTag.equals("GET_CURRENT_BILL")) {
                    return ApiResponseParser.parseBody$default(this, apiResponse, statusCode, new CurrentBillDetailsParser(this), null, 8, null);
                }
                break;
            case 1299070214:
                if (requestTag.equals("PAYMENT_EXTENSION")) {
                    return ApiResponseParser.parseBody$default(this, apiResponse, statusCode, new PaymentExtensionParser(this), null, 8, null);
                }
                break;
            case 1322384223:
                if (requestTag.equals("GET_DIRECT_DEBIT")) {
                    return ApiResponseParser.parseBody$default(this, apiResponse, statusCode, new DirectDebitDetailsParser(this), null, 8, null);
                }
                break;
            case 1354431141:
                if (requestTag.equals("GET_BILL_HISTORY")) {
                    return parseJsonBody(apiResponse, statusCode, new BillHistoryParser(this));
                }
                break;
            case 1384014970:
                if (requestTag.equals("LEVEL_PAY_UN_ENROLL")) {
                    return ApiResponseParser.parseBody$default(this, apiResponse, statusCode, new UnEnrollLevelPayParser(this), null, 8, null);
                }
                break;
            case 1422273485:
                if (requestTag.equals("ONE_TIME_PAYMENT")) {
                    return parseJsonBody(apiResponse, statusCode, new MakePaymentResponseParser(this));
                }
                break;
            case 1430906188:
                if (requestTag.equals("SET_BUDGET_MY_BILL_DATA")) {
                    return ApiResponseParser.parseBody$default(this, apiResponse, statusCode, new SetBudgetMyBillParser(this), null, 8, null);
                }
                break;
            case 1518530672:
                if (requestTag.equals("GET_AUTOPAY")) {
                    return parseJsonBody(apiResponse, statusCode, new AutoPayParser(this));
                }
                break;
            case 1643909605:
                if (requestTag.equals("DELETE_AUTOPAY")) {
                    return parseJsonBody(apiResponse, statusCode, new DefaultParser(this));
                }
                break;
            case 1822213363:
                if (requestTag.equals("GET_PAYMENT_DETAIL")) {
                    // Only this tag rewrites the raw text before parsing, and it has no envelope
                    // status check.
                    Function1 detailParser = new PaymentDetailParser(this);
                    if (200 <= statusCode && statusCode < 300) {
                        try {
                            // The body arrives as an escaped string: drop the quotes, then turn the backslashes into quotes
                            String replacement = Matcher.quoteReplacement("");
                            // Example: the body "{\"id\":1}", including its outer quotes, loses
                            // every quote to become {\id\:1}, and then each backslash becomes a
                            // quote, giving {"id":1}. Every quote and backslash in the body is
                            // rewritten this way.
                            return (ApiResult) detailParser.invoke(TextReplacer.replace(TextReplacer.replace(apiResponse, "\"", replacement, false, 4), "\\", "\"", false, 4));
                        } catch (Exception e) {
                            // A throw from the rewrite or from detailParser is not turned into a
                            // message here; the untouched body goes to parseOrFail$default.
                            return ApiResponseParser.parseOrFail$default(this, statusCode, apiResponse, null, 4, null);
                        }
                    }
                    // A non-2xx status skips the rewrite and detailParser entirely.
                    return ApiResponseParser.parseOrFail$default(this, statusCode, apiResponse, null, 4, null);
                }
                break;
            case 1827870366:
                if (requestTag.equals("GET_BANNERS")) {
                    return ApiResponseParser.parseBody$default(this, apiResponse, statusCode, new BannerParser(this), null, 8, null);
                }
                break;
            case 2068049709:
                if (requestTag.equals("GET_ELIGIBLE_PAYMENT_PLANS_TAG")) {
                    return parseJsonBodyWithTag(apiResponse, statusCode, new PaymentPlanEligibleListParser(this), requestTag);
                }
                break;
        }

        // Reached only when the first switch matched no tag. None of its tags appear in the first
        // switch, so the split does not change which parser runs.
        switch (requestTag.hashCode()) {
            case -500296782:
                if (requestTag.equals("IL-CX_035")) {
                    return parseJsonBodyWithTag(apiResponse, statusCode, new PaymentPlanEligibilityParser(this), requestTag);
                }
                break;
            case -500296781:
                if (requestTag.equals("IL-CX_036")) {
                    return parseJsonBodyWithTag(apiResponse, statusCode, new Cx036Parser(this), requestTag);
                }
                break;
            case -500296780:
                if (requestTag.equals("IL-CX_037")) {
                    return parseJsonBodyWithTag(apiResponse, statusCode, new SuccessFailedFlagParser(this), requestTag);
                }
                break;
            case -500296779:
                if (requestTag.equals("IL-CX_038")) {
                    return parseJsonBodyWithTag(apiResponse, statusCode, new PaymentPlanStatusParser(this), requestTag);
                }
                break;
            case -500296778:
                if (requestTag.equals("IL-CX_039")) {
                    // IL-CX_039 and IL-CX_040 both use ViewBillDataUrlParser through
                    // parseBody$default, so the two tags are parsed the same way.
                    return ApiResponseParser.parseBody$default(this, apiResponse, statusCode, new ViewBillDataUrlParser(this), null, 8, null);
                }
                break;
            case -500296756:
                if (requestTag.equals("IL-CX_040")) {
                    return ApiResponseParser.parseBody$default(this, apiResponse, statusCode, new ViewBillDataUrlParser(this), null, 8, null);
                }
                break;
            case -500296755:
                if (requestTag.equals("IL-CX_041")) {
                    return parseJsonBodyWithTag(apiResponse, statusCode, new Cx041Parser(this), requestTag);
                }
                break;
            case -500296749:
                if (requestTag.equals("IL-CX_047")) {
                    return parseJsonBodyWithTag(apiResponse, statusCode, new Cx047Parser(this), requestTag);
                }
                break;
            case -500296748:
                if (requestTag.equals("IL-CX_048")) {
                    return ApiResponseParser.parseBody$default(this, apiResponse, statusCode, new BillsAndPaymentsParser(this), null, 8, null);
                }
                break;
            case -500296747:
                if (requestTag.equals("IL-CX_049")) {
                    // BankAccountsParser keeps only the first account for each institution name
                    // and account-suffix pair.
                    return parseJsonBodyWithTag(apiResponse, statusCode, new BankAccountsParser(this), requestTag);
                }
                break;
            case -500296723:
                if (requestTag.equals("IL-CX_052")) {
                    return parseJsonBodyWithTag(apiResponse, statusCode, new Cx052Parser(this), requestTag);
                }
                break;
            case -500296722:
                if (requestTag.equals("IL-CX_053")) {
                    return parseJsonBodyWithTag(apiResponse, statusCode, new Cx053Parser(this), requestTag);
                }
                break;
            case -500296721:
                if (requestTag.equals("IL-CX_054")) {
                    return parseJsonBodyWithTag(apiResponse, statusCode, new Cx054Parser(this), requestTag);
                }
                break;
            case -500296694:
                if (requestTag.equals("IL-CX_060")) {
                    return parseJsonBodyWithTag(apiResponse, statusCode, new AvailableBudgetPlansParser(this), requestTag);
                }
                break;
            case -500296693:
                if (requestTag.equals("IL-CX_061")) {
                    return parseJsonBodyWithTag(apiResponse, statusCode, new SetElneLioParser(this), requestTag);
                }
                break;
            case -500296692:
                if (requestTag.equals("IL-CX_062")) {
                    return parseJsonBodyWithTag(apiResponse, statusCode, new CancelElneLioParser(this), requestTag);
                }
                break;
            case -500296691:
                if (requestTag.equals("IL-CX_063")) {
                    return parseJsonBodyWithTag(apiResponse, statusCode, new ElneLioEligibilityParser(this), requestTag);
                }
                break;
            case -500296690:
                if (requestTag.equals("IL-CX_064")) {
                    return ApiResponseParser.parseBody$default(this, apiResponse, statusCode, new EligibilityParser(this), null, 8, null);
                }
                break;
            case -500296689:
                if (requestTag.equals("IL-CX_065")) {
                    return ApiResponseParser.parseBody$default(this, apiResponse, statusCode, new Cx065Parser(this), null, 8, null);
                }
                break;
        }
        // Any tag not listed goes here, including a case variant such as get_autopay, because
        // equals is case-sensitive.
        return ApiResponseParser.parseOrFail$default(this, statusCode, apiResponse, null, 4, null);
    }

    /**
     * Gives Success only when Status reads as 1. The result then carries a PaymentReference whose
     * reference holds the TransactionID; every other outcome is a Failure or the generic
     * AppHelpers.i result.
     */
    public static final ApiResult parseTransactionStatus(BillingResponseParser billingResponseParser, String response) {
        try {
            // The body is parsed generically first, only to learn whether it is an object or an
            // array.
            Object parsed = new JsonParser(response).parse();
            JsonObject jsonObject = null;
            if (parsed instanceof JsonObject) {
                // An object body is parsed again from the text into a JsonObject.
                jsonObject = new JsonObject(response);
            } else if ((parsed instanceof JsonArray) && ((JsonArray) parsed).length() > 0) {
                // For a non-empty array only the first element is examined. An empty array or a
                // scalar leaves jsonObject null.
                jsonObject = ((JsonArray) parsed).getJsonObject(0);
            }
            // Status is read as a string and converted with default 0: "1" passes, while "0", "2"
            // or a null object take the failure path.
            if (StringUtils.toIntOrDefault(jsonObject == null ? null : jsonObject.optString("Status", ""), 0) != 1) {
                String message = jsonObject != null ? jsonObject.optString("Message", "") : null;
                // With a null object the message is null, so requireNonNull throws
                // NullPointerException and the catch returns the generic service-unavailable
                // result. For example, the body [] ends there rather than in a Failure with a
                // server message.
                Objects.requireNonNull(message);
                return new ApiResult.Failure(message, "");
            }
            if (jsonObject == null) {
                jsonObject = new JsonObject();
            }
            PaymentReference paymentReference = new PaymentReference();
            // A missing TransactionID still succeeds, and the value passes through nullToEmpty
            // before it is stored.
            String transactionId = StringUtils.nullToEmpty(jsonObject.optString("TransactionID", ""));
            paymentReference.reference = transactionId;
            return new ApiResult.Success(paymentReference);
        } catch (Exception e) {
            return androidx.activity.AppHelpers.i(e,
                    "We apologize for the inconvenience but the service is currently unavailable, please try again later.",
                    "");
        }
    }
}
