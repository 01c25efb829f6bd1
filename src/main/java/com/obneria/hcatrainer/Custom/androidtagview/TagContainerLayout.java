/*
 * Arranges tag chips left to right and wraps them onto new lines, rebuilding all chips from a list
 * of strings. setTags discards every child and creates one TagView per string. Each tag gets
 * either the caller's colors or a theme palette, and its tap and long press go to one shared
 * listener using the tag's index. onMeasure and onLayout walk the children with the same wrap rule
 * and spacing, so the measured height matches where tags are actually placed.
 */
package com.obneria.hcatrainer.Custom.androidtagview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Flow layout of TagViews: tags are placed left to right and wrap onto new lines. Taps and long
 * presses are reported with the tag's index and text.
 */
public class TagContainerLayout extends ViewGroup {
    /**
     * Color themes used for tags that have no colors of their own.
     */
    public static final int THEME_NONE = -1;
    /**
     * Theme codes used by themeColors; THEME_NONE and any unknown code fall through to its default
     * palette.
     */
    public static final int THEME_RANDOM = 0;
    public static final int THEME_CYAN = 1;
    public static final int THEME_TEAL = 2;

    /**
     * Texts in child order. The click callbacks look up a text by the index captured when the tag
     * was built, so this list must always be rebuilt together with the children.
     */
    private final List<String> mTags = new ArrayList<>();
    /**
     * One listener for all tags, read when an event fires, so setting it after setTags still takes
     * effect.
     */
    private TagView.OnTagClickListener mOnTagClickListener;
    private int mHorizontalSpacing;
    private int mVerticalSpacing;

    public TagContainerLayout(Context context) {
        super(context);
        init(context);
    }

    public TagContainerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TagContainerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        // Both gaps are 6 dp truncated to whole pixels; density 2.75 gives 16 px.
        mHorizontalSpacing = (int) (6 * density);
        mVerticalSpacing = (int) (6 * density);
    }

    public void setOnTagClickListener(TagView.OnTagClickListener listener) {
        mOnTagClickListener = listener;
    }

    /**
     * Replaces every tag. colors.get(i) colors tag i as {background, border, text, pressed
     * background}; tags without an entry take their colors from the theme.
     */
    public void setTags(List<String> tags, int theme, List<int[]> colors) {
        // Old tags and their listeners are dropped first, so a null list leaves the container
        // empty.
        removeAllViews();
        mTags.clear();
        if (tags == null) {
            requestLayout();
            return;
        }
        for (int i = 0; i < tags.size(); i++) {
            String text = tags.get(i);
            mTags.add(text);
            TagView tagView = new TagView(getContext(), text);
            // Per-tag colors are used only when the list reaches index i and the entry is
            // non-null. Otherwise the theme colors for that index apply, so a shorter colors list
            // colors only the leading tags.
            int[] tagColors = colors != null && i < colors.size() && colors.get(i) != null
                    ? colors.get(i) : themeColors(theme, i);
            tagView.setColors(tagColors);
            // Captured index stays valid because any change to the tags goes through setTags,
            // which rebuilds every listener.
            final int position = i;
            tagView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnTagClickListener != null) {
                        mOnTagClickListener.onTagClick(position, mTags.get(position));
                    }
                }
            });
            tagView.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (mOnTagClickListener != null) {
                        mOnTagClickListener.onTagLongClick(position, mTags.get(position));
                        // The long press is consumed only when a listener exists; otherwise
                        // returning false reports it as unhandled.
                        return true;
                    }
                    return false;
                }
            });
            addView(tagView);
        }
        requestLayout();
        invalidate();
    }

    /**
     * Returns a new array on each call, in the {background, border, text, pressed} order that
     * TagView.setColors reads.
     */
    private int[] themeColors(int theme, int index) {
        switch (theme) {
            case THEME_CYAN:
                return new int[]{Color.parseColor("#2200BCD4"), Color.parseColor("#8800BCD4"),
                        Color.parseColor("#00838F"), Color.parseColor("#6600BCD4")};
            case THEME_TEAL:
                return new int[]{Color.parseColor("#22009688"), Color.parseColor("#88009688"),
                        Color.parseColor("#00695C"), Color.parseColor("#66009688")};
            case THEME_RANDOM:
                // Hue steps by 67° per tag and wraps at 360, so tags 0, 1, 2 and 6 get hues 0, 67,
                // 134 and 42. The background is pale (saturation 0.35, value 0.95), and the border
                // and pressed color share a deeper shade of the same hue.
                float[] hsv = {(index * 67) % 360, 0.35f, 0.95f};
                int background = Color.HSVToColor(hsv);
                hsv[1] = 0.7f;
                hsv[2] = 0.7f;
                int border = Color.HSVToColor(hsv);
                return new int[]{background, border, Color.BLACK, border};
            default:
                return new int[]{Color.parseColor("#EEEEEE"), Color.parseColor("#BDBDBD"),
                        Color.parseColor("#424242"), Color.parseColor("#BDBDBD")};
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // With no width limit nothing ever wraps; otherwise a line may use the width inside the
        // padding.
        int maxLineWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : widthSize - getPaddingLeft() - getPaddingRight();

        int lineWidth = 0;
        int lineHeight = 0;
        int totalHeight = 0;
        int widest = 0;
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // A child may be as wide as a full line but no wider. Math.max keeps the spec
            // non-negative when padding exceeds the given width.
            measureChild(child, MeasureSpec.makeMeasureSpec(Math.max(0, maxLineWidth), MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            // The first tag on a line gets no leading spacing. Example with limit 200, spacing 16
            // and tags 90, 80 and 50 wide: the line grows to 90, then 186, and 252 exceeds the
            // limit, so the third tag starts line two.
            int needed = lineWidth == 0 ? childWidth : lineWidth + mHorizontalSpacing + childWidth;
            // A tag that finds its line empty is never wrapped, so a tag wider than the limit sits
            // alone on its own line.
            if (lineWidth > 0 && needed > maxLineWidth) {
                totalHeight += lineHeight + mVerticalSpacing;
                widest = Math.max(widest, lineWidth);
                lineWidth = childWidth;
                lineHeight = childHeight;
            } else {
                lineWidth = needed;
                lineHeight = Math.max(lineHeight, childHeight);
            }
        }
        // Adds the last, still open line. With no visible children both values stay 0, and the
        // height is padding only.
        totalHeight += lineHeight;
        widest = Math.max(widest, lineWidth);

        // Under EXACTLY the parent's width is used. Otherwise it is the widest line plus padding,
        // capped at the parent's size under AT_MOST.
        int width = widthMode == MeasureSpec.EXACTLY ? widthSize
                : widest + getPaddingLeft() + getPaddingRight();
        if (widthMode == MeasureSpec.AT_MOST) {
            width = Math.min(width, widthSize);
        }
        int height = resolveSize(totalHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Mirrors onMeasure in view-local coordinates. x already includes the spacing after the
        // previous tag, so x + childWidth > maxRight is the same test as needed > maxLineWidth
        // when the final width equals the measured one.
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            // x > paddingLeft means the line already holds a tag, so the first tag of a line is
            // never moved down even if it overflows.
            if (x > getPaddingLeft() && x + childWidth > maxRight) {
                x = getPaddingLeft();
                y += lineHeight + mVerticalSpacing;
                lineHeight = 0;
            }
            child.layout(x, y, x + childWidth, y + childHeight);
            x += childWidth + mHorizontalSpacing;
            lineHeight = Math.max(lineHeight, childHeight);
        }
    }
}
