/*
 * Draws a ring gauge: a full background circle, an arc clockwise from the top in proportion to
 * value over maximum, and a whole-number percentage in the centre. init is the only place colors
 * and the maximum are set, from raw XML attribute strings with fallbacks. setValue normalises its
 * input before storing it. onDraw sizes the ring, arc and text from the smaller padded side on
 * every pass, so the ring stays circular in a non-square view.
 */
package com.obneria.hcatrainer.Custom.circleprogress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * Progress ring: a grey rim with a colored arc for value out of maxValue (100 by default) and the
 * rounded percentage in the middle. Values above the maximum draw a full ring (the text keeps
 * the real percentage); NaN or negative values draw an empty ring, and an infinite value (an
 * amount over a zero goal) a full one. XML may set cpv_barColor, cpv_rimColor,
 * cpv_textColor and cpv_maxValue in the app namespace.
 */
public class CircleProgressView extends View {
    /**
     * The cpv_ attributes are looked up only under this namespace; attributes under any other
     * prefix are ignored.
     */
    private static final String APP_NS = "http://schemas.android.com/apk/res-auto";

    private float mValue = 0f;
    /**
     * Divisor for every fraction and percentage. init only replaces it with a parsed value greater
     * than zero, so it is never zero or negative.
     */
    private float mMaxValue = 100f;

    private final Paint mRimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mArcRect = new RectF();
    private float mBarWidth;

    public CircleProgressView(Context context) {
        super(context);
        init(context, null);
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CircleProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Rim and bar share this 8 dp stroke, and onDraw subtracts it from the diameter so the
        // stroke fits in the view.
        mBarWidth = dp(context, 8);
        int barColor = Color.parseColor("#4CAF50");
        int rimColor = Color.parseColor("#E0E0E0");
        int textColor = Color.parseColor("#424242");
        if (attrs != null) {
            // Values are read as raw strings without resolving resources, so only literal # colors
            // apply; references keep the defaults.
            barColor = parseColor(attrs.getAttributeValue(APP_NS, "cpv_barColor"), barColor);
            rimColor = parseColor(attrs.getAttributeValue(APP_NS, "cpv_rimColor"), rimColor);
            textColor = parseColor(attrs.getAttributeValue(APP_NS, "cpv_textColor"), textColor);
            String max = attrs.getAttributeValue(APP_NS, "cpv_maxValue");
            if (max != null) {
                try {
                    float parsed = Float.parseFloat(max);
                    // Zero, negative, NaN and unparsable values fail this test or throw, so 100 is
                    // kept.
                    if (parsed > 0f) {
                        mMaxValue = parsed;
                    }
                } catch (NumberFormatException ignored) {
                }
            }
        }
        mRimPaint.setStyle(Paint.Style.STROKE);
        mRimPaint.setStrokeWidth(mBarWidth);
        mRimPaint.setColor(rimColor);
        mBarPaint.setStyle(Paint.Style.STROKE);
        mBarPaint.setStrokeWidth(mBarWidth);
        mBarPaint.setStrokeCap(Paint.Cap.ROUND);
        mBarPaint.setColor(barColor);
        mTextPaint.setColor(textColor);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    private static int parseColor(String value, int fallback) {
        // Requiring a leading # keeps Color.parseColor from accepting color names; malformed hex
        // is caught below.
        if (value == null || !value.startsWith("#")) {
            return fallback;
        }
        try {
            return Color.parseColor(value);
        } catch (IllegalArgumentException e) {
            return fallback;
        }
    }

    public void setValue(float value) {
        if (Float.isNaN(value) || value < 0f) {
            mValue = 0f;
        } else if (Float.isInfinite(value)) {
            mValue = mMaxValue;
        } else {
            // Values above the maximum are stored unchanged; only the arc is capped when drawn.
            mValue = value;
        }
        invalidate();
    }

    public float getValue() {
        return mValue;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Preferred 96 dp square, used only where the parent leaves the size open or allows at
        // least that much.
        int desired = (int) dp(getContext(), 96);
        int width = resolveSize(desired, widthMeasureSpec);
        int height = resolveSize(desired, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        // The smaller side keeps the ring circular, and removing one stroke width leaves half a
        // stroke of room on each side. A 300×200 px inner area with a 22 px stroke gives a 178 px
        // diameter.
        float diameter = Math.min(width, height) - mBarWidth;
        if (diameter <= 0f) {
            return;
        }
        float cx = getPaddingLeft() + width / 2f;
        float cy = getPaddingTop() + height / 2f;
        mArcRect.set(cx - diameter / 2f, cy - diameter / 2f, cx + diameter / 2f, cy + diameter / 2f);

        // Full 360° rim underneath, then the bar starts at -90°, which is 12 o'clock, and sweeps
        // clockwise.
        canvas.drawArc(mArcRect, 0, 360, false, mRimPaint);
        // Capped at 1, so 150 of 100 sweeps 360° while the text still shows 150%. A zero value
        // skips the bar.
        float fraction = Math.min(1f, mValue / mMaxValue);
        if (fraction > 0f) {
            canvas.drawArc(mArcRect, -90, 360f * fraction, false, mBarPaint);
        }

        // Text size scales with the ring; a 178 px diameter gives about 39.6 px.
        mTextPaint.setTextSize(diameter / 4.5f);
        // Math.round gives the nearest whole percent, so 33.4 of 100 shows 33% and 66.5 shows 67%.
        String text = Math.round(mValue * 100f / mMaxValue) + "%";
        Paint.FontMetrics metrics = mTextPaint.getFontMetrics();
        canvas.drawText(text, cx, cy - (metrics.ascent + metrics.descent) / 2f, mTextPaint);
    }

    private static float dp(Context context, float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }
}
