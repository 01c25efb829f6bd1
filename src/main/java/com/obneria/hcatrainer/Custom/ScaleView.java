/*
 * Keeps one float offset, the pixels the scale has moved past the minimum, and derives both the
 * drawing and the value from it. Touch drags move the offset directly. On release, a fast fling
 * hands the motion to an OverScroller, and a slow release snaps to the nearest unit; computeScroll
 * then copies the scroller position back into the offset each frame. Every change of offset goes
 * through report, which calls the listener only when the rounded value differs from the last one
 * sent. The range is read once in init, which every constructor calls, before setValue places the
 * start value.
 */
package com.obneria.hcatrainer.Custom;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.OverScroller;

/**
 * Horizontal ruler picker: the scale slides under a fixed centre mark, and the whole unit under
 * the mark is the value, reported to the listener whenever it changes (and once when the listener
 * is set). Range and start value come from the app-namespace attributes sv_min, sv_max and
 * sv_value; without them a view whose id names a height covers 100..250 (cm, starting at 165)
 * and any other view 20..200 (kg, starting at 65).
 */
public class ScaleView extends View {
    /**
     * Attributes are read by name from the app namespace, not through a styleable, so no
     * declare-styleable is needed.
     */
    private static final String APP_NS = "http://schemas.android.com/apk/res-auto";

    private int mMin;
    private int mMax;
    /**
     * Pixels the scale has slid from the min value; value = min + offset / unit width.
     */
    private float mOffset;
    /**
     * The sentinel can never equal a real value, so the first report after init or after a new
     * listener always fires.
     */
    private int mLastReported = Integer.MIN_VALUE;
    private SelectScaleListener mListener;

    private final Paint mTickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mIndicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Pixels per unit. It is a whole number, so unit positions are exact integer offsets for the
     * scroller.
     */
    private float mUnitWidth;

    private OverScroller mScroller;
    private VelocityTracker mVelocityTracker;
    private float mLastX;
    private int mMinFling;
    private int mMaxFling;

    public ScaleView(Context context) {
        super(context);
        init(context, null);
    }

    public ScaleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ScaleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        boolean height = false;
        // A view with no id, or an id whose entry name can't be resolved, keeps the default
        // 20..200 range.
        if (getId() != NO_ID) {
            try {
                height = context.getResources().getResourceEntryName(getId()).toLowerCase().contains("height");
            } catch (Resources.NotFoundException ignored) {
            }
        }
        mMin = height ? 100 : 20;
        mMax = height ? 250 : 200;
        int value = height ? 165 : 65;
        if (attrs != null) {
            mMin = attrs.getAttributeIntValue(APP_NS, "sv_min", mMin);
            mMax = attrs.getAttributeIntValue(APP_NS, "sv_max", mMax);
            value = attrs.getAttributeIntValue(APP_NS, "sv_value", value);
        }
        // An empty or inverted range is widened to one unit. For example, sv_min 50 with sv_max 40
        // becomes 50..51.
        if (mMax <= mMin) {
            mMax = mMin + 1;
        }

        // A whole number of pixels, so scroller positions (ints) land exactly on units.
        mUnitWidth = Math.max(1, Math.round(dp(10)));
        mTickPaint.setColor(Color.parseColor("#9E9E9E"));
        mTickPaint.setStrokeWidth(dp(1.5f));
        mTextPaint.setColor(Color.parseColor("#616161"));
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
        mIndicatorPaint.setColor(Color.parseColor("#43A047"));
        mIndicatorPaint.setStrokeWidth(dp(3));
        mIndicatorPaint.setStrokeCap(Paint.Cap.ROUND);

