/*
 * Centres the circle in the touch's bounding rectangle, with half the shorter side as its radius;
 * a 40 by 20 rectangle gives radius 10, touching only its top and bottom.
 */
package cn.zenmedor.app.widget.drawview.brush.drawing;

import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

/**
 * The largest circle that fits the rectangle spanned by the touch.
 */
public class CircleBrush extends ShapeBrush {

    public static CircleBrush defaultBrush() {
        return new CircleBrush();
    }

    @Override
    protected Path shape(PointF start, PointF end, RectF bounds) {
        Path path = new Path();
        path.addCircle(bounds.centerX(), bounds.centerY(), Math.min(bounds.width(), bounds.height()) / 2, Path.Direction.CW);
        return path;
    }
}
