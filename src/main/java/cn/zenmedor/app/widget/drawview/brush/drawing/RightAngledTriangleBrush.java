package cn.zenmedor.app.widget.drawview.brush.drawing;

import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

/**
 * A right-angled triangle: its legs run down from the start and across to the end.
 */
public class RightAngledTriangleBrush extends ShapeBrush {

    public static RightAngledTriangleBrush defaultBrush() {
        return new RightAngledTriangleBrush();
    }

    @Override
    protected Path shape(PointF start, PointF end, RectF bounds) {
        return polygon(start.x, start.y, start.x, end.y, end.x, end.y);
    }
}
