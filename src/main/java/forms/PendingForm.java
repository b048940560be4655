package forms;

/** A registration form page kept aside while the user moves between steps. */
public class PendingForm {
}
