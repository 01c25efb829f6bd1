/*
 * Turns a list of water logs into one point per log, sorted by date, and draws the glasses as a
 * solid line with dots and the goal as a dashed line on a shared y scale from 0 to a rounded-up
 * maximum. setGraphParams rebuilds the points and the scale and then invalidates; onDraw reads
 * only that stored state. Until data is set, the view draws just the axes, a 0..10 scale and the
 * empty message. Every constructor calls init, which sets up the paints once. Sizes are in dp and
 * sp, so the graph scales with screen density.
 */
package com.obneria.hcatrainer.Custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.obneria.hcatrainer.Beans.WaterLog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Line graph of the water history: one point per day (glasses drunk), oldest on the left, with
 * the day's goal drawn as a dashed line. Days are labelled like "5, Mon" under the axis.
 */
public class GraphLine extends View {
    /**
     * Kept sorted by date, oldest first, so list index i is also the i-th x slot from the left.
     */
    private final List<Point> mPoints = new ArrayList<>();
    /**
     * Top of the y scale. It starts at 10 before any data, and after setGraphParams it is always
     * at least 1, so yFor never divides by zero.
     */
    private float mMaxY = 10f;

    private final Paint mAxisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mGoalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mDotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Reused for both the goal line and the glasses line; it is reset before each one is built.
     */
    private final Path mPath = new Path();
    /**
     * Day of month and short weekday name in the device locale; the same instance formats every
     * label.
     */
    private final SimpleDateFormat mDayFormat = new SimpleDateFormat("d, E", Locale.getDefault());

    private static class Point {
        long dateSeconds;
        float glasses;
        float goal;
        String label;
    }

    public GraphLine(Context context) {
        super(context);
        init();
    }

    public GraphLine(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GraphLine(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * The dash pattern is 6dp drawn and 4dp skipped. The text paint's alignment is changed during
     * onDraw, and the CENTER set here is the state that onDraw restores.
     */
    private void init() {
        mAxisPaint.setColor(Color.parseColor("#BDBDBD"));
        mAxisPaint.setStrokeWidth(dp(1));
        mLinePaint.setColor(Color.parseColor("#039BE5"));
        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setStrokeWidth(dp(2.5f));
        mLinePaint.setStrokeJoin(Paint.Join.ROUND);
        mGoalPaint.setColor(Color.parseColor("#66BB6A"));
        mGoalPaint.setStyle(Paint.Style.STROKE);
        mGoalPaint.setStrokeWidth(dp(1.5f));
        mGoalPaint.setPathEffect(new DashPathEffect(new float[]{dp(6), dp(4)}, 0));
        mDotPaint.setColor(Color.parseColor("#0277BD"));
        mTextPaint.setColor(Color.parseColor("#616161"));
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, getResources().getDisplayMetrics()));
    }

    /**
     * Replaces the plotted days. Entries with an unreadable date are skipped; unreadable glass or
     * goal values count as 0.
     */
    public void setGraphParams(List<WaterLog> waterLogs) {
        // The scale is rebuilt from zero, so old data never keeps the maximum high.
        mPoints.clear();
        mMaxY = 0f;
        if (waterLogs != null) {
            for (WaterLog log : waterLogs) {
                if (log == null) {
                    continue;
                }
                long date = (long) parseSeconds(log.getLogDate(), -1d);
                if (date < 0) {
                    continue;
                }
                Point point = new Point();
                point.dateSeconds = date;
                // Negative values are clamped to 0, so no point falls below the x axis.
                point.glasses = Math.max(0f, parse(log.getTotalGlass(), 0f));
                point.goal = Math.max(0f, parse(log.getWaterGoal(), 0f));
                point.label = mDayFormat.format(new Date(date * 1000L));
                mPoints.add(point);
                // Takes the larger of glasses and goal so neither line is clipped. For example, a
                // top value of 8 becomes ceil(8 × 1.1) = ceil(8.8) = 9 below, and an empty list
                // leaves 0, which becomes 1.
                mMaxY = Math.max(mMaxY, Math.max(point.glasses, point.goal));
            }
        }
        // Sorts by date because the logs may arrive in any order. Two logs with the same date keep
        // their relative order, since Collections.sort is stable.
        Collections.sort(mPoints, new Comparator<Point>() {
            @Override
            public int compare(Point a, Point b) {
                return Long.compare(a.dateSeconds, b.dateSeconds);
            }
        });
        // Head room above the highest value, and never a flat scale.
        mMaxY = Math.max(1f, (float) Math.ceil(mMaxY * 1.1f));
        invalidate();
    }

