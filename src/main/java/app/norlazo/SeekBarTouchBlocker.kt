package app.norlazo

import android.view.MotionEvent
import android.view.View

/**
 * Makes a seek bar read-only: every touch is consumed, so the thumb cannot be dragged.
 */
object SeekBarTouchBlocker : View.OnTouchListener {
    override fun onTouch(view: View?, event: MotionEvent?): Boolean = true
}
