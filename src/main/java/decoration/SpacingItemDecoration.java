package decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Space between the rows of a list (vertical, the default, or horizontal), or between the cells
 * of a grid with a given column count.
 */
public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    private final int spacing;
    private final int orientation;
    private final int columns;
    private final int verticalSpacing;
    private final boolean includeEdge;

    public SpacingItemDecoration(int spacing, int orientation) {
        this.spacing = spacing;
        this.orientation = orientation;
        this.columns = 0;
        this.verticalSpacing = spacing;
        this.includeEdge = false;
    }

    public SpacingItemDecoration(int spacing) {
        this(spacing, VERTICAL);
    }

    /** Kotlin default-arguments constructor: bit 1 takes the vertical default. */
    public SpacingItemDecoration(int spacing, int orientation, int mask) {
        this(spacing, (mask & 2) != 0 ? VERTICAL : orientation);
    }

    /** A grid of the given columns; with includeEdge the outer edges get spacing too. */
    public SpacingItemDecoration(int columns, int horizontalSpacing, int verticalSpacing, boolean includeEdge) {
        this.columns = Math.max(1, columns);
        this.spacing = horizontalSpacing;
        this.verticalSpacing = verticalSpacing;
        this.orientation = VERTICAL;
        this.includeEdge = includeEdge;
    }

    /** A grid of the given columns with the same spacing both ways. */
    public SpacingItemDecoration(int columns, int spacing, boolean includeEdge) {
        this(columns, spacing, spacing, includeEdge);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        if (columns > 0) {
            int column = position % columns;
            if (includeEdge) {
                outRect.left = spacing - column * spacing / columns;
                outRect.right = (column + 1) * spacing / columns;
                if (position < columns) {
                    outRect.top = verticalSpacing;
                }
                outRect.bottom = verticalSpacing;
            } else {
                outRect.left = column * spacing / columns;
                outRect.right = spacing - (column + 1) * spacing / columns;
                if (position >= columns) {
                    outRect.top = verticalSpacing;
                }
            }
            return;
        }
        if (position == 0) {
            return;
        }
        if (orientation == HORIZONTAL) {
            outRect.left = spacing;
        } else {
            outRect.top = spacing;
        }
    }
}
