/*
 * Builds and shows framework alert dialogs with up to three buttons and routes each button tap
 * through its own holder. Every entry point ends in the companion's create. The AlertShower forms
 * get their defaults from named parameters. The 17-argument static forms pass a mask, and
 * createWithMask turns it into the same defaults. create shows the dialog first and only then
 * attaches click handlers and message styling, because the buttons and the message view are looked
 * up on the shown dialog. Nothing is kept between calls.
 */
package app.util

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.text.Html
import android.text.method.LinkMovementMethod
import android.text.util.Linkify
import android.view.View
import android.widget.TextView
import app.click.ClickRouter

/**
 * The app's alert dialogs: a message with an optional title and up to three buttons, each with a
 * View.OnClickListener. A button tap goes through ClickRouter (action 2) with this holder, which
 * dismisses the dialog (when its controller says so) and then runs the button's listener.
 * Java callers use the 17-argument forms (receiver, the 15 parameters, default mask).
 */
class DialogHelper(val dialog: AlertDialog, val controller: ScmAlertController) {

    /**
     * This property and alertDialog() both return the constructor's dialog, so any of the names
     * reads the same object.
     */
    val alertDialog: AlertDialog
        get() = dialog

    /**
     * This property and options() both return the controller of the one button this holder was
     * built for.
     */
    val options: ScmAlertController
        get() = controller

    fun alertDialog(): AlertDialog = dialog

    fun options(): ScmAlertController = controller

    /** One button: its text, what it does, and whether a tap closes the dialog first. */
    class ScmAlertController(
        @JvmField val text: String?,
        @JvmField val clickListener: View.OnClickListener?,
        @JvmField val dismissOnClick: Boolean,
    ) {
        /** The button's listener (the OK button's, for a one-button alert). */
        val okListener: View.OnClickListener?
            get() = clickListener
    }

    /**
     * The Kotlin forms, with default arguments. The positive button's listener may be given under
     * any of its three names.
     */
    interface AlertShower {
        /**
         * The positive listener is the first non-null of positiveButtonListener, positiveListener
         * and positiveClickListener. If only positiveClickListener is given, it is used. activity
         * has no default, so a caller that skips message must name activity. This is the one form
         * that forwards onDismissListener.
         */
        fun show(
            message: String? = null,
            activity: Activity,
            title: String? = null,
            showTitle: Boolean = false,
            positiveButtonText: String? = null,
            positiveButtonListener: View.OnClickListener? = null,
            negativeButtonText: String? = null,
            negativeButtonListener: View.OnClickListener? = null,
            neutralButtonText: String? = null,
            neutralButtonListener: View.OnClickListener? = null,
            cancelable: Boolean = false,
            messageTextSize: Float = 0f,
            linkify: Boolean = false,
            messageGravity: Int = 0,
            keepOpenOnClick: Boolean = false,
            onDismissListener: View.OnClickListener? = null,
            positiveListener: View.OnClickListener? = null,
            positiveClickListener: View.OnClickListener? = null,
        ): AlertDialog? = create(
            message, activity, title, showTitle, positiveButtonText,
            positiveButtonListener ?: positiveListener ?: positiveClickListener, negativeButtonText,
            negativeButtonListener, neutralButtonText, neutralButtonListener, cancelable, messageTextSize, linkify,
            messageGravity, keepOpenOnClick, onDismissListener
        )

        /**
         * Forwards the first eight arguments; the rest take show's defaults: no neutral button,
         * not cancelable, default text size and gravity, no links, and each button closes the
         * dialog.
         */
        fun showDialog(
            message: String?,
            activity: Activity,
            title: String? = null,
            showTitle: Boolean = false,
            positiveButtonText: String? = null,
            positiveButtonListener: View.OnClickListener? = null,
            negativeButtonText: String? = null,
            negativeButtonListener: View.OnClickListener? = null,
        ): AlertDialog? = show(
            message, activity, title, showTitle, positiveButtonText, positiveButtonListener, negativeButtonText,
            negativeButtonListener
        )

        /**
         * A message with an optional title: the positive button falls back to the framework's OK
         * text and has no listener.
         */
        fun alert(message: String?, activity: Activity, title: String? = null): AlertDialog? =
            show(message, activity, title)

