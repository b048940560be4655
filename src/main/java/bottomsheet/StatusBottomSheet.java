package bottomsheet;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.pelnelio.columbia.R;

import java.util.ArrayList;
import java.util.List;

import app.efficiency.StatusAdapter;
import energysaving.StatusLabel;

/**
 * The bottom sheet (a card of the screen) listing the steps of an application and where it
 * stands: show fills and opens it, hide closes it. Back collapses it while it is expanded.
 */
public final class StatusBottomSheet {
    public final Activity activity;
    public final View sheet;
    public final BottomSheetBehavior<View> behavior;
    public final Object listener;

    public StatusBottomSheet(Activity activity, View sheet) {
        this(activity, sheet, null, 0);
    }

    /** listener is told nothing yet; mask is the Kotlin default-argument mask of the caller. */
    public StatusBottomSheet(Activity activity, View sheet, Object listener, int mask) {
        this.activity = activity;
        this.sheet = sheet;
        this.listener = listener;
        this.behavior = BottomSheetBehavior.from(sheet);
        this.behavior.setState(BottomSheetBehavior.STATE_HIDDEN);
    }

    /** Lists the steps and opens the sheet. */
    public void show(List<StatusLabel> steps) {
        RecyclerView list = sheet.findViewById(R.id.rcvStatus);
        if (list != null) {
            list.setLayoutManager(new LinearLayoutManager(activity));
            list.setAdapter(new StatusAdapter(activity, new ArrayList<>(steps)));
        }
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    public void hide() {
        behavior.setState(BottomSheetBehavior.STATE_HIDDEN);
    }
}
