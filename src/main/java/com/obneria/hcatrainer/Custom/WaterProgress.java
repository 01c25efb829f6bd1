/*
 * Draws a tapered glass with water rising from its base and a percentage label centred on the
 * glass. setProgress stores a clamped level and asks for a redraw. onDraw rebuilds the whole
 * geometry on every pass from the current size, padding and stroke width. It reuses two Path and
 * three Paint objects that are set up once in init. The water shape follows the slanted walls up
 * to the fill height and closes along the base, and it is painted before the glass outline.
 */
package com.obneria.hcatrainer.Custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * A glass that fills with water: progress 0 is empty, 100 is full (the water screen passes
 * glasses × 10). The water surface is drawn as a gentle wave.
 */
public class WaterProgress extends View {
    /**
     * Kept within 0 to 100 by setProgress, so onDraw never range-checks it; a new view starts
     * empty.
     */
    private int mProgress = 0;

    private final Paint mGlassPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mWaterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Both paths are fields and are reset at the start of each draw, so no Path is allocated per
     * frame.
     */
    private final Path mGlassPath = new Path();
    private final Path mWaterPath = new Path();

    public WaterProgress(Context context) {
        super(context);
        init();
    }

    public WaterProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WaterProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mGlassPaint.setStyle(Paint.Style.STROKE);
        // onDraw reads this width back to keep the outline inside the view, so changing it also
        // changes the glass size.
        mGlassPaint.setStrokeWidth(dp(3));
        mGlassPaint.setStrokeJoin(Paint.Join.ROUND);
        mGlassPaint.setColor(Color.parseColor("#90A4AE"));
        mWaterPaint.setStyle(Paint.Style.FILL);
        mWaterPaint.setColor(Color.parseColor("#4FC3F7"));
        mTextPaint.setColor(Color.parseColor("#01579B"));
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
    }

    /**
     * @param progress fill level from 0 to 100; values outside are clamped
     */
    public void setProgress(int progress) {
        // Example: setProgress(130) stores 100 and setProgress(-5) stores 0.
        mProgress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public int getProgress() {
        return mProgress;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The 120×160 dp preferred size applies only when the parent leaves the size open or
        // allows at least that much. 120:160 is the same 3:4 ratio the glass is drawn in.
        int width = resolveSize((int) dp(120), widthMeasureSpec);
        int height = resolveSize((int) dp(160), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = mGlassPaint.getStrokeWidth();
        // Taking off a full stroke leaves half a stroke of room on each side, because a stroke is
        // centred on its path.
        float availableWidth = getWidth() - getPaddingLeft() - getPaddingRight() - stroke;
        float availableHeight = getHeight() - getPaddingTop() - getPaddingBottom() - stroke;
        // When padding and stroke use up all the space, nothing is drawn, not even the label.
        if (availableWidth <= 0 || availableHeight <= 0) {
            return;
        }
        // The glass keeps a 3:4 shape centred in the view, wider at the rim than at the base.
        float glassHeight = Math.min(availableHeight, availableWidth * 4f / 3f);
        float glassWidth = glassHeight * 3f / 4f;
        // Centres the glass in the leftover space and shifts it in by half a stroke, matching the
        // full stroke removed from availableWidth.
        float left = getPaddingLeft() + stroke / 2f + (availableWidth - glassWidth) / 2f;
        float top = getPaddingTop() + stroke / 2f + (availableHeight - glassHeight) / 2f;
        float bottom = top + glassHeight;
        // Each wall slants in by 14% of the glass width from rim to base, so the base is 72% as
        // wide as the rim.
        float inset = glassWidth * 0.14f;

        // The outline is open at the top: three segments from the left rim down to the base and
        // back up to the right rim, with no closing line.
        mGlassPath.reset();
        mGlassPath.moveTo(left, top);
        mGlassPath.lineTo(left + inset, bottom);
        mGlassPath.lineTo(left + glassWidth - inset, bottom);
        mGlassPath.lineTo(left + glassWidth, top);

        if (mProgress > 0) {
            // The surface rises linearly with progress; at 50 it sits half the glass height above
            // the base.
            float level = bottom - glassHeight * mProgress / 100f;
            // x of the glass walls at a given height
            float fraction = (bottom - level) / glassHeight;
            float leftWall = left + inset - inset * fraction;
            float rightWall = left + glassWidth - inset + inset * fraction;
            // Amplitude is the smaller of 4 dp and 3% of the glass height. A full glass gets a
            // flat surface so the curve cannot rise above the rim.
            float wave = mProgress < 100 ? Math.min(dp(4), glassHeight * 0.03f) : 0f;

            mWaterPath.reset();
            mWaterPath.moveTo(left + inset, bottom);
            mWaterPath.lineTo(leftWall, level);
            float span = rightWall - leftWall;
            // One cubic from wall to wall, with control points at one and two thirds of the span
            // pushed above and below the level. This gives a single S-shaped ripple that meets
            // both walls exactly at the level.
            mWaterPath.cubicTo(leftWall + span / 3f, level - wave, leftWall + span * 2f / 3f, level + wave, rightWall, level);
            mWaterPath.lineTo(left + glassWidth - inset, bottom);
            mWaterPath.close();
            canvas.drawPath(mWaterPath, mWaterPaint);
        }
        // Drawn after the water so the stroke covers the water's edges along the walls.
        canvas.drawPath(mGlassPath, mGlassPaint);

        Paint.FontMetrics metrics = mTextPaint.getFontMetrics();
        // Shifting the baseline by half of ascent plus descent centres the text's height on the
        // glass middle instead of putting its baseline there.
        canvas.drawText(mProgress + "%", left + glassWidth / 2f,
                top + glassHeight / 2f - (metrics.ascent + metrics.descent) / 2f, mTextPaint);
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
