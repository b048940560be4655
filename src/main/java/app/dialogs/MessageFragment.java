package app.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.messages.model.MailboxMessage;
import app.observers2.BaseFragment;
import attachments.Attachment;

/**
 * One message of the message centre on its own: its attachments and whether it is starred or in
 * the trash. action names the last star / trash / delete request made from it.
 */
public class MessageFragment extends BaseFragment {
    public static final int DEFAULT_INDEX = 0;
    public static final int INITIAL_INDEX = 0;

    public MailboxMessage message;
    public String action = "";
    public boolean isStarred;
    public boolean isTrashed;
    private TextView content;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        content = new TextView(inflater.getContext());
        refreshMessage();
        return content;
    }

    /** Shows the attachment names again (one was renamed). */
    public void refreshAttachments() {
        refreshMessage();
    }

    /** Shows the star and trash state and the attachment names. */
    public void refreshMessage() {
        if (content == null) {
            return;
        }
        StringBuilder text = new StringBuilder();
        text.append(isStarred ? "\u2605" : "\u2606");
        if (isTrashed) {
            text.append(" (trash)");
        }
        if (message != null) {
            for (Attachment attachment : message.attachments) {
                text.append('\n').append(attachment.fileName.isEmpty() ? attachment.name : attachment.fileName);
            }
        }
        content.setText(text);
    }
}
