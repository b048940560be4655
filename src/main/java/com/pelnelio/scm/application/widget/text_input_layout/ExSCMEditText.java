/*
 * Compound field that inflates the layout chosen by getLayoutId into itself and then applies its
 * styled XML attributes through Preconditions.applyStyledAttributes; the attribute step is skipped
 * in the layout editor preview.
 */
package com.pelnelio.scm.application.widget.text_input_layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import app.util.Preconditions;

import formatting.CurrencyFormatter;

import app.fonticon.TextFieldLayout;

public final class ExSCMEditText extends TextFieldLayout {

    public ExSCMEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initAttributes(Context context, AttributeSet attrs) {
        super.initAttributes(context, attrs);
        // Inflated with a null parent and then added, so the child joins this layout only through
        // addView.
        View inflate = FrameLayout.inflate(context, getLayoutId(context, attrs), null);
        addView(inflate);
        if (!isInEditMode()) {
            TypedArray obtainStyledAttributes =
                    context.obtainStyledAttributes(attrs, CurrencyFormatter.ExSCMEditText, 0, 0);
            Preconditions.applyStyledAttributes(this, obtainStyledAttributes);
            obtainStyledAttributes.recycle();
        }
    }
}
