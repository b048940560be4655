// Stand-in for SegmentedControl (com.github.RobertApikyan:SegmentedControl), because that library is
// not served by Maven Central. The callers only look it up in a layout; it lays out its child
// segments in a row.
package segmented_control.widget.custom.android.com.segmentedcontrol;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class SegmentedControl extends LinearLayout {

    public SegmentedControl(Context context) {
        super(context);
    }

    public SegmentedControl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
