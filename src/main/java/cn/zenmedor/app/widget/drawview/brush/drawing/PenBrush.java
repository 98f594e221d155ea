/*
 * Joins the sampled points with quadratic curves that use each point as the control point and end
 * halfway to the next point.
 */
package cn.zenmedor.app.widget.drawview.brush.drawing;

import android.graphics.Path;
import android.graphics.PointF;

import java.util.List;

/**
 * Freehand pen: a smooth line through every point of the touch.
 */
public class PenBrush extends DrawingBrush {

    public static PenBrush defaultBrush() {
        return new PenBrush();
    }

    @Override
    protected Path path(List<PointF> points) {
        Path path = new Path();
        PointF last = points.get(0);
        path.moveTo(last.x, last.y);
        for (int i = 1; i < points.size(); i++) {
            PointF p = points.get(i);
            // For points A, B and C, the path runs straight from A to the middle of AB, bends at B
            // to the middle of BC, and then lineTo ends at C.
            path.quadTo(last.x, last.y, (last.x + p.x) / 2, (last.y + p.y) / 2);
            last = p;
        }
        path.lineTo(last.x, last.y);
        return path;
    }
}
