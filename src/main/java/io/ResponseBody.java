package io;

/** The body of an HTTP response, as an HTTP codec opens it. */
public abstract class ResponseBody {
}
