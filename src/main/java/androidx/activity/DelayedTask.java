package androidx.activity;

import android.view.View;

import app.efficiency.PaperlessBillingFragment;
import app.util.StringUtils;

import com.pelnelio.columbia.R;
import com.pelnelio.scm.application.GlobalAccess;

/**
 * App code kept in this package: the delayed tasks posted by the app and by the paperless billing
 * screen, told apart by caseId.
 */
public final class DelayedTask implements Runnable {
    private final Object owner;
    private final int caseId;

    public DelayedTask(Object owner, int caseId) {
        this.owner = owner;
        this.caseId = caseId;
    }

    @Override
    public void run() {
        switch (caseId) {
            case 8:
                // The ten-minute inactivity timer ran out.
                ((GlobalAccess) owner).markSessionExpired();
                break;
            case 9:
                // The loading bar shown in onViewCreated goes away after its delay.
                View root = ((PaperlessBillingFragment) owner).getView();
                View bar = root != null ? root.findViewById(R.id.progressBar) : null;
                if (bar != null) {
                    StringUtils.hide(bar);
                }
                break;
            default:
                break;
        }
    }
}
