package cn.zenmedor.app.widget.drawview.brush.drawing;

import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

/**
 * A rhombus through the middles of the sides of the rectangle spanned by the touch.
 */
public class RhombusBrush extends ShapeBrush {

    public static RhombusBrush defaultBrush() {
        return new RhombusBrush();
    }

    @Override
    protected Path shape(PointF start, PointF end, RectF bounds) {
        return polygon(bounds.centerX(), bounds.top, bounds.right, bounds.centerY(), bounds.centerX(), bounds.bottom, bounds.left, bounds.centerY());
    }
}
