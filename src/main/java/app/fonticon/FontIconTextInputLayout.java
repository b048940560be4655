/*
 * Base text input layout that styles itself from theme attributes and can show font glyphs as end
 * icons. The constructor reads one styled attribute array and applies hint colour, text colour and
 * a localized hint. It moves the layout's padding onto the inner EditText and, if an end-icon
 * glyph string is set, builds a FontIconDrawable for it. Hint colours are forced through
 * reflection into TextInputLayout's fields, and icon resources are loaded and sized to 48 dp.
 * Subclasses supply the input view.
 */
package app.fonticon;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ScaleDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.pelnelio.columbia.R;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Objects;

import app.compat.DrawableLoader;
import app.fonts.FontResources;
import formatting.CurrencyFormatter;
import app.icons.FontIconDrawable;
import utils.AccountManager;
import utils.LinkUtils;
import app.util.StringUtils;

public abstract class FontIconTextInputLayout extends TextInputLayout {
    /**
     * Kept from construction so they can be read again later; they stay null when the view is
     * built in edit mode.
     */
    public AttributeSet attrs;
    public Integer defStyle;
    /**
     * Colour for glyphs built by showFontIcon, read from the attribute array with a fixed
     * fallback.
     */
    public int iconColor;

    /**
     * Set by showFontIcon or the setters; the colour setters do nothing while these are null.
     */
    public FontIconDrawable endFontIconDrawable;
    public FontIconDrawable startFontIconDrawable;

    private int getFontResource() {
        return R.font.nisource;
    }

    public FontIconTextInputLayout(Context context, AttributeSet attrs) {
        // The style attribute goes to the superclass as defStyleAttr, so theme defaults apply
        // there too.
        super(context, attrs, R.attr.scmInputTextStyle);
        new LinkedHashMap<>();
        new ArrayList<>();
        // In the layout editor everything below is skipped, leaving attrs, defStyle and the
        // drawables null and iconColor zero.
        if (isInEditMode()) {
            return;
        }
        this.attrs = attrs;
        this.defStyle = R.attr.scmInputTextStyle;
        // Indices read below (1, 2, 10, 11, 12) are positions in
        // CurrencyFormatter.INPUT_TEXT_ATTRS, so reordering that array changes what each read
        // returns.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, CurrencyFormatter.INPUT_TEXT_ATTRS, R.attr.scmInputTextStyle, R.style.ScmInputTextStyle);
        LinkUtils.INSTANCE.getThemeColor();
        this.iconColor = typedArray.getColor(11, Color.parseColor("#0077DA"));
        // Every attribute read must come before recycle at the end; the array must not be used
        // after recycle.
        setHintTextColor(typedArray);
        setTextColor(typedArray);
        setHintText(typedArray);
        if (getEditText() != null) {
            EditText editText = getEditText();
            Objects.requireNonNull(editText);
            // Each side becomes the larger of the layout's and the EditText's padding, e.g. layout
            // left 16 and text left 8 gives 16.
            editText.setPadding(Math.max(getPaddingLeft(), getEditText().getPaddingLeft()), Math.max(getPaddingTop(), getEditText().getPaddingTop()), Math.max(getPaddingRight(), getEditText().getPaddingRight()), Math.max(getPaddingBottom(), getEditText().getPaddingBottom()));
        }
        // The layout's own padding is then cleared so it is not applied twice; with no EditText it
        // is simply dropped.
        setPadding(0, 0, 0, 0);

        String endIconText = typedArray.getString(10);
        // A null or empty glyph string means no end icon is created.
        if (!TextUtils.isEmpty(endIconText)) {
            Objects.requireNonNull(endIconText);
            showFontIcon(endIconText, FontIconDrawable.DEFAULT_SIZE);
        }
        typedArray.recycle();
    }

    private final void setHintText(TypedArray typedArray) {
        // setMLKey(String) ignores a null or blank key.
        setMLKey(typedArray.getString(12));
    }

    private final void setTextColor(TypedArray typedArray) {
        int color = typedArray.getColor(1, Color.GRAY);
        setTextColor(color);
    }

