package app.callbacks;

/** @noinspection ALL*/
public interface ActionListener {
    /**
     * Confirm and cancel are separate callbacks, and every implementer must provide both.
     */
    void onConfirm2();
    void onCancel2();
}
