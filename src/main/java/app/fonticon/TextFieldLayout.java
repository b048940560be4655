/*
 * A FrameLayout that reads its settings from the ExSCMBaseEditText styleable in its XML
 * attributes. The constructor calls initAttributes, which stores the string at attribute index 4
 * as mlKey. Only when the view is drawn in the layout editor does it also add a placeholder layout
 * showing the hint from index 1. getLayoutId works separately and picks a layout resource from
 * attribute index 5 or falls back to a default.
 */
package app.fonticon;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pelnelio.columbia.R;

/**
 * This class is created for reference the custom layout set by developer
 */
public class TextFieldLayout extends FrameLayout {
    public String mlKey;

    
    public TextFieldLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initAttributes(context, attributeSet);
    }

    public final int getLayoutId(Context context, AttributeSet attributeSet) {
        TypedArray styledAttributes = context.obtainStyledAttributes(attributeSet, R.styleable.ExSCMBaseEditText);
        int n = R.layout.include_til_default;
        // -1 marks a missing value: if index 5 is absent or holds no resource id, key stays -1 and
        // include_til_default is returned.
        int n2 = -1;
        // Attribute index 5 holds a custom layout resource
        int key = styledAttributes.hasValue(5) ? styledAttributes.getResourceId(5, n2) : n2;
        if (key != n2) {
            n = key;
        }

        styledAttributes.recycle();
        return n;
    }

    public void initAttributes(Context context, AttributeSet attributeSet) {
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.ExSCMBaseEditText);
        this.mlKey = typedArray.getString(4);
        typedArray.recycle();
        if (this.isInEditMode()) {
            // Attribute index 1 holds the placeholder hint shown in the layout editor
            String hint = typedArray.getString(1);
            addView(inflate(context, R.layout.include_placeholder_til, null));
            if (!TextUtils.isEmpty(hint)) {
                TextView hintText = this.findViewById(R.id.placeholder_hint_text);
                hintText.setText(hint);
            }
        }
    }

    public final String getMlKey() {
        return this.mlKey;
    }

    public final void setMlKey(String mlKey) {
        this.mlKey = mlKey;
    }

}
