package fb;

import android.text.Editable;

/** Hears a form input's value changes (with the value picked for it, if any) and focus changes. */
public interface InputListener {
    boolean onValueChanged(Editable editable, Object value);

    void onFocusChanged(boolean hasFocus);
}
