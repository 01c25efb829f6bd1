/*
 * Stand-in for Android Image Cropper (not served): the view of the crop screen. It shows the image
 * fitted to the view, dims what lies outside the crop window, draws the window (rectangle or oval)
 * with guidelines at the thirds (always, only while touched, or never), and lets the window be
 * moved by dragging inside it and resized by dragging a corner, keeping the aspect ratio when it is
 * fixed. getCropRect gives the window in image pixels.
 */
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Draws the bitmap scaled to fit and centred in the view, dims everything outside the crop window
 * with an even-odd path, and turns each touch move into image pixels by dividing by the same
 * scale, so the window stays in image coordinates throughout. Here only a corner drag resizes the
 * window and a touch anywhere else inside it moves the window, unlike the library, which also
 * resizes the window from its edges.
 */
public class CropImageView extends View {

    public enum Guidelines {
        OFF,
        ON_TOUCH,
        ON
    }

    public enum CropShape {
        RECTANGLE,
        OVAL
    }

    private Bitmap bitmap;
    private Guidelines guidelines = Guidelines.ON_TOUCH;
    private CropShape cropShape = CropShape.RECTANGLE;
    private int aspectX = 1;
    private int aspectY = 1;
    private boolean fixAspectRatio;
    /** The crop window in image pixels. */
    private final RectF window = new RectF();

    private final Paint imagePaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint guidePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dimPaint = new Paint();
    private final float touchSlop;

