/*
 * Stand-in for Android Image Cropper (not served): the crop screen (declare it in the manifest).
 * It loads the source image (or first lets the user pick one with ACTION_GET_CONTENT), shows it in
 * a CropImageView with the options of the Intent, and on "Crop" cuts the window out with
 * android.graphics, scales it down to the requested size if one was given, saves it as a JPEG in
 * the cache folder and returns RESULT_OK with a CropImage.ActivityResult holding the file's Uri.
 * A failure returns CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE with the error; "Cancel" or back returns
 * RESULT_CANCELED.
 */
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CropImageActivity extends Activity {

    private static final int PICK_IMAGE_REQUEST = 200;
    /** Images are loaded at most this many pixels on their longer side. */
    private static final int MAX_LOAD_SIDE = 2048;

    private CropImageView cropImageView;
    private Uri sourceUri;
    private Bitmap bitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        cropImageView = new CropImageView(this);
        cropImageView.setGuidelines(CropImageView.Guidelines.valueOf(
                stringExtra(intent, CropImage.EXTRA_GUIDELINES, CropImageView.Guidelines.ON_TOUCH.name())));
        cropImageView.setCropShape(CropImageView.CropShape.valueOf(
                stringExtra(intent, CropImage.EXTRA_SHAPE, CropImageView.CropShape.RECTANGLE.name())));
        cropImageView.setAspectRatio(Math.max(1, intent.getIntExtra(CropImage.EXTRA_ASPECT_X, 1)),
                Math.max(1, intent.getIntExtra(CropImage.EXTRA_ASPECT_Y, 1)));
        cropImageView.setFixedAspectRatio(intent.getBooleanExtra(CropImage.EXTRA_FIX_ASPECT, false));

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(cropImageView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        LinearLayout bar = new LinearLayout(this);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        Button cancel = new Button(this);
        cancel.setText(android.R.string.cancel);
        cancel.setTag("cancel");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        Button crop = new Button(this);
        crop.setText("Crop");
        crop.setTag("crop");
        crop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cropAndFinish();
            }
        });
        bar.addView(cancel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        bar.addView(crop, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        root.addView(bar, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(root);

        sourceUri = intent.getParcelableExtra(CropImage.EXTRA_SOURCE);
        if (sourceUri == null) {
            if (savedInstanceState == null) {
                // Only an image chooser for ACTION_GET_CONTENT is offered, unlike the library's
                // picker, which also lists camera apps for taking a new photo.
                Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
                pick.setType("image/*");
                startActivityForResult(Intent.createChooser(pick, "Select source"), PICK_IMAGE_REQUEST);
            }
        } else {
            load(sourceUri);
        }
    }

    private static String stringExtra(Intent intent, String key, String fallback) {
        String value = intent.getStringExtra(key);
        return value == null ? fallback : value;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != PICK_IMAGE_REQUEST) {
            return;
        }
        if (resultCode != RESULT_OK || data == null || data.getData() == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        sourceUri = data.getData();
        load(sourceUri);
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }

    private void load(Uri uri) {
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            try (InputStream in = getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, bounds);
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            // Each doubling of inSampleSize halves both sides, so a 5000-pixel-wide image loads
            // with a sample size of 4, at 1250 pixels. The crop is later cut from this bitmap, so
            // its resolution is reduced too, unlike the library, which re-reads the source to crop
            // at full size.
            while (Math.max(bounds.outWidth, bounds.outHeight) / options.inSampleSize > MAX_LOAD_SIDE) {
                options.inSampleSize *= 2;
            }
            try (InputStream in = getContentResolver().openInputStream(uri)) {
                bitmap = BitmapFactory.decodeStream(in, null, options);
            }
            if (bitmap == null) {
                throw new IOException("Not an image: " + uri);
            }
            cropImageView.setImageBitmap(bitmap);
        } catch (IOException | SecurityException e) {
            finishWithError(e);
        }
    }

    /**
     * Cropping, scaling and the JPEG write all run synchronously on the main thread inside the
     * click handler, unlike the library, which runs both image loading and cropping in background
     * tasks.
     */
    private void cropAndFinish() {
        if (bitmap == null) {
            finishWithError(new IllegalStateException("No image to crop"));
            return;
        }
        try {
            Rect rect = cropImageView.getCropRect();
            if (rect == null || rect.width() <= 0 || rect.height() <= 0) {
                throw new IllegalStateException("Empty crop window");
            }
            Bitmap cropped = Bitmap.createBitmap(bitmap, rect.left, rect.top, rect.width(), rect.height());
            int requestedWidth = getIntent().getIntExtra(CropImage.EXTRA_REQUESTED_WIDTH, 0);
            int requestedHeight = getIntent().getIntExtra(CropImage.EXTRA_REQUESTED_HEIGHT, 0);
            if (requestedWidth > 0 && requestedHeight > 0
                    && (cropped.getWidth() > requestedWidth || cropped.getHeight() > requestedHeight)) {
                float factor = Math.min((float) requestedWidth / cropped.getWidth(),
                        (float) requestedHeight / cropped.getHeight());
                cropped = Bitmap.createScaledBitmap(cropped,
                        Math.max(1, Math.round(cropped.getWidth() * factor)),
                        Math.max(1, Math.round(cropped.getHeight() * factor)), true);
            }
            File out = new File(getCacheDir(), "cropped" + System.currentTimeMillis() + ".jpg");
            try (OutputStream stream = new FileOutputStream(out)) {
                if (!cropped.compress(Bitmap.CompressFormat.JPEG, 90, stream)) {
                    throw new IOException("Could not write " + out);
                }
            }
            Intent data = new Intent();
            data.putExtra(CropImage.EXTRA_RESULT, new CropImage.ActivityResult(sourceUri, Uri.fromFile(out), null));
            setResult(RESULT_OK, data);
            finish();
        } catch (IOException | RuntimeException e) {
            finishWithError(e);
        }
    }

    private void finishWithError(Exception error) {
        Intent data = new Intent();
        data.putExtra(CropImage.EXTRA_RESULT, new CropImage.ActivityResult(sourceUri, null, error));
        setResult(CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE, data);
        finish();
    }
}
