package androidx.activity;

import android.view.View;

import app.billing4.TextToPayFragment;
import app.util.StringUtils;

import com.pelnelio.columbia.R;

/**
 * App code kept in this package: the delayed task of the text-to-pay screen, told apart by caseId.
 */
public final class TextToPayDelayedTask implements Runnable {
    private final Object owner;
    private final int caseId;

    public TextToPayDelayedTask(Object owner, int caseId) {
        this.owner = owner;
        this.caseId = caseId;
    }

    @Override
    public void run() {
        if (caseId == 6) {
            // The loading bar shown in onViewCreated goes away after its delay.
            View bar = ((TextToPayFragment) owner)._$_findCachedViewById(R.id.progressBar);
            if (bar != null) {
                StringUtils.hide(bar);
            }
        }
    }
}
