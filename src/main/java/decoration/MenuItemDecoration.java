package decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A thin divider line under each row of a menu-like list, inset by the given paddings; the line
 * above the first row and under the last one are optional.
 */
public class MenuItemDecoration extends RecyclerView.ItemDecoration {

    public final Paint dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int dividerHeight;
    private final boolean showLastDivider;
    private final boolean showFirstDivider;
    private final float paddingStart;
    private final float paddingEnd;

    /**
     * dividerHeight in px (0: one dp), dividerColor (0: light grey), then whether the last row and
     * the first row get a line, and the line's start and end insets in px.
     */
    public MenuItemDecoration(Context context, int dividerHeight, int dividerColor, boolean showLastDivider,
                              boolean showFirstDivider, float paddingStart, float paddingEnd) {
        float density = context.getResources().getDisplayMetrics().density;
        this.dividerHeight = dividerHeight > 0 ? dividerHeight : Math.max(1, Math.round(density));
        this.showLastDivider = showLastDivider;
        this.showFirstDivider = showFirstDivider;
        this.paddingStart = paddingStart;
        this.paddingEnd = paddingEnd;
        dividerPaint.setColor(dividerColor != 0 ? dividerColor : Color.parseColor("#DDDDDD"));
        dividerPaint.setStyle(Paint.Style.FILL);
    }

    public MenuItemDecoration(Context context) {
        this(context, 0, 0, false, false, 0.0f, 0.0f);
    }

    public MenuItemDecoration(Context context, int dividerHeight) {
        this(context, dividerHeight, 0, false, false, 0.0f, 0.0f);
    }

    public MenuItemDecoration(Context context, int dividerHeight, int dividerColor, boolean showLastDivider) {
        this(context, dividerHeight, dividerColor, showLastDivider, false, 0.0f, 0.0f);
    }

    /** Kotlin default-arguments constructor (bit i set: parameter i after the context takes its default). */
    public MenuItemDecoration(Context context, int dividerHeight, int dividerColor, boolean showLastDivider,
                              boolean showFirstDivider, float paddingStart, float paddingEnd, int mask) {
        this(context, (mask & 2) != 0 ? 0 : dividerHeight, (mask & 4) != 0 ? 0 : dividerColor,
                (mask & 8) == 0 && showLastDivider, (mask & 16) == 0 && showFirstDivider,
                (mask & 32) != 0 ? 0.0f : paddingStart, (mask & 64) != 0 ? 0.0f : paddingEnd);
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        int count = parent.getChildCount();
        int itemCount = parent.getAdapter() != null ? parent.getAdapter().getItemCount() : count;
        float left = parent.getPaddingLeft() + paddingStart;
        float right = parent.getWidth() - parent.getPaddingRight() - paddingEnd;
        for (int i = 0; i < count; i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == 0 && showFirstDivider) {
                canvas.drawRect(left, child.getTop() - dividerHeight, right, child.getTop(), dividerPaint);
            }
            if (position == itemCount - 1 && !showLastDivider) {
                continue;
            }
            float top = child.getBottom();
            canvas.drawRect(left, top, right, top + dividerHeight, dividerPaint);
        }
    }
}
