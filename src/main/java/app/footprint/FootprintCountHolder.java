/*
 * Looks up the footprint count TextView in a given view by its id, so callers can set the count
 * text.
 */
package app.footprint;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.pelnelio.columbia.R;

public final class FootprintCountHolder {

    public TextView footprintCount;

    public FootprintCountHolder(Context context, View view, BottomSheetBehavior<View> bottomSheet) {
        View llOutageCount = view.findViewById(R.id.llOutageCount);
        // This is null if the view has no tvFootPrintCount child, because findViewById returns
        // null when nothing matches.
        footprintCount = view.findViewById(R.id.tvFootPrintCount);
        View llFootPrintLocationType = view.findViewById(R.id.llFootPrintLocationType);
        TextView tvLocationType = view.findViewById(R.id.tvLocationType);
    }

}
