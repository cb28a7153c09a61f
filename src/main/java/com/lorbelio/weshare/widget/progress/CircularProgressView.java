/*
 * Ring-shaped percentage indicator: a full circle forms the track, an arc starting at the top
 * grows with progress over it, and a centred child TextView shows the rounded percentage.
 * Progress, colours and stroke width feed two Paint objects and a bounds rectangle. onSizeChanged
 * and setProgressBarWidth keep those bounds inset by half the stroke. setProgress caps values
 * above 100, updates the label and redraws, and animateProgress drives it through ObjectAnimator
 * by property name.
 */
package com.lorbelio.weshare.widget.progress;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lorbelio.weshare.R;

import app.ui.DpConverter;

public class CircularProgressView extends FrameLayout {

    private Paint backgroundPaint;
    private Paint progressPaint;
    private RectF arcBounds;
    private TextView progressText;

    /**
     * Percent of the ring to fill; only the upper end is capped, so a negative value reaches
     * onDraw unchanged.
     */
    private float progress = 0;
    private float progressBarWidth = 10;
    private int color = Color.BLACK;
    private int backgroundColor = Color.GRAY;
    /**
     * Canvas angles count clockwise from three o'clock, so -90 starts the arc at twelve.
     */
    private int startAngle = -90;

    public CircularProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // A ViewGroup skips onDraw by default; without this only the text would appear.
        setWillNotDraw(false);

        arcBounds = new RectF();

        progressBarWidth = DpConverter.dpToPx(2f);
        color = ContextCompat.getColor(context, R.color.colorPrimary);
        backgroundColor = ContextCompat.getColor(context, R.color.customColorWhite);

        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint.setColor(backgroundColor);
        backgroundPaint.setStyle(Paint.Style.STROKE);
        backgroundPaint.setStrokeWidth(progressBarWidth);

        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint.setColor(color);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(progressBarWidth);

        // 8 dp of padding keeps the label off the ring.
        int padding = DpConverter.dpToPx(8f);

        progressText = new TextView(context);
        progressText.setTextAppearance(context, R.style.TextAppearance_TextMedium);
        progressText.setGravity(Gravity.CENTER);
        progressText.setPadding(padding, padding, padding, padding);

        // The label fills the whole view and centres its text within it.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        progressText.setLayoutParams(params);
        progressText.setTextColor(ContextCompat.getColor(context, R.color.textColorWhite));

        addView(progressText);
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public int getColor() {
        return color;
    }

    public float getProgress() {
        return progress;
    }

    public float getProgressBarWidth() {
        return progressBarWidth;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The background paint strokes a full circle, forming the unfilled track under the arc.
        canvas.drawOval(arcBounds, backgroundPaint);
        // Example: progress 25 gives 360 * 25 / 100 = 90 degrees, a quarter ring from twelve to
        // three o'clock.
        float angle = 360 * progress / 100;
        canvas.drawArc(arcBounds, startAngle, angle, false, progressPaint);
        // Called last so the child label draws over the ring.
        super.onDraw(canvas);
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);

        // Insetting by half the stroke keeps the whole stroke inside the view: a width of 100 px
        // with a 6 px stroke gives bounds from 3 to 97.
        arcBounds.set(
                0f + progressBarWidth / 2,
                0f + progressBarWidth / 2,
                width - progressBarWidth / 2,
                height - progressBarWidth / 2);
    }

    /**
     * Overrides View's version: it recolours only the track paint and does not set the view's own
     * background.
     */
    @Override
    public void setBackgroundColor(int color) {
        this.backgroundColor = color;
        backgroundPaint.setColor(color);
        invalidate();
        requestLayout();
    }

    public void setColor(int color) {
        this.color = color;
        progressPaint.setColor(color);
        invalidate();
        requestLayout();
    }

    public void setProgress(float progress) {
        // Example: 130 stores 100, while 42.6 stays 42.6 and the label rounds it to "43%".
        this.progress = progress <= 100 ? progress : 100;
        progressText.setText(Math.round(this.progress) + "%");
        invalidate();
    }

    public void setProgressBarWidth(float progressBarWidth) {
        this.progressBarWidth = progressBarWidth;
        progressPaint.setStrokeWidth(progressBarWidth);
        backgroundPaint.setStrokeWidth(progressBarWidth);
        // Uses the current size, so before the first layout both dimensions are 0; onSizeChanged
        // resets the bounds once a size is known.
        arcBounds.set(
                0f + progressBarWidth / 2,
                0f + progressBarWidth / 2,
                getWidth() - progressBarWidth / 2,
                getHeight() - progressBarWidth / 2);
        invalidate();
        requestLayout();
    }

    /**
     * Fixed 1500 ms animation toward the target.
     */
    public void setProgressWithAnimation(float progress) {
        animateProgress(progress, 1500);
    }

    public void animateProgress(float progress, int duration) {
        // Given one target value, ObjectAnimator starts from getProgress and calls setProgress on
        // each frame. Both methods must keep the property name "progress".
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "progress", progress);
        animator.setDuration(duration);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.start();
    }
}