        /**
         * Uses named arguments to skip showTitle, so it stays false and a null title leaves the
         * dialog untitled.
         */
        fun showAlert(
            message: String?,
            activity: Activity,
            title: String? = null,
            positiveButtonText: String? = null,
            positiveButtonListener: View.OnClickListener? = null,
        ): AlertDialog? = show(
            message, activity, title, positiveButtonText = positiveButtonText,
            positiveButtonListener = positiveButtonListener
        )

        fun showAlertDialog(
            message: String?,
            activity: Activity,
            title: String? = null,
            showTitle: Boolean = false,
            positiveButtonText: String? = null,
            positiveButtonListener: View.OnClickListener? = null,
            negativeButtonText: String? = null,
            negativeButtonListener: View.OnClickListener? = null,
        ): AlertDialog? = show(
            message, activity, title, showTitle, positiveButtonText, positiveButtonListener, negativeButtonText,
            negativeButtonListener
        )
    }

    /**
     * Gets every AlertShower form with its defaults. The companion adds the static mask-taking
     * forms, which ignore their receiver.
     */
    open class DialogBuilder : AlertShower {
        /** The static 17-argument forms called as DialogHelper.DialogBuilder.show(builder, ...). */
        companion object : AlertShower {
            /** This object, for the callers that pass it as the receiver. */
            @JvmField
            val instance: Companion = this

            /**
             * Parameter positions match AlertShower.show, so mask bit 2 is title, bit 4
             * positiveButtonText, and so on up to bit 14, keepOpenOnClick. message and activity
             * are always taken as passed.
             */
            @JvmStatic
            fun show(
                receiver: Any?, message: String?, activity: Activity, title: String?, showTitle: Boolean,
                positiveButtonText: String?, positiveButtonListener: View.OnClickListener?, negativeButtonText: String?,
                negativeButtonListener: View.OnClickListener?, neutralButtonText: String?,
                neutralButtonListener: View.OnClickListener?, cancelable: Boolean, messageTextSize: Float,
                linkify: Boolean, messageGravity: Int, keepOpenOnClick: Boolean, mask: Int,
            ): AlertDialog? = createWithMask(
                message, activity, title, showTitle, positiveButtonText, positiveButtonListener, negativeButtonText,
                negativeButtonListener, neutralButtonText, neutralButtonListener, cancelable, messageTextSize, linkify,
                messageGravity, keepOpenOnClick, mask
            )

            /**
             * This form and the four below forward unchanged to show, so all five behave alike.
             */
            @JvmStatic
            fun `show$default`(
                receiver: Any?, message: String?, activity: Activity, title: String?, showTitle: Boolean,
                positiveButtonText: String?, positiveButtonListener: View.OnClickListener?, negativeButtonText: String?,
                negativeButtonListener: View.OnClickListener?, neutralButtonText: String?,
                neutralButtonListener: View.OnClickListener?, cancelable: Boolean, messageTextSize: Float,
                linkify: Boolean, messageGravity: Int, keepOpenOnClick: Boolean, mask: Int,
            ): AlertDialog? = show(
                receiver, message, activity, title, showTitle, positiveButtonText, positiveButtonListener,
                negativeButtonText, negativeButtonListener, neutralButtonText, neutralButtonListener, cancelable,
                messageTextSize, linkify, messageGravity, keepOpenOnClick, mask
            )

            @JvmStatic
            fun showDialog(
                receiver: Any?, message: String?, activity: Activity, title: String?, showTitle: Boolean,
                positiveButtonText: String?, positiveButtonListener: View.OnClickListener?, negativeButtonText: String?,
                negativeButtonListener: View.OnClickListener?, neutralButtonText: String?,
                neutralButtonListener: View.OnClickListener?, cancelable: Boolean, messageTextSize: Float,
                linkify: Boolean, messageGravity: Int, keepOpenOnClick: Boolean, mask: Int,
            ): AlertDialog? = show(
                receiver, message, activity, title, showTitle, positiveButtonText, positiveButtonListener,
                negativeButtonText, negativeButtonListener, neutralButtonText, neutralButtonListener, cancelable,
                messageTextSize, linkify, messageGravity, keepOpenOnClick, mask
            )

            @JvmStatic
            fun showMessage(
                receiver: Any?, message: String?, activity: Activity, title: String?, showTitle: Boolean,
                positiveButtonText: String?, positiveButtonListener: View.OnClickListener?, negativeButtonText: String?,
                negativeButtonListener: View.OnClickListener?, neutralButtonText: String?,
                neutralButtonListener: View.OnClickListener?, cancelable: Boolean, messageTextSize: Float,
                linkify: Boolean, messageGravity: Int, keepOpenOnClick: Boolean, mask: Int,
            ): AlertDialog? = show(
                receiver, message, activity, title, showTitle, positiveButtonText, positiveButtonListener,
                negativeButtonText, negativeButtonListener, neutralButtonText, neutralButtonListener, cancelable,
                messageTextSize, linkify, messageGravity, keepOpenOnClick, mask
            )

            @JvmStatic
            fun showAlert(
                receiver: Any?, message: String?, activity: Activity, title: String?, showTitle: Boolean,
                positiveButtonText: String?, positiveButtonListener: View.OnClickListener?, negativeButtonText: String?,
                negativeButtonListener: View.OnClickListener?, neutralButtonText: String?,
                neutralButtonListener: View.OnClickListener?, cancelable: Boolean, messageTextSize: Float,
                linkify: Boolean, messageGravity: Int, keepOpenOnClick: Boolean, mask: Int,
            ): AlertDialog? = show(
                receiver, message, activity, title, showTitle, positiveButtonText, positiveButtonListener,
                negativeButtonText, negativeButtonListener, neutralButtonText, neutralButtonListener, cancelable,
                messageTextSize, linkify, messageGravity, keepOpenOnClick, mask
            )

            @JvmStatic
            fun `showDialog$default`(
                receiver: Any?, message: String?, activity: Activity, title: String?, showTitle: Boolean,
                positiveButtonText: String?, positiveButtonListener: View.OnClickListener?, negativeButtonText: String?,
                negativeButtonListener: View.OnClickListener?, neutralButtonText: String?,
                neutralButtonListener: View.OnClickListener?, cancelable: Boolean, messageTextSize: Float,
                linkify: Boolean, messageGravity: Int, keepOpenOnClick: Boolean, mask: Int,
            ): AlertDialog? = show(
                receiver, message, activity, title, showTitle, positiveButtonText, positiveButtonListener,
                negativeButtonText, negativeButtonListener, neutralButtonText, neutralButtonListener, cancelable,
                messageTextSize, linkify, messageGravity, keepOpenOnClick, mask
            )
        }
    }

