/*
 * Handles a tap on a text span by showing the level-pay fragment's description in a dialog over
 * its activity; the tapped view and span text are not used.
 */
package app.billing4;

import android.view.View;
import androidx.fragment.app.FragmentActivity;
import spans.SpanText;
import app.util.DialogHelper;

public final class LinkClickListener implements SpanText.SpanClickListener{

    public final LevelPayFragment fragment;
    public LinkClickListener(LevelPayFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public void onSpanClick(View widget, String span) {
        DialogHelper.DialogBuilder companion = DialogHelper.Companion;
        // The description and activity are read when the tap happens, not when the listener is
        // built, so later changes to the fragment's field are picked up.
        String description = fragment.levelPayDescription;
        FragmentActivity activity = fragment.getActivity();
        DialogHelper.DialogBuilder.showDialog(companion, description, activity, null, false, null, null, null, null, null, null, false, 0.0f, false, 0, false, 32764);
    }
}
