/*
 * Overrides ShapeBrush's path, so the outline uses every sampled point of the touch instead of
 * only the first and last, joined in order and closed back to the start.
 */
package cn.zenmedor.app.widget.drawview.brush.drawing;

import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import java.util.List;

/**
 * A closed polygon whose corners are the points of the touch.
 */
public class PolygonBrush extends ShapeBrush {

    public static PolygonBrush defaultBrush() {
        return new PolygonBrush();
    }

    @Override
    protected Path path(List<PointF> points) {
        // Flattens the points into x, y pairs for polygon; three points give a six-entry array.
        float[] xy = new float[points.size() * 2];
        for (int i = 0; i < points.size(); i++) {
            xy[2 * i] = points.get(i).x;
            xy[2 * i + 1] = points.get(i).y;
        }
        return polygon(xy);
    }

    @Override
    protected Path shape(PointF start, PointF end, RectF bounds) {
        return polygon(start.x, start.y, end.x, end.y);
    }
}
