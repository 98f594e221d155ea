/*
 * Horizontal progress bar that draws a thick reached line, the percentage text right after it, and
 * a thin unreached line to the end. setProgress clamps the value and redraws, onMeasure sizes the
 * height to one line of text plus padding, and onDraw lays out the three pieces left to right from
 * the current value.
 */
package cn.zenmedor.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * 数字进度条：已完成的线段、百分比数字、未完成的线段（进度 0-100）
 */
public class NumberProgressBar extends View {
    private static final int MAX = 100;

    private final Paint reachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint unreachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int progress;

    public NumberProgressBar(Context context) {
        this(context, null);
    }

    public NumberProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        reachedPaint.setColor(Color.parseColor("#FB6F00"));
        reachedPaint.setStrokeWidth(2 * density);
        unreachedPaint.setColor(Color.parseColor("#CCCCCC"));
        unreachedPaint.setStrokeWidth(density);
        textPaint.setColor(Color.parseColor("#FB6F00"));
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, getResources().getDisplayMetrics()));
    }

    public void setProgress(int progress) {
        // Clamped to 0-100, so -5 becomes 0 and 150 becomes 100.
        this.progress = Math.max(0, Math.min(MAX, progress));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // One text line's height plus vertical padding, limited by the parent's spec through
        // resolveSize.
        int height = (int) (textPaint.descent() - textPaint.ascent()) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        String text = progress + "%";
        float textWidth = textPaint.measureText(text);
        // The gap on each side of the text is a third of the text size.
        float gap = textPaint.getTextSize() / 3;
        float left = getPaddingLeft();
        // The track excludes the text and both gaps, so the text still fits at 100%. With width
        // 300, no padding, text 30 and gap 10 the track is 250; at 40% the reached line ends at
        // 100, the text starts at 110 and the unreached line starts at 150.
        float width = getWidth() - getPaddingLeft() - getPaddingRight() - textWidth - 2 * gap;
        float centerY = getHeight() / 2f;
        float reachedEnd = left + width * progress / MAX;
        // At 0 the reached line is skipped and the text starts one gap in from the left padding.
        if (progress > 0) {
            canvas.drawLine(left, centerY, reachedEnd, centerY, reachedPaint);
        }
        // Centres the text vertically: ascent is negative, so subtracting half of descent + ascent
        // moves the baseline down by about half the glyph height.
        canvas.drawText(text, reachedEnd + gap, centerY - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
        float unreachedStart = reachedEnd + textWidth + 2 * gap;
        // At 100% the unreached start equals the right edge, so the thin line is not drawn.
        if (unreachedStart < getWidth() - getPaddingRight()) {
            canvas.drawLine(unreachedStart, centerY, getWidth() - getPaddingRight(), centerY, unreachedPaint);
        }
    }
}
