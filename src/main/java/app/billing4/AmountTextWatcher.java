/*
 * Reformats the other-amount field on every keystroke as a dollar value. It strips "$" and commas,
 * groups the integer part in thousands, and keeps at most two digits after a point. The text is
 * written back with the cursor at the end. lastText holds the text this watcher last wrote,
 * without separators, and is compared with the new input to tell when it has grown. The watcher is
 * the only listener it removes and re-adds around each write.
 */
package app.billing4;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;

import com.pelnelio.columbia.R;
import com.pelnelio.scm.application.widget.SCMEditText;

import java.text.DecimalFormat;

import kotlin.text.StringsKt;

public final class AmountTextWatcher implements TextWatcher {

    public final PaymentAmountDialogFragment owner;
    /**
     * Starts empty, so the first keystroke that contains a point always counts as growth.
     */
    public String lastText = "";

    public AmountTextWatcher(PaymentAmountDialogFragment directDebitAmountDialogFragment) {
        this.owner = directDebitAmountDialogFragment;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    // Formats the entered amount as "$" with thousands separators, keeping up to two decimals
    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        String valueOf = String.valueOf(charSequence);
        DecimalFormat decimalFormat = new DecimalFormat("###,###");
        String cleanString = StringsKt.replace(StringsKt.replace(valueOf, ",", "", false), "$", "", false);
        this.lastText = StringsKt.replace(this.lastText, ",", "", false);
        this.lastText = StringsKt.replace(this.lastText, "$", "", false);
        // The watcher detaches itself before any setText, so its own write does not re-enter
        // onTextChanged. Each path below re-adds it, including the catch.
        try {
            ((SCMEditText) this.owner.findViewCached(R.id.tvOtherAmount)).removeTextChangedListener(this);
            // Decimal handling runs only while the text grows. When a digit is deleted from
            // "1234.56", the shorter "1234.5" skips this block and goes to the whole-number
            // branch.
            if (StringsKt.contains(cleanString, ".", false) && this.lastText.length() < cleanString.length()) {
                int indexOf = StringsKt.indexOf(cleanString, ".", 0, false);
                String substring = cleanString.substring(indexOf);
                // The substring still includes the point, so a length of at least 2 means one or
                // more digits were typed after it. For example, "12.5" gives ".5".
                if (substring.length() >= 2) {
                    int decimalStart = indexOf + 1;
                    String substring2 = cleanString.substring(decimalStart);
                    int length = substring2.length();
                    String substring3 = cleanString.substring(0, indexOf);
                    String str2 = "$" + decimalFormat.format(Double.parseDouble(substring3)) + ".";
                    // One or two decimals are kept as typed, so "1234.5" becomes "$1,234.5".
                    if (length < 3) {
                        String substring4 = cleanString.substring(decimalStart);
                        this.lastText = str2 + substring4;
                        ((SCMEditText) this.owner.findViewCached(R.id.tvOtherAmount)).setText(this.lastText);
                        ((SCMEditText) this.owner.findViewCached(R.id.tvOtherAmount)).setSelection(this.lastText.length());
                        ((SCMEditText) this.owner.findViewCached(R.id.tvOtherAmount)).addTextChangedListener(this);
                        return;
                    }
                    // Longer fractions are cut to two digits, so "1234.567" becomes "$1,234.56".
                    String substring5 = cleanString.substring(decimalStart, (indexOf + 3));
                    this.lastText = str2 + substring5;
                    ((SCMEditText) this.owner.findViewCached(R.id.tvOtherAmount)).setText(this.lastText);
                    ((SCMEditText) this.owner.findViewCached(R.id.tvOtherAmount)).setSelection(this.lastText.length());
                    ((SCMEditText) this.owner.findViewCached(R.id.tvOtherAmount)).addTextChangedListener(this);
                    return;
                }
                // Reached when the point is the last character, so "1234." becomes "$1,234." with
                // no decimals.
                String substring6 = cleanString.substring(0, indexOf);
                String formatted = decimalFormat.format(Double.parseDouble(substring6));
                String decimals = cleanString.substring(indexOf + 1);
                this.lastText = "$" + formatted + "." + decimals;
                ((SCMEditText) this.owner.findViewCached(R.id.tvOtherAmount)).setText(this.lastText);
                ((SCMEditText) this.owner.findViewCached(R.id.tvOtherAmount)).setSelection(this.lastText.length());
                ((SCMEditText) this.owner.findViewCached(R.id.tvOtherAmount)).addTextChangedListener(this);
            } else if (TextUtils.isEmpty(cleanString)) {
                ((SCMEditText) this.owner.findViewCached(R.id.tvOtherAmount)).setText(cleanString);
                ((SCMEditText) this.owner.findViewCached(R.id.tvOtherAmount)).addTextChangedListener(this);
            } else {
                // A plain integer such as "1234567" becomes "$1,234,567".
                this.lastText = "$" + decimalFormat.format(Double.parseDouble(cleanString));
                ((SCMEditText) this.owner.findViewCached(R.id.tvOtherAmount)).setText(this.lastText);
                ((SCMEditText) this.owner.findViewCached(R.id.tvOtherAmount)).setSelection(this.lastText.length());
                ((SCMEditText) this.owner.findViewCached(R.id.tvOtherAmount)).addTextChangedListener(this);
            }
        } catch (Exception e) {
            ((SCMEditText) this.owner.findViewCached(R.id.tvOtherAmount)).addTextChangedListener(this);
            // Reached when, for example, the input is just "." and the empty integer part makes
            // parseDouble throw. The text stays as typed, and formatting resumes on the next edit.
            e.printStackTrace();
            Log.e("Exceptionn", "kotlin.Unit");
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }
}
