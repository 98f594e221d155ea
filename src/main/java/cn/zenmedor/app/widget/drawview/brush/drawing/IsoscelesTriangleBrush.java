package cn.zenmedor.app.widget.drawview.brush.drawing;

import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

/**
 * An isosceles triangle: apex at the top middle of the rectangle spanned by the touch, base along its bottom.
 */
public class IsoscelesTriangleBrush extends ShapeBrush {

    public static IsoscelesTriangleBrush defaultBrush() {
        return new IsoscelesTriangleBrush();
    }

    @Override
    protected Path shape(PointF start, PointF end, RectF bounds) {
        return polygon(bounds.centerX(), bounds.top, bounds.right, bounds.bottom, bounds.left, bounds.bottom);
    }
}
