/*
 * Turns touches into strokes: a down starts a Stroke that copies the current brush's colour and
 * width, each move appends every sampled point, and an up adds the last point and commits the
 * stroke. onDraw replays the committed strokes and then the one in progress, each with its own
 * copied colour and width. Undo moves the last stroke onto a second list, and committing a new
 * stroke empties that list. Both changes are reported to the undo/redo delegate.
 */
package cn.zenmedor.app.widget.drawview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import cn.zenmedor.app.widget.drawview.brush.drawing.DrawingBrush;
import cn.zenmedor.app.widget.drawview.brush.drawing.PenBrush;

/**
 * A transparent view the user draws on with a finger. Each touch becomes one stroke of the current
 * brush, in the colour and width the brush had then; undo takes back the last stroke.
 */
public class DrawingView extends View {

    /**
     * Called when the delegate is set, after an undo and after a stroke is committed; canUndo
     * means a committed stroke remains, and canRedo means an undone stroke is kept.
     */
    public interface UndoRedoStateDelegate {
        void onUndoRedoStateChange(DrawingView drawingView, boolean canUndo, boolean canRedo);
    }

    public interface InterceptTouchDelegate {
        /** isIntercept is true while a stroke is being drawn: the parent should leave the touch to this view. */
        void requireInterceptTouchEvent(DrawingView drawingView, boolean isIntercept);
    }

    /**
     * Colour and size are copied when the stroke is built, so later setColor or setSize calls on
     * the same brush leave this stroke as it was drawn.
     */
    private static class Stroke {
        final DrawingBrush brush;
        final int color;
        final float size;
        final List<PointF> points = new ArrayList<>();

        Stroke(DrawingBrush brush) {
            this.brush = brush;
            this.color = brush.getColor();
            this.size = brush.getSize();
        }
    }

    /**
     * One Paint is shared by every stroke; DrawingBrush.draw sets its colour, width, style, join
     * and cap again before each path.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<Stroke> strokes = new ArrayList<>();
    /**
     * Strokes taken back by undo, newest last; emptied whenever a new stroke is committed.
     */
    private final List<Stroke> undone = new ArrayList<>();
    /**
     * The stroke of the touch in progress; null between touches and after a cancel.
     */
    private Stroke current;
    private DrawingBrush brush = PenBrush.defaultBrush();
    private UndoRedoStateDelegate undoRedoStateDelegate;
    private InterceptTouchDelegate interceptTouchDelegate;

    public DrawingView(Context context) {
        super(context);
    }

    public DrawingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Affects only strokes started after this call; earlier strokes keep their own brush reference
     * for the outline and their copied colour and size.
     */
    public void setBrush(DrawingBrush brush) {
        this.brush = brush;
    }

    public void setUndoRedoStateDelegate(UndoRedoStateDelegate delegate) {
        this.undoRedoStateDelegate = delegate;
        // Reports the current state at once, so a new delegate starts in step with the view.
        notifyUndoRedoState();
    }

    public void setInterceptTouchDelegate(InterceptTouchDelegate delegate) {
        this.interceptTouchDelegate = delegate;
    }

    /** Takes back the last stroke. */
    public void undo() {
        if (strokes.isEmpty()) {
            return;
        }
        // The stroke is moved rather than dropped, which keeps canRedo true.
        undone.add(strokes.remove(strokes.size() - 1));
        invalidate();
        notifyUndoRedoState();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The parent is asked first to leave this gesture to the view.
                requireIntercept(true);
                // The brush is captured now, so a brush change in the middle of a touch does not
                // alter this stroke.
                current = new Stroke(brush);
                current.points.add(new PointF(event.getX(), event.getY()));
                break;
            case MotionEvent.ACTION_MOVE:
                if (current != null) {
                    // A single move event can batch several samples; adding the historical ones
                    // first keeps fast strokes from flattening into straight chords.
                    for (int i = 0; i < event.getHistorySize(); i++) {
                        current.points.add(new PointF(event.getHistoricalX(i), event.getHistoricalY(i)));
                    }
                    current.points.add(new PointF(event.getX(), event.getY()));
                }
                break;
            case MotionEvent.ACTION_UP:
                if (current != null) {
                    // The lift point is always added, so a tap with no moves still holds two
                    // points: the down point and the up point.
                    current.points.add(new PointF(event.getX(), event.getY()));
                    if (current.points.size() > 1) {
                        strokes.add(current);
                        // A newly committed stroke discards everything that was undone.
                        undone.clear();
                        notifyUndoRedoState();
                    }
                    current = null;
                }
                requireIntercept(false);
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled touch is dropped without being committed, and the parent gets the
                // touch back.
                current = null;
                requireIntercept(false);
                break;
            default:
                // Other actions, such as extra pointers, are not handled, and returning here skips
                // the redraw below.
                return false;
        }
        // Redraws after every handled event, so the stroke in progress follows the finger.
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Stroke stroke : strokes) {
            stroke.brush.draw(canvas, stroke.points, stroke.color, stroke.size, paint);
        }
        // The stroke in progress is drawn last, on top of the committed ones.
        if (current != null) {
            current.brush.draw(canvas, current.points, current.color, current.size, paint);
        }
    }

    private void requireIntercept(boolean isIntercept) {
        if (interceptTouchDelegate != null) {
            interceptTouchDelegate.requireInterceptTouchEvent(this, isIntercept);
        }
    }

    private void notifyUndoRedoState() {
        if (undoRedoStateDelegate != null) {
            undoRedoStateDelegate.onUndoRedoStateChange(this, !strokes.isEmpty(), !undone.isEmpty());
        }
    }
}
