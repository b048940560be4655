package qc;

import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

/** Lets a multi-line field scroll its own text inside a scrolling screen while it is touched. */
public final class ScrollTouchListener implements View.OnTouchListener {
    public final EditText editText;

    public ScrollTouchListener(EditText editText) {
        this.editText = editText;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (editText.hasFocus()) {
            view.getParent().requestDisallowInterceptTouchEvent(true);
            if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                view.getParent().requestDisallowInterceptTouchEvent(false);
            }
        }
        return false;
    }
}
