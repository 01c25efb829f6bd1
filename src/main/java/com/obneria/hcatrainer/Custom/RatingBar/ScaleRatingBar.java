package com.obneria.hcatrainer.Custom.RatingBar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * Row of stars showing a rating from 0 to numStars, filled in proportion (3.5 fills three and a
 * half stars). Unless it is an indicator, touching or dragging across it sets the rating in
 * steps of stepSize. XML may give srb_numStars, srb_rating, srb_stepSize, srb_isIndicator and
 * srb_clickable in the app namespace, as for the rating-bar library it mirrors.
 */
public class ScaleRatingBar extends View {
    private static final String APP_NS = "http://schemas.android.com/apk/res-auto";

    private int mNumStars = 5;
    private float mRating = 0f;
    private float mStepSize = 1f;
    private boolean mIsIndicator = false;
    private boolean mClickable = true;

    private final Paint mEmptyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mFilledPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mStarPath = new Path();
    private float mStarPadding;
    private float mDefaultStarSize;

    public ScaleRatingBar(Context context) {
        super(context);
        init(context, null);
    }

    public ScaleRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ScaleRatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        mStarPadding = dp(context, 2);
        mDefaultStarSize = dp(context, 20);
        mEmptyPaint.setColor(Color.parseColor("#E0E0E0"));
        mEmptyPaint.setStyle(Paint.Style.FILL);
        mFilledPaint.setColor(Color.parseColor("#FFC107"));
        mFilledPaint.setStyle(Paint.Style.FILL);
        if (attrs != null) {
            mNumStars = Math.max(1, attrs.getAttributeIntValue(APP_NS, "srb_numStars", mNumStars));
            mStepSize = parseFloat(attrs.getAttributeValue(APP_NS, "srb_stepSize"), mStepSize);
            if (mStepSize <= 0f) {
                mStepSize = 1f;
            }
            mIsIndicator = attrs.getAttributeBooleanValue(APP_NS, "srb_isIndicator", false);
            mClickable = attrs.getAttributeBooleanValue(APP_NS, "srb_clickable", true);
            mRating = clamp(parseFloat(attrs.getAttributeValue(APP_NS, "srb_rating"), 0f));
        }
    }

    private static float parseFloat(String value, float fallback) {
        if (value == null) {
            return fallback;
        }
        try {
            return Float.parseFloat(value);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private float clamp(float rating) {
        if (Float.isNaN(rating) || rating < 0f) {
            return 0f;
        }
        return Math.min(rating, mNumStars);
    }

    public void setRating(float rating) {
        mRating = clamp(rating);
        invalidate();
    }

    public float getRating() {
        return mRating;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int desiredWidth = (int) (mNumStars * (mDefaultStarSize + 2 * mStarPadding)) + getPaddingLeft() + getPaddingRight();
        int desiredHeight = (int) (mDefaultStarSize + 2 * mStarPadding) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(desiredWidth, widthMeasureSpec), resolveSize(desiredHeight, heightMeasureSpec));
    }

    private float starCell() {
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        return Math.max(0f, Math.min(width / mNumStars, height));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cell = starCell();
        if (cell <= 0f) {
            return;
        }
        float size = Math.max(1f, cell - 2 * mStarPadding);
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - cell) / 2f + mStarPadding;
        for (int i = 0; i < mNumStars; i++) {
            float left = getPaddingLeft() + i * cell + mStarPadding;
            buildStar(left, top, size);
            canvas.drawPath(mStarPath, mEmptyPaint);
            float fill = Math.max(0f, Math.min(1f, mRating - i));
            if (fill > 0f) {
                int save = canvas.save();
                canvas.clipRect(left, top, left + size * fill, top + size);
                canvas.drawPath(mStarPath, mFilledPaint);
                canvas.restoreToCount(save);
            }
        }
    }

    /**
     * Five-pointed star inside the square (left, top, size).
     */
    private void buildStar(float left, float top, float size) {
        mStarPath.reset();
        float cx = left + size / 2f;
        float cy = top + size / 2f + size * 0.05f;
        float outer = size / 2f;
        float inner = outer * 0.45f;
        for (int k = 0; k < 10; k++) {
            double angle = Math.toRadians(-90 + k * 36);
            float radius = (k % 2 == 0) ? outer : inner;
            float x = (float) (cx + radius * Math.cos(angle));
            float y = (float) (cy + radius * Math.sin(angle));
            if (k == 0) {
                mStarPath.moveTo(x, y);
            } else {
                mStarPath.lineTo(x, y);
            }
        }
        mStarPath.close();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mIsIndicator || !mClickable || !isEnabled()) {
            return super.onTouchEvent(event);
        }
        float cell = starCell();
        if (cell <= 0f) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                float raw = (event.getX() - getPaddingLeft()) / cell;
                float stepped = (float) Math.ceil(raw / mStepSize) * mStepSize;
                setRating(Math.max(mStepSize, stepped));
                if (event.getAction() == MotionEvent.ACTION_DOWN && getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    performClick();
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private static float dp(Context context, float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }
}
