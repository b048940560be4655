package app.billing4;

import android.view.View;

import formatting.CurrencyFormatter;

/** "Enroll in AutoPay" button: opens the AutoPay enrolment screen. One shared instance serves all. */
public final class EnrollButtonClickListener implements View.OnClickListener {
    public static final EnrollButtonClickListener INSTANCE = new EnrollButtonClickListener();

    private EnrollButtonClickListener() {
    }

    @Override
    public void onClick(View view) {
        CurrencyFormatter.openModule(view.getContext(), "ENROLL_AUTO_PAY", null);
    }
}