        mScroller = new OverScroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mMinFling = configuration.getScaledMinimumFlingVelocity();
        mMaxFling = configuration.getScaledMaximumFlingVelocity();
        // This call stores the start value in mLastReported. No listener is set yet, so nothing is
        // sent.
        setValue(value);
    }

    public void setSelectScaleListener(SelectScaleListener listener) {
        mListener = listener;
        // Clears the last value so the new listener receives the current value at once, even if it
        // is unchanged.
        mLastReported = Integer.MIN_VALUE;
        report();
    }

    /**
     * Moves the scale to the value (clamped to the range) and reports it.
     */
    public void setValue(int value) {
        // Out-of-range values are clamped. With the default 20..200 range, setValue(250) gives 200
        // and an offset of 180 units.
        int clamped = Math.max(mMin, Math.min(mMax, value));
        // Stops any fling in progress, so computeScroll can't move the scale away from the value
        // just set.
        mScroller.forceFinished(true);
        mOffset = (clamped - mMin) * mUnitWidth;
        report();
        invalidate();
    }

    public int getValue() {
        // Rounds to the nearest unit. With a 30px unit, an offset of 44 gives min + 1, and an
        // offset of 45 gives min + 2.
        return Math.round(mOffset / mUnitWidth) + mMin;
    }

    private float maxOffset() {
        return (mMax - mMin) * mUnitWidth;
    }

    private void report() {
        int value = getValue();
        if (value != mLastReported) {
            mLastReported = value;
            if (mListener != null) {
                mListener.selectScale(value);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = resolveSize((int) dp(300), widthMeasureSpec);
        int height = resolveSize((int) dp(72), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centreX = getWidth() / 2f;
        float top = getPaddingTop();
        float bottom = getHeight() - getPaddingBottom();
        float longTick = (bottom - top) * 0.5f;
        float midTick = longTick * 0.7f;
        float shortTick = longTick * 0.45f;

        // Only the units visible across the width are drawn: the value under the centre, plus or
        // minus half the width in units, widened by floor and ceil, then clamped to the range.
        int first = (int) Math.floor(mMin + (mOffset - centreX) / mUnitWidth);
        int last = (int) Math.ceil(mMin + (mOffset + centreX) / mUnitWidth);
        first = Math.max(first, mMin);
        last = Math.min(last, mMax);
        for (int v = first; v <= last; v++) {
            // Unit v sits at the centre line when the offset equals (v − min) units. Larger values
            // lie to the right.
            float x = centreX + (v - mMin) * mUnitWidth - mOffset;
            // Multiples of 10 get the long tick and a number; multiples of 5 get the middle tick;
            // all others get the short tick.
            float length = v % 10 == 0 ? longTick : (v % 5 == 0 ? midTick : shortTick);
            canvas.drawLine(x, top, x, top + length, mTickPaint);
            if (v % 10 == 0) {
                canvas.drawText(String.valueOf(v), x, top + longTick + mTextPaint.getTextSize() * 1.3f, mTextPaint);
            }
        }
        // The indicator stays fixed at the centre and is slightly longer than the long ticks.
        canvas.drawLine(centreX, top, centreX, top + longTick * 1.15f, mIndicatorPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        if (mVelocityTracker == null) {
            // A single tracker lives from the first event of a gesture until it is released on up
            // or cancel.
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Touching the view stops a running fling or snap, so the finger takes over from
                // that spot.
                mScroller.forceFinished(true);
                mLastX = event.getX();
                if (getParent() != null) {
                    // Stops a scrolling parent from taking over the horizontal drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - mLastX;
                mLastX = event.getX();
                // Dragging right reduces the offset, which brings smaller values under the mark.
                // The offset is clamped to the ends of the range.
                mOffset = Math.max(0f, Math.min(maxOffset(), mOffset - dx));
                report();
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                // Velocity in pixels per second, capped at the platform's maximum fling speed.
                mVelocityTracker.computeCurrentVelocity(1000, mMaxFling);
                float velocity = mVelocityTracker.getXVelocity();
                if (Math.abs(velocity) > mMinFling) {
                    // The velocity is negated for the same reason a drag subtracts dx. The fling
                    // is bounded to 0..maxOffset, and computeScroll snaps it to a unit when it
                    // ends.
                    mScroller.fling((int) mOffset, 0, (int) -velocity, 0, 0, (int) maxOffset(), 0, 0);
                } else {
                    snap();
                }
                releaseTracker();
                // Called for accessibility, since this view consumes every touch event.
                performClick();
                invalidate();
                return true;
            case MotionEvent.ACTION_CANCEL:
                releaseTracker();
                // A cancelled gesture still ends on a whole unit.
                snap();
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void releaseTracker() {
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }

    /**
     * Slides to the nearest whole unit.
     */
    private void snap() {
        // For example, with a 30px unit and an offset of 44, the target is 30, so the scale slides
        // 14px back over 150ms.
        float target = Math.round(mOffset / mUnitWidth) * mUnitWidth;
        mScroller.startScroll((int) mOffset, 0, (int) (target - mOffset), 0, 150);
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            // Runs each frame while the scroller is active. The scroller's integer position is
            // clamped and reported, so the listener follows the motion.
            mOffset = Math.max(0f, Math.min(maxOffset(), mScroller.getCurrX()));
            report();
            if (mScroller.isFinished()) {
                float snapped = Math.round(mOffset / mUnitWidth) * mUnitWidth;
                // A fling can stop between units. If it is 1px or more away, a snap scroll starts
                // and this frame ends; otherwise the offset is simply set to the unit.
                if (Math.abs(snapped - mOffset) >= 1f) {
                    snap();
                    return;
                }
                mOffset = snapped;
            }
            // Requests the next frame, so computeScroll runs again until the scroller reports that
            // it has finished.
            postInvalidateOnAnimation();
        }
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * Receives the whole value under the mark, once per change.
     */
    public interface SelectScaleListener {
        void selectScale(int value);
    }
}
