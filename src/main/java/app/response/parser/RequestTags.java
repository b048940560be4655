package app.response.parser;

/** Tags of the service requests that ResponseParser reads. */
public final class RequestTags {
    /** Read once to load this class before the tracking tags are compared. */
    public static final int marker = 0;

    public static final String SERVICE_TRACKING = "SERVICE_TRCKING_TAG";
    public static final String SERVICE_TRACKING_DETAILS = "SERVICE_TRACKING_DETAILS_TAG";
    public static final String SAVED_FORMS = "SERVICE_GET_SAVED_FORM_TAG";
    public static final String DELETE_SAVED_FORMS = "DELETE_SAVED_FORMS_TAG";

    private RequestTags() {
    }
}
