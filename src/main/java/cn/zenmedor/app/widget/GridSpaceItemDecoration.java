/*
 * Item decoration that sets each grid cell's offsets so all columns keep the same width and gaps
 * are spacing pixels. The column comes from the layout params of a grid or staggered grid manager,
 * falling back to position modulo spanCount.
 */
package cn.zenmedor.app.widget;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

/**
 * 网格间距：列间、行间都是 spacing 像素；includeEdge 时四周边缘也留 spacing
 */
public class GridSpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int spanCount;
    private final int spacing;
    private final boolean includeEdge;

    public GridSpaceItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int column = spanIndex(view, position);
        if (includeEdge) {
            // Each cell gives up spacing/spanCount so widths stay equal: with 3 columns and 30 px,
            // columns 0, 1, 2 get left/right 30/10, 20/20 and 10/30, leaving 30 px at both edges
            // and between columns.
            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = (column + 1) * spacing / spanCount;
            // Only the first row gets a top edge, and every row gets a bottom, so rows sit spacing
            // apart.
            if (position < spanCount) {
                outRect.top = spacing;
            }
            outRect.bottom = spacing;
        } else {
            // Without edges, 3 columns and 30 px give left/right 0/20, 10/10 and 20/0, so the
            // outer edges are flush and the inner gaps are 30 px.
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;
            // Rows after the first get a top gap instead of a bottom one, so nothing sits above
            // the first row or below the last.
            if (position >= spanCount) {
                outRect.top = spacing;
            }
        }
    }

    private int spanIndex(View view, int position) {
        Object lp = view.getLayoutParams();
        if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
            return ((StaggeredGridLayoutManager.LayoutParams) lp).getSpanIndex();
        }
        if (lp instanceof GridLayoutManager.LayoutParams) {
            return ((GridLayoutManager.LayoutParams) lp).getSpanIndex();
        }
        // Any other layout params are taken to mean one cell per position.
        return position % spanCount;
    }
}
