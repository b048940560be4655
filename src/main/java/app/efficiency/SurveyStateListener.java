/*
 * Receives a boolean each time the survey's validity is reported as changed.
 */
package app.efficiency;

public interface SurveyStateListener {
    void onValidityChanged(boolean isValid);
}