    private boolean touching;
    /** -1: moving the window; 0..3: dragging corner top-left, top-right, bottom-right, bottom-left. */
    private int dragCorner;
    private float lastX;
    private float lastY;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        touchSlop = 24 * density;
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2 * density);
        borderPaint.setColor(Color.WHITE);
        guidePaint.setStyle(Paint.Style.STROKE);
        guidePaint.setStrokeWidth(density);
        guidePaint.setColor(0xAAFFFFFF);
        dimPaint.setColor(0xAA000000);
        setBackgroundColor(Color.BLACK);
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        resetWindow();
    }

    public void setGuidelines(Guidelines guidelines) {
        this.guidelines = guidelines;
        invalidate();
    }

    public void setCropShape(CropShape cropShape) {
        this.cropShape = cropShape;
        invalidate();
    }

    public void setAspectRatio(int aspectX, int aspectY) {
        this.aspectX = aspectX;
        this.aspectY = aspectY;
        resetWindow();
    }

    public void setFixedAspectRatio(boolean fixAspectRatio) {
        this.fixAspectRatio = fixAspectRatio;
        resetWindow();
    }

    /** The crop window in image pixels, inside the image. */
    public Rect getCropRect() {
        if (bitmap == null) {
            return null;
        }
        Rect rect = new Rect(Math.round(window.left), Math.round(window.top),
                Math.round(window.right), Math.round(window.bottom));
        rect.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        return rect;
    }

    /** The largest window of the aspect ratio centred in the image, or the whole image. */
    private void resetWindow() {
        if (bitmap == null) {
            return;
        }
        float w = bitmap.getWidth();
        float h = bitmap.getHeight();
        if (fixAspectRatio) {
            float ratio = (float) aspectX / aspectY;
            float cw = Math.min(w, h * ratio);
            float ch = cw / ratio;
            window.set((w - cw) / 2, (h - ch) / 2, (w + cw) / 2, (h + ch) / 2);
        } else {
            window.set(0, 0, w, h);
        }
        invalidate();
    }

    private float scale() {
        return Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
    }

    private float offsetX() {
        return (getWidth() - bitmap.getWidth() * scale()) / 2;
    }

    private float offsetY() {
        return (getHeight() - bitmap.getHeight() * scale()) / 2;
    }

    private RectF windowOnScreen() {
        float s = scale();
        return new RectF(offsetX() + window.left * s, offsetY() + window.top * s,
                offsetX() + window.right * s, offsetY() + window.bottom * s);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        float s = scale();
        RectF image = new RectF(offsetX(), offsetY(), offsetX() + bitmap.getWidth() * s,
                offsetY() + bitmap.getHeight() * s);
        canvas.drawBitmap(bitmap, null, image, imagePaint);
        RectF win = windowOnScreen();
        Path outside = new Path();
        outside.setFillType(Path.FillType.EVEN_ODD);
        outside.addRect(image, Path.Direction.CW);
        if (cropShape == CropShape.OVAL) {
            outside.addOval(win, Path.Direction.CW);
        } else {
            outside.addRect(win, Path.Direction.CW);
        }
        canvas.drawPath(outside, dimPaint);
        if (cropShape == CropShape.OVAL) {
            canvas.drawOval(win, borderPaint);
        } else {
            canvas.drawRect(win, borderPaint);
        }
        if (guidelines == Guidelines.ON || (guidelines == Guidelines.ON_TOUCH && touching)) {
            for (int i = 1; i < 3; i++) {
                float x = win.left + win.width() * i / 3;
                float y = win.top + win.height() * i / 3;
                canvas.drawLine(x, win.top, x, win.bottom, guidePaint);
                canvas.drawLine(win.left, y, win.right, y, guidePaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                RectF win = windowOnScreen();
                float[][] corners = {{win.left, win.top}, {win.right, win.top},
                        {win.right, win.bottom}, {win.left, win.bottom}};
                dragCorner = -2;
                for (int i = 0; i < 4; i++) {
                    if (Math.abs(event.getX() - corners[i][0]) < touchSlop
                            && Math.abs(event.getY() - corners[i][1]) < touchSlop) {
                        dragCorner = i;
                    }
                }
                if (dragCorner == -2 && win.contains(event.getX(), event.getY())) {
                    dragCorner = -1;
                }
                if (dragCorner == -2) {
                    return false;
                }
                touching = true;
                lastX = event.getX();
                lastY = event.getY();
                invalidate();
                return true;
            }
            case MotionEvent.ACTION_MOVE: {
                float s = scale();
                float dx = (event.getX() - lastX) / s;
                float dy = (event.getY() - lastY) / s;
                lastX = event.getX();
                lastY = event.getY();
                if (dragCorner == -1) {
                    moveWindow(dx, dy);
                } else {
                    resizeWindow(dragCorner, dx, dy);
                }
                invalidate();
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touching = false;
                invalidate();
                return true;
            default:
                return true;
        }
    }

    private void moveWindow(float dx, float dy) {
        dx = Math.max(-window.left, Math.min(dx, bitmap.getWidth() - window.right));
        dy = Math.max(-window.top, Math.min(dy, bitmap.getHeight() - window.bottom));
        window.offset(dx, dy);
    }

    /** Moves one corner; the opposite corner stays. The window keeps at least 1/10 of the image. */
    private void resizeWindow(int corner, float dx, float dy) {
        float minSide = Math.max(1f, Math.min(bitmap.getWidth(), bitmap.getHeight()) / 10f);
        boolean left = corner == 0 || corner == 3;
        boolean top = corner == 0 || corner == 1;
        float anchorX = left ? window.right : window.left;
        float anchorY = top ? window.bottom : window.top;
        float width = Math.max(minSide, window.width() + (left ? -dx : dx));
        float height = Math.max(minSide, window.height() + (top ? -dy : dy));
        float maxWidth = left ? anchorX : bitmap.getWidth() - anchorX;
        float maxHeight = top ? anchorY : bitmap.getHeight() - anchorY;
        width = Math.min(width, maxWidth);
        height = Math.min(height, maxHeight);
        if (fixAspectRatio) {
            float ratio = (float) aspectX / aspectY;
            if (width / height > ratio) {
                width = height * ratio;
            } else {
                height = width / ratio;
            }
        }
        window.set(left ? anchorX - width : anchorX, top ? anchorY - height : anchorY,
                left ? anchorX : anchorX + width, top ? anchorY : anchorY + height);
    }
}
