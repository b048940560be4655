/*
 * Declares one HTTP exchange over a Connection. It writes request headers, creates a request body
 * of a given length, flushes and finishes the request, and then reads the response headers. It
 * also reports the response's content length, opens the response body, and cancels.
 */
package app.http;

import connection.Connection;
import app.account.ui.PaperlessStatusFragment;
import io.ResponseBody;
import app.payment.ui.CardDetailFragment;
import app.billing2.PaymentMethodItem;

public interface HttpCodec {
    PaperlessStatusFragment createRequestBody(PaymentMethodItem request, long contentLength);

    void flushRequest();

    void finishRequest();

    CardDetailFragment.ResponseBuilder readResponseHeaders(boolean expectContinue);

    long reportedContentLength(CardDetailFragment response);

    ResponseBody openResponseBody(CardDetailFragment response);

    void cancel();

    void writeRequestHeaders(PaymentMethodItem request);

    Connection getConnection();
}
