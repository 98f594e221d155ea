package cn.zenmedor.app.widget.drawview.brush.drawing;

import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

/**
 * The ellipse that fills the rectangle spanned by the touch.
 */
public class EllipseBrush extends ShapeBrush {

    public static EllipseBrush defaultBrush() {
        return new EllipseBrush();
    }

    @Override
    protected Path shape(PointF start, PointF end, RectF bounds) {
        Path path = new Path();
        path.addOval(bounds, Path.Direction.CW);
        return path;
    }
}
