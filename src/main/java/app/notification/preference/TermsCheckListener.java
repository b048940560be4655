package app.notification.preference;

import android.view.View;
import android.widget.CheckBox;

import com.pelnelio.scm.module.common.view.CommonActivity;

import spans.SpanText;

/** The "Terms and Conditions" link of the preferences' agreement box: opens the terms of use. */
public final class TermsCheckListener implements SpanText.SpanClickListener {
    public final CheckBox checkBox;

    public TermsCheckListener(CheckBox checkBox) {
        this.checkBox = checkBox;
    }

    @Override
    public void onSpanClick(View view, String span) {
        view.getContext().startActivity(CommonActivity.createIntent(view.getContext(), "TERMS_OF_USE", null));
    }
}
