/*
 * Draws one pill-shaped label sized to its text and swaps its fill color while it is held. init
 * converts the dp and sp sizes to pixels once. onMeasure derives the wanted size from text width,
 * font height, padding and border, and onDraw rebuilds the rounded rectangle and centred text from
 * the actual size. The view is clickable, so touches toggle its pressed state, and
 * drawableStateChanged turns each toggle into a redraw.
 */
package com.obneria.hcatrainer.Custom.androidtagview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * One rounded tag with a border and a single line of text. Colors are {background, border,
 * text, pressed background}; the pressed background shows while the tag is held.
 */
public class TagView extends View {
    /**
     * Never null, because setText maps null to an empty string; an empty tag measures to padding
     * and border only.
     */
    private String mText = "";
    private int mBackgroundColor = Color.parseColor("#EEEEEE");
    private int mBorderColor = Color.parseColor("#BDBDBD");
    private int mTextColor = Color.parseColor("#424242");
    private int mSelectedBackgroundColor = Color.parseColor("#BDBDBD");

    private final Paint mFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();

    /**
     * Pixel values set in init: 10 dp and 6 dp padding, a 1 dp border and a 14 dp corner radius.
     */
    private float mHorizontalPadding;
    private float mVerticalPadding;
    private float mBorderWidth;
    private float mCornerRadius;

    public TagView(Context context) {
        super(context);
        init(context);
    }

    public TagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TagView(Context context, String text) {
        super(context);
        init(context);
        // init runs first, so paints and sizes are ready when the text is applied.
        setText(text);
    }

    private void init(Context context) {
        mHorizontalPadding = dp(context, 10);
        mVerticalPadding = dp(context, 6);
        mBorderWidth = dp(context, 1);
        mCornerRadius = dp(context, 14);
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 13,
                context.getResources().getDisplayMetrics()));
        mFillPaint.setStyle(Paint.Style.FILL);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setStrokeWidth(mBorderWidth);
        // Clickable views track pressed state on touch; isPressed in onDraw depends on it to show
        // the pressed background.
        setClickable(true);
    }

    public void setText(String text) {
        mText = text == null ? "" : text;
        // The text also serves as the accessibility description.
        setContentDescription(mText);
        // A new text changes the wanted width, so layout is requested as well as a redraw.
        requestLayout();
        invalidate();
    }

    public String getText() {
        return mText;
    }

    /**
     * {background, border, text, pressed background}; missing entries keep their current value.
     */
    public void setColors(int[] colors) {
        if (colors == null) {
            return;
        }
        if (colors.length > 0) mBackgroundColor = colors[0];
        if (colors.length > 1) mBorderColor = colors[1];
        if (colors.length > 2) mTextColor = colors[2];
        // With fewer than four entries, the pressed background takes the border color as it stands
        // after this call. For example, {bg, border} sets the pressed color to border.
        mSelectedBackgroundColor = colors.length > 3 ? colors[3] : mBorderColor;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Paint.FontMetrics metrics = mTextPaint.getFontMetrics();
        // Text width plus padding and border on both sides, rounded up. Text 60.3 px, padding 27.5
        // and border 2.75 give ceil(60.3 + 55 + 5.5) = 121.
        int width = (int) Math.ceil(mTextPaint.measureText(mText) + 2 * mHorizontalPadding + 2 * mBorderWidth);
        // Uses the font's ascent-to-descent span rather than the actual glyphs, so all tags with
        // one text size get the same height.
        int height = (int) Math.ceil(metrics.descent - metrics.ascent + 2 * mVerticalPadding + 2 * mBorderWidth);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // Pressed-state changes arrive here, and the redraw picks the pressed or normal fill.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float half = mBorderWidth / 2f;
        // Insetting by half the border keeps the centred stroke inside the view bounds.
        mRect.set(half, half, getWidth() - half, getHeight() - half);
        // Capping the radius at half the height gives a short tag semicircular ends.
        float radius = Math.min(mCornerRadius, mRect.height() / 2f);

        mFillPaint.setColor(isPressed() ? mSelectedBackgroundColor : mBackgroundColor);
        canvas.drawRoundRect(mRect, radius, radius, mFillPaint);
        mBorderPaint.setColor(mBorderColor);
        canvas.drawRoundRect(mRect, radius, radius, mBorderPaint);

        mTextPaint.setColor(mTextColor);
        Paint.FontMetrics metrics = mTextPaint.getFontMetrics();
        float textWidth = mTextPaint.measureText(mText);
        float x = (getWidth() - textWidth) / 2f;
        // Shifting the baseline by half of ascent plus descent centres the text's height on the
        // view's middle.
        float y = getHeight() / 2f - (metrics.ascent + metrics.descent) / 2f;
        canvas.drawText(mText, x, y, mTextPaint);
    }

    private static float dp(Context context, float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }

    /**
     * Tag events reported by TagContainerLayout; position is the tag's index in the list given to
     * setTags.
     */
    public interface OnTagClickListener {
        void onTagClick(int position, String text);

        void onTagLongClick(int position, String text);

        void onSelectedTagDrag(int position, String text);

        void onTagCrossClick(int position);
    }
}
