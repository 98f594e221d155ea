package cn.zenmedor.app.widget.drawview.brush.drawing;

import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import java.util.List;

/**
 * A shape drawn from where the touch starts to where it ends.
 */
public abstract class ShapeBrush extends DrawingBrush {

    @Override
    protected Path path(List<PointF> points) {
        PointF start = points.get(0);
        PointF end = points.get(points.size() - 1);
        RectF bounds = new RectF(Math.min(start.x, end.x), Math.min(start.y, end.y), Math.max(start.x, end.x), Math.max(start.y, end.y));
        return shape(start, end, bounds);
    }

    /** The shape for a touch from start to end; bounds is the rectangle they span. */
    protected abstract Path shape(PointF start, PointF end, RectF bounds);

    /** A closed path through the given corners (x0, y0, x1, y1, ...). */
    static Path polygon(float... xy) {
        Path path = new Path();
        path.moveTo(xy[0], xy[1]);
        for (int i = 2; i < xy.length; i += 2) {
            path.lineTo(xy[i], xy[i + 1]);
        }
        path.close();
        return path;
    }
}