    /** The builder under the name the launch screen uses (the static forms come from DialogBuilder). */
    open class AlertDialogShower : DialogBuilder()

    /** Also a DialogBuilder, for the callers that keep DialogHelper.Companion as one. */
    companion object : DialogBuilder() {
        /** The shared builder, under each name the callers use. */
        @JvmField
        val builder: DialogBuilder = DialogBuilder()

        @JvmField
        val INSTANCE: DialogBuilder = builder

        @JvmField
        val instance: DialogBuilder = builder

        @JvmField
        val COMPANION: DialogBuilder = builder

        @JvmField
        val companion: DialogBuilder = builder

        @JvmField
        val defaultBuilder: DialogBuilder = builder

        @JvmField
        val dialogBuilder: DialogBuilder = builder

        @JvmField
        val defaultOptions: DialogBuilder = builder

        // Java callers reach the 17-argument forms of DialogBuilder through this object too
        // (DialogHelper.Companion.show(receiver, ...)).

        /** Applies the Kotlin default-arguments mask (bit i set: parameter i takes its default). */
        private fun createWithMask(
            message: String?, activity: Activity, title: String?, showTitle: Boolean, positiveButtonText: String?,
            positiveButtonListener: View.OnClickListener?, negativeButtonText: String?,
            negativeButtonListener: View.OnClickListener?, neutralButtonText: String?,
            neutralButtonListener: View.OnClickListener?, cancelable: Boolean, messageTextSize: Float, linkify: Boolean,
            messageGravity: Int, keepOpenOnClick: Boolean, mask: Int,
        ): AlertDialog? {
            // A clear bit means the caller supplied the argument. With mask 0x30 (bits 4 and 5),
            // both the positive text and its listener become null, and create then shows the OK
            // text with no listener.
            fun given(bit: Int) = mask and (1 shl bit) == 0
            // Flags use &&, so a defaulted flag is false whatever was passed. Numbers fall back to
            // 0, which create leaves unapplied. The dismiss listener is always null on this path.
            return create(
                message, activity,
                if (given(2)) title else null,
                given(3) && showTitle,
                if (given(4)) positiveButtonText else null,
                if (given(5)) positiveButtonListener else null,
                if (given(6)) negativeButtonText else null,
                if (given(7)) negativeButtonListener else null,
                if (given(8)) neutralButtonText else null,
                if (given(9)) neutralButtonListener else null,
                given(10) && cancelable,
                if (given(11)) messageTextSize else 0f,
                given(12) && linkify,
                if (given(13)) messageGravity else 0,
                given(14) && keepOpenOnClick,
                null
            )
        }

        /**
         * Builds and shows the dialog. The message may hold simple HTML. showTitle without a title
         * shows the message as the title. Nothing is shown for a finishing activity.
         */
        internal fun create(
            message: String?, activity: Activity, title: String?, showTitle: Boolean, positiveButtonText: String?,
            positiveButtonListener: View.OnClickListener?, negativeButtonText: String?,
            negativeButtonListener: View.OnClickListener?, neutralButtonText: String?,
            neutralButtonListener: View.OnClickListener?, cancelable: Boolean, messageTextSize: Float, linkify: Boolean,
            messageGravity: Int, keepOpenOnClick: Boolean, onDismissListener: View.OnClickListener?,
        ): AlertDialog? {
            // A finishing activity gets no dialog, and every show form then returns this null.
            if (activity.isFinishing) return null
            val text = message.orEmpty()
            // Any text with both '<' and '>' goes through Html.fromHtml, even "5 < 6 > 4", and the
            // result is then no longer a String.
            val body: CharSequence =
                if (text.contains('<') && text.contains('>')) Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY) else text
            val builder = AlertDialog.Builder(activity)
            // showTitle matters only when title is null: the body then becomes the title and no
            // message is set.
            if (showTitle && title == null) {
                builder.setTitle(body)
            } else {
                // A non-null title is shown even when showTitle is false.
                if (title != null) builder.setTitle(title)
                builder.setMessage(body)
            }
            // A positive button is always added, with the framework's OK text when none is given.
            // The listeners stay null here because the real handlers are attached after show.
            builder.setPositiveButton(positiveButtonText ?: activity.getString(android.R.string.ok), null)
            if (negativeButtonText != null) builder.setNegativeButton(negativeButtonText, null)
            if (neutralButtonText != null) builder.setNeutralButton(neutralButtonText, null)
            builder.setCancelable(cancelable)
            val dialog = builder.create()
            if (onDismissListener != null) {
                // Adapts the View.OnClickListener to a dismiss callback by passing a null view.
                dialog.setOnDismissListener { onDismissListener.onClick(null) }
            }
            // Must come before the bind calls and the message lookup: the dialog's buttons and
            // message view are looked up only once it has been shown.
            dialog.show()
            // keepOpenOnClick is inverted into dismissOnClick and applied the same to all three
            // buttons.
            bind(dialog, DialogInterface.BUTTON_POSITIVE, positiveButtonText, positiveButtonListener, !keepOpenOnClick)
            bind(dialog, DialogInterface.BUTTON_NEGATIVE, negativeButtonText, negativeButtonListener, !keepOpenOnClick)
            bind(dialog, DialogInterface.BUTTON_NEUTRAL, neutralButtonText, neutralButtonListener, !keepOpenOnClick)
            // Skipped when the dialog has no message view, for example when the body was used as
            // the title.
            dialog.findViewById<TextView>(android.R.id.message)?.let { messageView ->
                if (messageTextSize > 0f) messageView.textSize = messageTextSize
                if (messageGravity != 0) messageView.gravity = messageGravity
                // Only plain text is scanned for web URLs. An HTML body already carries its links
                // as spans.
                if (linkify && body is String) Linkify.addLinks(messageView, Linkify.WEB_URLS)
                // Makes links tappable: set for linkified text and for every HTML body, but not
                // for plain text without linkify.
                if (linkify || body !is String) messageView.movementMethod = LinkMovementMethod.getInstance()
            }
            return dialog
        }

        /**
         * Each button gets a fresh ScmAlertController and a DialogHelper pairing it with the
         * dialog. The stored text can be null even when the positive button shows the OK text.
         */
        private fun bind(
            dialog: AlertDialog, which: Int, text: String?, listener: View.OnClickListener?, dismissOnClick: Boolean,
        ) {
            val controller = ScmAlertController(text, listener, dismissOnClick)
            dialog.getButton(which)?.setOnClickListener(ClickRouter(controller, DialogHelper(dialog, controller), 2))
        }
    }
}
