package app.tasks;

import app.service.SavedServiceRequestFragment;

/**
 * A task run off the main thread. Kind 4: the saved-requests screen searches its saved forms for
 * the text now in its search box (the search runs on the main thread).
 */
public final class BackgroundTask implements Runnable {
    public final Object input;
    public final Object owner;
    public final int kind;

    public BackgroundTask(Object input, Object owner, int kind) {
        this.input = input;
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            default:
                SavedServiceRequestFragment fragment = (SavedServiceRequestFragment) owner;
                if (fragment.getActivity() != null) {
                    fragment.getActivity().runOnUiThread(() -> fragment.handleTagEvent("PRELOGIN_SERVICE_SAVED_FORMS"));
                }
        }
    }
}
