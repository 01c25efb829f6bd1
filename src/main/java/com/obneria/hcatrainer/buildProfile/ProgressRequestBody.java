package com.obneria.hcatrainer.buildProfile;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;

/**
 * Request body that streams a file and reports how much of it has been written. Progress goes to
 * the UploadCallbacks on the main thread as a whole percentage (0..100), once each time that
 * number changes; onFinish follows when the whole file has been written, and onError when reading
 * the file or writing the request fails (the IOException is then rethrown to OkHttp).
 * <p>
 * OkHttp may write a body more than once (a retry, or an interceptor that reads it); every write
 * reports from 0 again.
 */
public class ProgressRequestBody extends RequestBody {

    private static final int DEFAULT_BUFFER_SIZE = 2048;

    private final File mFile;
    private final String mContentType;
    private final UploadCallbacks mListener;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Receives upload progress on the main thread.
     */
    public interface UploadCallbacks {
        void onProgressUpdate(int percentage);

        void onError();

        void onFinish();
    }

    /**
     * @param file        the file to send
     * @param contentType its media type, e.g. "video/*"; null or unparsable leaves it unset
     * @param listener    may be null, then nothing is reported
     */
    public ProgressRequestBody(final File file, String contentType, final UploadCallbacks listener) {
        mFile = file;
        mContentType = contentType;
        mListener = listener;
    }

    @Override
    public MediaType contentType() {
        return mContentType == null ? null : MediaType.parse(mContentType);
    }

    @Override
    public long contentLength() throws IOException {
        return mFile.length();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        long fileLength = mFile.length();
        byte[] buffer = new byte[DEFAULT_BUFFER_SIZE];
        long uploaded = 0;
        int lastPercent = -1;
        InputStream in = null;
        try {
            in = new FileInputStream(mFile);
            int read;
            while ((read = in.read(buffer)) != -1) {
                sink.write(buffer, 0, read);
                uploaded += read;
                int percent = fileLength > 0 ? (int) (100 * uploaded / fileLength) : 100;
                if (percent > 100) {
                    percent = 100;
                }
                if (percent != lastPercent) {
                    lastPercent = percent;
                    postProgress(percent);
                }
            }
            sink.flush();
        } catch (IOException e) {
            postError();
            throw e;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                    // Closing a file opened for reading; nothing left to report.
                }
            }
        }
        if (lastPercent < 0) {
            // An empty file writes nothing, so report it as done.
            postProgress(100);
        }
        postFinish();
    }

    private void postProgress(final int percentage) {
        if (mListener == null) {
            return;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mListener.onProgressUpdate(percentage);
            }
        });
    }

    private void postError() {
        if (mListener == null) {
            return;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mListener.onError();
            }
        });
    }

    private void postFinish() {
        if (mListener == null) {
            return;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mListener.onFinish();
            }
        });
    }
}
