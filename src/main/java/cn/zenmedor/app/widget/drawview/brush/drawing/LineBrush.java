package cn.zenmedor.app.widget.drawview.brush.drawing;

import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

/**
 * A straight line from the start of the touch to its end.
 */
public class LineBrush extends ShapeBrush {

    public static LineBrush defaultBrush() {
        return new LineBrush();
    }

    @Override
    protected Path shape(PointF start, PointF end, RectF bounds) {
        Path path = new Path();
        path.moveTo(start.x, start.y);
        path.lineTo(end.x, end.y);
        return path;
    }
}
