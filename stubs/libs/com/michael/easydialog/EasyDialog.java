/*
 * Stand-in for the EasyDialog library (com.github.michaelye.easydialog; not served): a popup shown
 * next to a view. show() opens a full-screen dialog tinted with the outside colour; the given
 * layout sits in a box of the background colour below (GRAVITY_BOTTOM), above, left or right of the
 * attached view, centred on it and kept inside the left and right margins (pixels), or stretched
 * between them with setMatchParent(true). A tap outside the box dismisses it when allowed.
 */
package com.michael.easydialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.FrameLayout;

public class EasyDialog {

    public static final int GRAVITY_TOP = 0;
    public static final int GRAVITY_BOTTOM = 1;
    public static final int GRAVITY_LEFT = 2;
    public static final int GRAVITY_RIGHT = 3;

    private final Context context;
    private View content;
    private View anchor;
    private int gravity = GRAVITY_BOTTOM;
    private boolean touchOutsideDismiss = true;
    private boolean matchParent = true;
    private int marginLeft;
    private int marginRight;
    private int backgroundColor = Color.WHITE;
    private int outsideColor = Color.TRANSPARENT;
    private Dialog dialog;

    public EasyDialog(Context context) {
        this.context = context;
    }

    public EasyDialog setLayout(View layout) {
        content = layout;
        return this;
    }

    public EasyDialog setBackgroundColor(int color) {
        backgroundColor = color;
        return this;
    }

    public EasyDialog setLocationByAttachedView(View attachedView) {
        anchor = attachedView;
        return this;
    }

    public EasyDialog setGravity(int gravity) {
        if (gravity < GRAVITY_TOP || gravity > GRAVITY_RIGHT) {
            throw new IllegalArgumentException("gravity must be one of GRAVITY_TOP..GRAVITY_RIGHT");
        }
        this.gravity = gravity;
        return this;
    }

    public EasyDialog setTouchOutsideDismiss(boolean dismiss) {
        touchOutsideDismiss = dismiss;
        return this;
    }

    public EasyDialog setMatchParent(boolean matchParent) {
        this.matchParent = matchParent;
        return this;
    }

    public EasyDialog setMarginLeftAndRight(int left, int right) {
        marginLeft = left;
        marginRight = right;
        return this;
    }

    public EasyDialog setOutsideColor(int color) {
        outsideColor = color;
        return this;
    }

    public EasyDialog show() {
        if (content == null) {
            throw new IllegalStateException("setLayout() must be called before show()");
        }
        final FrameLayout root = new FrameLayout(context);
        root.setBackgroundColor(outsideColor);
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (touchOutsideDismiss) {
                    dismiss();
                }
            }
        });
        // The box is drawn as a plain rounded panel with no arrow pointing at the attached view,
        // unlike the EasyDialog library, whose popup carries a triangle pointer on the side that
        // faces the view.
        final FrameLayout box = new FrameLayout(context);
        GradientDrawable background = new GradientDrawable();
        background.setColor(backgroundColor);
        background.setCornerRadius(4 * context.getResources().getDisplayMetrics().density);
        box.setBackground(background);
        box.setClickable(true);
        if (content.getParent() instanceof ViewGroup) {
            ((ViewGroup) content.getParent()).removeView(content);
        }
        box.addView(content);
        final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                matchParent ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.leftMargin = marginLeft;
        params.rightMargin = marginRight;
        root.addView(box, params);

        dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                root.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                place(root, box, params);
            }
        });
        dialog.show();
        return this;
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /** Puts the box next to the attached view, inside the margins of the root. */
    private void place(FrameLayout root, View box, FrameLayout.LayoutParams params) {
        int boxWidth = box.getWidth();
        int boxHeight = box.getHeight();
        int x;
        int y;
        if (anchor == null) {
            x = (root.getWidth() - boxWidth) / 2;
            y = (root.getHeight() - boxHeight) / 2;
        } else {
            int[] anchorAt = new int[2];
            int[] rootAt = new int[2];
            anchor.getLocationOnScreen(anchorAt);
            root.getLocationOnScreen(rootAt);
            int ax = anchorAt[0] - rootAt[0];
            int ay = anchorAt[1] - rootAt[1];
            switch (gravity) {
                case GRAVITY_TOP:
                    x = ax + anchor.getWidth() / 2 - boxWidth / 2;
                    y = ay - boxHeight;
                    break;
                case GRAVITY_LEFT:
                    x = ax - boxWidth;
                    y = ay + anchor.getHeight() / 2 - boxHeight / 2;
                    break;
                case GRAVITY_RIGHT:
                    x = ax + anchor.getWidth();
                    y = ay + anchor.getHeight() / 2 - boxHeight / 2;
                    break;
                default:
                    x = ax + anchor.getWidth() / 2 - boxWidth / 2;
                    y = ay + anchor.getHeight();
                    break;
            }
        }
        x = Math.max(marginLeft, Math.min(x, root.getWidth() - marginRight - boxWidth));
        y = Math.max(0, Math.min(y, root.getHeight() - boxHeight));
        if (!matchParent) {
            params.leftMargin = x;
            params.rightMargin = 0;
        }
        params.topMargin = y;
        box.setLayoutParams(params);
    }
}
