package cn.zenmedor.app.widget.drawview.brush.drawing;

import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

/**
 * A rectangle with rounded corners spanned by the start and the end of the touch.
 */
public class RoundedRectangleBrush extends ShapeBrush {

    public static RoundedRectangleBrush defaultBrush() {
        return new RoundedRectangleBrush();
    }

    @Override
    protected Path shape(PointF start, PointF end, RectF bounds) {
        float radius = Math.min(bounds.width(), bounds.height()) / 5;
        Path path = new Path();
        path.addRoundRect(bounds, radius, radius, Path.Direction.CW);
        return path;
    }
}