    private final void setHintTextColor(TypedArray typedArray) {
        setHintTextColor(typedArray.getColor(2, Color.GRAY));
    }

    public abstract View getInputView();

    public void setMLKey(int resId) {
        // The resolved string is used as a label key to look up, not as the text shown.
        setMLKey(getContext().getString(resId));
    }

    // Writes the hint colours into TextInputLayout's private fields and refreshes the hint state.
    public final void setHintTextColor(int color) {
        // Both fields are resolved before either is written, so a missing field leaves the colours
        // unchanged.
        try {
            Field defaultHintTextColorField = TextInputLayout.class.getDeclaredField("G0");
            defaultHintTextColorField.setAccessible(true);

            Field focusedHintTextColorField = TextInputLayout.class.getDeclaredField("H0");
            focusedHintTextColorField.setAccessible(true);

            // A ColorStateList whose only state set is empty matches every state, so one colour
            // covers focused and unfocused hints alike.
            int[][] states = new int[][] { new int[]{} };
            int[] colors = new int[] { color };
            ColorStateList colorStateList = new ColorStateList(states, colors);

            defaultHintTextColorField.set(this, colorStateList);
            focusedHintTextColorField.set(this, colorStateList);

            Method updateHintState =
                    TextInputLayout.class.getDeclaredMethod("z", new Class[] { boolean.class });
            updateHintState.setAccessible(true);
            // If this lookup or call fails, the colours are already written but this step does not
            // happen; exceptions are printed, not rethrown.
            updateHintState.invoke(this, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final AttributeSet getAttrs() {
        return this.attrs;
    }

    public final Integer getDefStyle() {
        return this.defStyle;
    }

    public final FontIconDrawable getEndFontIconDrawable() {
        return this.endFontIconDrawable;
    }

    public final FontIconDrawable getStartFontIconDrawable() {
        return this.startFontIconDrawable;
    }

    public final CharSequence getText() {
        EditText editText = getEditText();
        return editText != null ? editText.getText() : null;
    }

    public final void setAttrs(AttributeSet attributeSet) {
        this.attrs = attributeSet;
    }

    public final void setDefStyle(Integer num) {
        this.defStyle = num;
    }

    public final void setEndFontIconDrawable(FontIconDrawable fontIconDrawable) {
        this.endFontIconDrawable = fontIconDrawable;
    }

    @Override
    public void setEndIconDrawable(int resId) {
        // Zero means no resource, and the call returns without touching the current icon.
        if (resId == 0) {
            return;
        }
        Drawable endIconDrawable = DrawableLoader.Impl.getDrawable(getContext(), resId);
        float width = FontIconDrawable.dpToPx(getContext().getResources(), 48);
        float height = FontIconDrawable.dpToPx(getContext().getResources(), 48);
        // ScaleDrawable.getDrawable returns the wrapped drawable, so the bounds are set on the
        // loaded icon itself, and that icon is what gets installed.
        Drawable resizedDrawable = new ScaleDrawable(endIconDrawable, 0, width, height).getDrawable();
        if (resizedDrawable != null) {
            resizedDrawable.setBounds(0, 0, FontIconDrawable.dpToPx(getContext().getResources(), 48), FontIconDrawable.dpToPx(getContext().getResources(), 48));
        }
        if (resizedDrawable != null) {
            resizedDrawable.invalidateSelf();
        }
        // Goes to the Drawable overload, which also adjusts the end icon mode.
        setEndIconDrawable(resizedDrawable);
    }

    public final void setEndIconSCMFontColor(int color) {
        // Recolours the glyph's paint in place and invalidates it so it redraws; this does nothing
        // until an end glyph exists.
        FontIconDrawable fontIconDrawable = this.endFontIconDrawable;
        if (fontIconDrawable == null) {
            return;
        }

        fontIconDrawable.paint.setColor(color);
        fontIconDrawable.invalidateSelf();
    }

    public void setMLKey(String key) {
        // The label found for the key is applied only when it is non-empty; a key with no label
        // leaves the current hint as it is.
        if (key != null && StringUtils.hasText(key)) {
            AccountManager.Companion accountManager = AccountManager.Companion;
            if (accountManager.getLabel(key).length() > 0) {
                if ((Object) this instanceof EditText) {
                    ((EditText) (Object) this).setHint(accountManager.getLabel(key));
                } else if ((Object) this instanceof Button) {
                    ((Button) (Object) this).setText(accountManager.getLabel(key));
                } else if ((Object) this instanceof TextView) {
                    ((TextView) (Object) this).setText(accountManager.getLabel(key));
                } else {
                    setHint(accountManager.getLabel(key));
                }
            }
        }
    }

    @Override
    @SuppressLint("WrongConstant")
    public void setEndIconDrawable(Drawable drawable) {
        // A null drawable switches the end icon mode to 0 and any other drawable to -1; the mode
        // is only set when it differs, and this happens before the superclass stores the drawable.
        if (drawable == null) {
            if (getEndIconMode() != 0)
                setEndIconMode(0);
        } else {
            if (getEndIconMode() != -1)
                setEndIconMode(-1);
        }
        super.setEndIconDrawable(drawable);
    }

    public final void setStartFontIconDrawable(FontIconDrawable fontIconDrawable) {
        this.startFontIconDrawable = fontIconDrawable;
    }

    @Override
    public void setStartIconDrawable(int resId) {
        // Same loading and 48 dp sizing as setEndIconDrawable(int), applied to the start icon.
        if (resId == 0) {
            return;
        }
        Drawable startIconDrawable = DrawableLoader.Impl.getDrawable(getContext(), resId);
        float width = FontIconDrawable.dpToPx(getContext().getResources(), 48);
        float height = FontIconDrawable.dpToPx(getContext().getResources(), 48);
        Drawable resizedDrawable = new ScaleDrawable(startIconDrawable, 0, width, height).getDrawable();
        if (resizedDrawable != null) {
            resizedDrawable.setBounds(0, 0, FontIconDrawable.dpToPx(getContext().getResources(), 48), FontIconDrawable.dpToPx(getContext().getResources(), 48));
        }
        if (resizedDrawable != null) {
            resizedDrawable.invalidateSelf();
        }
        setStartIconDrawable(resizedDrawable);
    }

    public final void setStartIconSCMFontColor(int color) {
        FontIconDrawable fontIconDrawable = this.startFontIconDrawable;
        if (fontIconDrawable == null) {
            return;
        }

        fontIconDrawable.paint.setColor(color);
        fontIconDrawable.invalidateSelf();
    }

    public final void setText(int resId) {
        // Text goes to the inner EditText; with none attached, the call does nothing.
        EditText editText = getEditText();
        if (editText != null) {
            editText.setText(resId);
        }
    }

    public final void setText(CharSequence text) {
        EditText editText = getEditText();
        if (editText != null) {
            editText.setText(text);
        }
    }

    public final void setTextColor(int color) {
        EditText editText = getEditText();
        if (editText != null) {
            editText.setTextColor(color);
        }
    }

    public final void showFontIcon(String text, int size) {
        Context context = getContext();
        // Glyphs are drawn with the font from getFontResource; a missing font throws before any
        // drawable is built.
        Typeface font = FontResources.getFont(getContext(), getFontResource());
        Objects.requireNonNull(font);
        FontIconDrawable fontIconDrawable = new FontIconDrawable(context, text, font, this.iconColor);
        this.endFontIconDrawable = fontIconDrawable;
        // Size sets both the glyph size and square bounds, e.g. a size of 48 gives bounds from 0,0
        // to 48,48.
        fontIconDrawable.size = size;
        fontIconDrawable.setBounds(0, 0, size, size);
        fontIconDrawable.invalidateSelf();
        // Replaces any earlier end drawable, and the Drawable overload sets the end icon mode for
        // this non-null drawable.
        setEndIconDrawable(this.endFontIconDrawable);
    }
}
