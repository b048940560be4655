package androidx.emoji2.text;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.deposit.StopServiceFragment;
import app.util.StringUtils;

import com.pelnelio.columbia.R;
import com.pelnelio.scm.module.common.view.AttachmentViewerActivity;
import com.pelnelio.scm.module.login.view.LoginActivity;

/**
 * App code kept in this package: tasks that screens post on their views, told apart by caseId.
 */
public final class PostedViewTask implements Runnable {
    private final Object owner;
    private final int caseId;

    public PostedViewTask(Object owner, int caseId) {
        this.owner = owner;
        this.caseId = caseId;
    }

    @Override
    public void run() {
        switch (caseId) {
            case 4:
                ((AttachmentViewerActivity) owner).fadeOutTopBar();
                break;
            case 5:
                // The bottom list is laid out by now; with nothing to show it takes no room.
                RecyclerView bottomList = (RecyclerView) ((LoginActivity) owner).getCachedView(R.id.rcvBottomList);
                if (bottomList != null && (bottomList.getAdapter() == null || bottomList.getAdapter().getItemCount() == 0)) {
                    StringUtils.hide(bottomList);
                }
                break;
            case 8:
                // A new step starts at its first field.
                View root = ((StopServiceFragment) owner).getView();
                RecyclerView forms = root != null ? (RecyclerView) root.findViewById(R.id.rcvDynamicForms) : null;
                if (forms != null) {
                    forms.scrollToPosition(0);
                }
                break;
            default:
                break;
        }
    }
}
