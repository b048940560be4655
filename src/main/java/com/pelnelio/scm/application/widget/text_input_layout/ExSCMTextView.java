/*
 * Read-only variant of the compound field: it inflates the layout from getLayoutId, locks the
 * inner edit text found by R.id.edNormalEditText through makeReadOnly, then applies its styled XML
 * attributes; both steps after inflation are skipped in the editor preview.
 */
package com.pelnelio.scm.application.widget.text_input_layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.pelnelio.columbia.R;

import app.util.Preconditions;

import formatting.CurrencyFormatter;

import app.fonticon.TextFieldLayout;

public final class ExSCMTextView extends TextFieldLayout {

    public ExSCMTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initAttributes(Context context, AttributeSet attrs) {
        super.initAttributes(context, attrs);
        View inflate = FrameLayout.inflate(context, getLayoutId(context, attrs), null);
        addView(inflate);
        if (!isInEditMode()) {
            SCMInputEditText edit_text = findViewById(R.id.edNormalEditText);

            // The chosen layout may lack that id, and then no locking happens.
            if (edit_text != null) {

                edit_text.makeReadOnly();
            }
        }

        if (!isInEditMode()) {
            // The TypedArray is recycled once the attributes are applied.
            TypedArray obtainStyledAttributes =
                    context.obtainStyledAttributes(attrs, CurrencyFormatter.ExSCMTextView, 0, 0);
            Preconditions.applyStyledAttributes(this, obtainStyledAttributes);
            obtainStyledAttributes.recycle();
        }
    }
}
