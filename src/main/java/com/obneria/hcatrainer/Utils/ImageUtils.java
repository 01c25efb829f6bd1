package com.obneria.hcatrainer.Utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Picking a photo from the camera or the gallery, and saving the picked bitmap to a file whose
 * path can be uploaded.
 */
public class ImageUtils {
    private static final String TAG = "ImageUtils";
    /**
     * Longest side a decoded gallery image keeps; larger images are sampled down on decode.
     */
    private static final int MAX_SIDE = 1280;

    /**
     * A chooser offering the gallery, with the camera as an extra choice. The camera returns its
     * picture as the "data" bitmap of the result, the gallery as a content Uri.
     */
    public static Intent getPickImageIntent(Context context) {
        Intent pickIntent = new Intent(Intent.ACTION_GET_CONTENT);
        pickIntent.setType("image/*");
        pickIntent.addCategory(Intent.CATEGORY_OPENABLE);

        Intent chooser = Intent.createChooser(pickIntent, "Select image");
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (cameraIntent.resolveActivity(context.getPackageManager()) != null) {
            chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Parcelable[]{cameraIntent});
        }
        return chooser;
    }

    /**
     * The picked image, or null when the pick was cancelled or nothing could be read.
     */
    public static Bitmap getImageFromResult(Context context, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK || data == null) {
            return null;
        }
        Uri uri = data.getData();
        if (uri != null) {
            Bitmap bitmap = decodeUri(context, uri);
            if (bitmap != null) {
                return bitmap;
            }
        }
        Bundle extras = data.getExtras();
        if (extras != null) {
            Object thumbnail = extras.get("data");
            if (thumbnail instanceof Bitmap) {
                return (Bitmap) thumbnail;
            }
        }
        return null;
    }

    private static Bitmap decodeUri(Context context, Uri uri) {
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            InputStream in = context.getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            BitmapFactory.decodeStream(in, null, bounds);
            in.close();

            int sample = 1;
            int longest = Math.max(bounds.outWidth, bounds.outHeight);
            while (longest / (sample * 2) >= MAX_SIDE) {
                sample *= 2;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            in = context.getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            in.close();
            return bitmap;
        } catch (IOException | SecurityException e) {
            Log.e(TAG, "decode " + uri + ": " + e);
            return null;
        }
    }

    /**
     * Writes the bitmap as a JPEG into the app's cache folder and returns the file's absolute
     * path; null for a null bitmap or a failed write.
     */
    public static String getBitmapPath(Bitmap bitmap, Context context) {
        if (bitmap == null) {
            return null;
        }
        File dir = new File(context.getCacheDir(), "images");
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        File file = new File(dir, "img_" + System.currentTimeMillis() + "_" + System.nanoTime() % 1000 + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            return file.getAbsolutePath();
        } catch (IOException e) {
            Log.e(TAG, "save bitmap: " + e);
            return null;
        }
    }
}
