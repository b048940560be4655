package common;

/** What a RequestFactory produces from its text contents. */
public final class RequestResult {
}
