package cn.zenmedor.app.widget.drawview.brush.drawing;

import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

/**
 * A rectangle spanned by the start and the end of the touch.
 */
public class RectangleBrush extends ShapeBrush {

    public static RectangleBrush defaultBrush() {
        return new RectangleBrush();
    }

    @Override
    protected Path shape(PointF start, PointF end, RectF bounds) {
        Path path = new Path();
        path.addRect(bounds, Path.Direction.CW);
        return path;
    }
}
