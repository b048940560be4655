package androidx.appcompat.widget;

import com.pelnelio.scm.module.chat.view.ChatActivity;

/**
 * App code kept in this package: the chat screen's task run on the UI thread when the bot ends the
 * conversation, told apart by caseId.
 */
public final class ChatUiThreadTask implements Runnable {
    private final Object owner;
    private final int caseId;

    public ChatUiThreadTask(Object owner, int caseId) {
        this.owner = owner;
        this.caseId = caseId;
    }

    @Override
    public void run() {
        if (caseId == 5) {
            ((ChatActivity) owner).finish();
        }
    }
}
