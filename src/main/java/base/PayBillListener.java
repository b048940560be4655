package base;

import app.callbacks.ActionListener;

/**
 * The pay-bill host as its steps see it: the payment being put together, the next step
 * (onConfirm), the previous one (onCancel) and the way to AutoPay.
 */
public interface PayBillListener extends ActionListener {
    Object getBillData();

    void openAutoPay();

    void onConfirm();

    void onCancel();

    @Override
    default void onConfirm2() {
        onConfirm();
    }

    @Override
    default void onCancel2() {
        onCancel();
    }
}