    /**
     * Returns the fallback for null or non-numeric text. Surrounding spaces are trimmed first, so
     * " 3 " reads as 3.
     */
    private static float parse(String text, float fallback) {
        if (text == null) {
            return fallback;
        }
        try {
            return Float.parseFloat(text.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static double parseSeconds(String text, double fallback) {
        if (text == null) {
            return fallback;
        }
        try {
            return Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The defaults are 320x220 dp when the size is wrap_content. An exact or at-most size from
        // the parent overrides them through resolveSize.
        int width = resolveSize((int) dp(320), widthMeasureSpec);
        int height = resolveSize((int) dp(220), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float textHeight = mTextPaint.getTextSize();
        // The 28dp left margin holds the right-aligned y labels, which are drawn 4dp left of the
        // axis.
        float left = getPaddingLeft() + dp(28);
        float right = getWidth() - getPaddingRight() - dp(12);
        float top = getPaddingTop() + dp(12);
        // Reserves 2.2 text heights under the axis for the date labels, whose baseline sits 1.5
        // text heights below it.
        float bottom = getHeight() - getPaddingBottom() - textHeight * 2.2f;
        // If the view is too small for a plot area, it draws nothing at all.
        if (right <= left || bottom <= top) {
            return;
        }

        // Axes and the y scale (0, half, max).
        canvas.drawLine(left, top, left, bottom, mAxisPaint);
        canvas.drawLine(left, bottom, right, bottom, mAxisPaint);
        mTextPaint.setTextAlign(Paint.Align.RIGHT);
        // Draws three labels at 0, half and full scale. With mMaxY 9 they read "0", "4.5" and "9".
        for (int i = 0; i <= 2; i++) {
            float value = mMaxY * i / 2f;
            float y = bottom - (bottom - top) * i / 2f;
            canvas.drawText(formatValue(value), left - dp(4), y + textHeight / 3f, mTextPaint);
        }
        // Restored because the date labels and the empty message are centred on their x.
        mTextPaint.setTextAlign(Paint.Align.CENTER);

        int count = mPoints.size();
        if (count == 0) {
            canvas.drawText("No water logged yet", (left + right) / 2f, (top + bottom) / 2f, mTextPaint);
            return;
        }
        // The gaps split the width minus 12dp, leaving 6dp inset at each end. For example, 212px
        // for 5 days gives a step of (212 − 12) / 4 = 50 when 1dp is 1px. A single day has no gap
        // and is placed in the centre.
        float step = count > 1 ? (right - left - dp(12)) / (count - 1) : 0f;
        float startX = count > 1 ? left + dp(6) : (left + right) / 2f;

        // Goal line, joined day by day since the goal may change.
        mPath.reset();
        for (int i = 0; i < count; i++) {
            float x = startX + i * step;
            float y = yFor(mPoints.get(i).goal, top, bottom);
            if (i == 0) {
                // For a single day the goal is drawn as a flat line across the whole plot width,
                // not as a lone point.
                mPath.moveTo(count > 1 ? x : left, y);
                if (count == 1) {
                    mPath.lineTo(right, y);
                }
            } else {
                mPath.lineTo(x, y);
            }
        }
        canvas.drawPath(mPath, mGoalPaint);

        mPath.reset();
        for (int i = 0; i < count; i++) {
            float x = startX + i * step;
            float y = yFor(mPoints.get(i).glasses, top, bottom);
            if (i == 0) {
                mPath.moveTo(x, y);
            } else {
                mPath.lineTo(x, y);
            }
        }
        canvas.drawPath(mPath, mLinePaint);

        // Dots, and a date label under every day that has room for one.
        float labelWidth = mTextPaint.measureText("30, Wed") + dp(4);
        // Labels only every n-th day, where n is how many steps one label needs. For example, a
        // 48px label with a 20px step gives ceil(2.4) = 3, so days 0, 3, 6 and so on are labelled.
        // A single day has step 0 and is always labelled.
        int labelEvery = step <= 0f ? 1 : Math.max(1, (int) Math.ceil(labelWidth / step));
        for (int i = 0; i < count; i++) {
            Point point = mPoints.get(i);
            float x = startX + i * step;
            canvas.drawCircle(x, yFor(point.glasses, top, bottom), dp(3.5f), mDotPaint);
            if (i % labelEvery == 0) {
                canvas.drawText(point.label, x, bottom + textHeight * 1.5f, mTextPaint);
            }
        }
    }

    /**
     * Maps a value to y with 0 at the bottom and mMaxY at the top. Anything above the scale is
     * capped at the top edge.
     */
    private float yFor(float value, float top, float bottom) {
        return bottom - (bottom - top) * Math.min(1f, value / mMaxY);
    }

    /**
     * Whole numbers are shown without a decimal point; any other value gets one decimal with a
     * dot, whatever the locale.
     */
    private static String formatValue(float value) {
        return value == Math.floor(value) ? String.valueOf((int) value) : String.format(Locale.US, "%.1f", value);
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
