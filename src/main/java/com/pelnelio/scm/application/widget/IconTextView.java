package com.pelnelio.scm.application.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.res.ResourcesCompat;

import com.pelnelio.columbia.R;

/** Shows one glyph of the app's icon font (the text is the glyph's code, e.g. R.string.scm_arrow_left). */
public class IconTextView extends AppCompatTextView {

    public IconTextView(Context context) {
        super(context);
        applyIconFont();
    }

    public IconTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyIconFont();
    }

    public IconTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyIconFont();
    }

    private void applyIconFont() {
        if (isInEditMode()) {
            return;
        }
        try {
            Typeface typeface = ResourcesCompat.getFont(getContext(), R.font.nisource);
            if (typeface != null) {
                setTypeface(typeface);
            }
        } catch (RuntimeException e) {
            // Without the font the glyph code shows as text.
        }
    }
}
