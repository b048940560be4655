/*
 * SpannableHandler that ignores its int arguments. Its clear does nothing and isEmpty is true only
 * for a non-null, zero-length spannable. isTooLong is true for any non-empty spannable, and
 * transform returns its input unchanged.
 */
package dynamicform;

import android.text.Spannable;

import fb.SpannableHandler;
import app.util.Preconditions;

public final class SpannableFilter implements SpannableHandler {

    @Override
    public void clear(Spannable spannable) {
    }

    @Override
    public boolean isEmpty(Spannable spannable, int i) {
        return spannable != null && spannable.length() == 0;
    }

    @Override
    public boolean isTooLong(Spannable spannable, int i) {
        Integer num;
        if (spannable == null) {
            num = null;
        } else {
            num = Integer.valueOf(spannable.length());
        }
        Preconditions.checkNotNull(num);
        // A one-character spannable gives 1 > 0, so it counts as too long; only length zero
        // returns false.
        return num.intValue() > 0;
    }

    @Override
    public CharSequence transform(Spannable spannable) {
        Preconditions.checkNotNull(spannable);
        return spannable;
    }
}
