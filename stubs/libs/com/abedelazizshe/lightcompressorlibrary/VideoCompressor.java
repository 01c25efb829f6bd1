/*
 * Stand-in for LightCompressor (not served; the video transcoder is native media code): start()
 * copies the source video to the destination path on a background thread, creating the
 * destination folder, and reports onStart, onProgress (whole percents of bytes copied), then
 * onSuccess, or onFailure when the source can't be read or the destination written (the partial
 * file is removed), or onCancelled when the copying thread is interrupted. Every report is posted
 * on the main looper. The quality and bitrate options do not change the copy.
 */
package com.abedelazizshe.lightcompressorlibrary;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;

public final class VideoCompressor {

    public static final VideoCompressor INSTANCE = new VideoCompressor();

    private static final String TAG = "VideoCompressor";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private VideoCompressor() {
    }

    /**
     * Both quality and isMinBitRateEnabled are ignored here. In LightCompressor,
     * isMinBitRateEnabled set to true makes the library skip a video whose bitrate is already
     * below its minimum threshold and report onFailure. This stub copies such a video like any
     * other and reports onSuccess.
     */
    public void start(final String srcPath, final String destPath, final CompressionListener listener,
                      VideoQuality quality, boolean isMinBitRateEnabled) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onStart();
            }
        });
        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                copy(srcPath, destPath, listener);
            }
        }, "VideoCompressor");
        worker.start();
    }

    private void copy(String srcPath, String destPath, final CompressionListener listener) {
        File source = srcPath == null ? null : new File(srcPath);
        File dest = destPath == null ? null : new File(destPath);
        if (source == null || !source.isFile() || !source.canRead() || dest == null) {
            Log.e(TAG, "Cannot read the source video: " + srcPath);
            report(listener, Outcome.FAILURE);
            return;
        }
        File parent = dest.getAbsoluteFile().getParentFile();
        if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
            Log.e(TAG, "Cannot create the destination folder: " + parent);
            report(listener, Outcome.FAILURE);
            return;
        }
        long total = source.length();
        long copied = 0;
        int lastPercent = -1;
        boolean done = false;
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(dest)) {
            byte[] buffer = new byte[64 * 1024];
            int read;
            while ((read = in.read(buffer)) != -1) {
                if (Thread.currentThread().isInterrupted()) {
                    throw new InterruptedIOException("compression cancelled");
                }
                out.write(buffer, 0, read);
                copied += read;
                final int percent = total == 0 ? 100 : (int) (copied * 100 / total);
                if (percent != lastPercent) {
                    lastPercent = percent;
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onProgress(percent);
                        }
                    });
                }
            }
            done = true;
        } catch (InterruptedIOException e) {
            dest.delete();
            report(listener, Outcome.CANCELLED);
            return;
        } catch (IOException e) {
            Log.e(TAG, "Copy failed", e);
        }
        if (!done) {
            dest.delete();
            report(listener, Outcome.FAILURE);
            return;
        }
        if (lastPercent < 100) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onProgress(100f);
                }
            });
        }
        report(listener, Outcome.SUCCESS);
    }

    private enum Outcome { SUCCESS, FAILURE, CANCELLED }

    private void report(final CompressionListener listener, final Outcome outcome) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                switch (outcome) {
                    case SUCCESS:
                        listener.onSuccess();
                        break;
                    case CANCELLED:
                        listener.onCancelled();
                        break;
                    default:
                        listener.onFailure();
                        break;
                }
            }
        });
    }
}
