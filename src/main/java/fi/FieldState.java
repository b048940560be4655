package fi;

/** How a form field is shown beyond its type: whether it carries an image. */
public final class FieldState {
    public boolean showImage;
    /** Whether the field shows its error (set when a submit finds the form incomplete). */
    public boolean showError;
    /** Whether the field's rule applies and passed, and the message shown for it. */
    public boolean isValid;
    public String message;

    /** Same as showError. */
    public boolean getHasError() {
        return showError;
    }

    public void setHasError(boolean hasError) {
        showError = hasError;
    }
}
