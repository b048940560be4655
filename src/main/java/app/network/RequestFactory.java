/*
 * Turns text contents into a RequestResult of a given format and size, with optional hints.
 */
package app.network;

import common.RequestResult;

import java.util.Map;

public interface RequestFactory {
    RequestResult createRequest(String contents, RequestFormat format, int width, int height, Map<RequestHint, ?> hints) throws RequestException;
}
