/*
 * Holds a saved draft that is filled through setters. Strings start as "" and the ints start at 0,
 * so a getter returns null only if a setter was given null. Several getters are aliases over the
 * same fields: getId and getSavedId both return savedId, and getFormName and getRequestType both
 * return reasonName. getRequestId, getRequestType and getRaisedOn mirror the getter names
 * TrackRequestData has, returning transactionId, reasonName and savedDate. Equality depends only
 * on savedId and encSavedId.
 */
package app.model;

import java.util.Objects;

/** A request form the user saved as a draft, to finish later. */
public final class SavedFormData {
    private int savedId;
    private String type = "";
    private int requestTypeId;
    private String templateTypeId = "";
    private String savedDate = "";
    private String transactionId = "";
    private String encSavedId = "";
    private String reasonName = "";

    /**
     * Same value as getSavedId.
     */
    public int getId() {
        return savedId;
    }

    public int getSavedId() {
        return savedId;
    }

    public void setSavedId(int savedId) {
        this.savedId = savedId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getRequestTypeId() {
        return requestTypeId;
    }

    public void setRequestTypeId(int requestTypeId) {
        this.requestTypeId = requestTypeId;
    }

    public String getTemplateTypeId() {
        return templateTypeId;
    }

    public void setTemplateTypeId(String templateTypeId) {
        this.templateTypeId = templateTypeId;
    }

    public void setSavedDate(String savedDate) {
        this.savedDate = savedDate;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public void setEncSavedId(String encSavedId) {
        this.encSavedId = encSavedId;
    }

    public void setReasonName(String reasonName) {
        this.reasonName = reasonName;
    }

    /** The form's template, which the form screen opens the draft with. */
    public String getFormId() {
        return templateTypeId;
    }

    /** The draft's reference for the form screen. */
    public String getFormData() {
        return encSavedId;
    }

    public String getFormName() {
        return reasonName;
    }

    public String getRequestId() {
        return transactionId;
    }

    /**
     * Returns the same value as getFormName, not a separate type field.
     */
    public String getRequestType() {
        return reasonName;
    }

    public String getRaisedOn() {
        return savedDate;
    }

    /**
     * Drafts with savedId 5 and the same encSavedId are equal even if their type, date or reason
     * differ; hashCode uses the same two fields, which keeps equals and hashCode consistent for
     * sets and maps.
     */
    @Override
    public boolean equals(Object other) {
        return other instanceof SavedFormData && ((SavedFormData) other).savedId == savedId
                && Objects.equals(((SavedFormData) other).encSavedId, encSavedId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(savedId, encSavedId);
    }
}
