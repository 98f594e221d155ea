package cn.zenmedor.app.widget.drawview.brush.drawing;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;

import java.util.List;

/**
 * A brush of the DrawingView: its colour and stroke width, and the outline it makes of the points
 * one touch went through.
 */
public abstract class DrawingBrush {
    protected int color = Color.BLACK;
    protected float size = 5f;

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public float getSize() {
        return size;
    }

    public void setSize(float size) {
        this.size = size;
    }

    /** The outline of one touch's points (at least two). */
    protected abstract Path path(List<PointF> points);

    /** Draws the points with the given colour and width (a stroke keeps those it was drawn with). */
    public void draw(Canvas canvas, List<PointF> points, int color, float size, Paint paint) {
        if (points.size() < 2) {
            return;
        }
        paint.setColor(color);
        paint.setStrokeWidth(size);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        canvas.drawPath(path(points), paint);
    }
}
