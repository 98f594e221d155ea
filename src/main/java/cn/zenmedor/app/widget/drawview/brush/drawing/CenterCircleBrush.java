/*
 * Centres the circle on the first touch point, with the straight-line distance to the last point
 * as its radius; a touch from (10, 10) to (13, 14) gives radius 5.
 */
package cn.zenmedor.app.widget.drawview.brush.drawing;

import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

/**
 * A circle around the start of the touch, through its end.
 */
public class CenterCircleBrush extends ShapeBrush {

    public static CenterCircleBrush defaultBrush() {
        return new CenterCircleBrush();
    }

    @Override
    protected Path shape(PointF start, PointF end, RectF bounds) {
        Path path = new Path();
        path.addCircle(start.x, start.y, (float) Math.hypot(end.x - start.x, end.y - start.y), Path.Direction.CW);
        return path;
    }
}
