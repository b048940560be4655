package util

import android.widget.TextView
import com.pelnelio.columbia.R
import spans.SpanText
import utils.AccountManager

/** Text helpers of the sign-up screens. */
object AccountRepository {

    /** Shows [text] in [view] with [phrase] as a link in the theme colour that tells [listener]. */
    fun setLinkText(view: TextView, text: String, phrase: String, listener: SpanText.SpanClickListener) {
        AccountManager.instance.linkify(view, text, phrase, listener, view.context.getColor(R.color.app_theme_color), true)
    }
}
