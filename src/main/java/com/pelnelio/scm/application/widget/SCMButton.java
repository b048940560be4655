package com.pelnelio.scm.application.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import language.LanguageCache;

/** Button whose text can be given as a multilingual label key (setMLKey). */
public class SCMButton extends AppCompatButton {

    public SCMButton(Context context) {
        super(context);
    }

    public SCMButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SCMButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Shows the translated label stored under the key, or the key itself when the language cache
     * has no text for it. A null or empty key leaves the text as it is.
     */
    public void setMLKey(String key) {
        if (key == null || key.isEmpty()) {
            return;
        }
        String label = LanguageCache.translations.get(key);
        setText(label == null || label.isEmpty() ? key : label);
    }

    /** Same as setMLKey(String) with the resource text as the key. */
    public void setMLKey(int resId) {
        setMLKey(getContext().getString(resId));
    }
}
