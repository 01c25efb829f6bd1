/*
 * Downloads the file at one URL in the background and saves it under a "userdatas" folder in
 * external storage. It passes progress and the result to a FileDownloadCompletedListener on the UI
 * thread. While the bytes are copied, it publishes whole-number percentages as strings, but only
 * if the server reported a length. When it finishes, it hands the listener either the saved file's
 * full path or the text "Something went wrong". Both outcomes arrive through the same
 * onDownloadDone call, so the listener has to tell a path from the failure text. The listener must
 * be non-null because it is called without a check.
 */
package com.obneria.hcatrainer.Utils;

import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DownloadFile extends AsyncTask<String, String, String> {
    FileDownloadCompletedListener fileDownloadCompletedListener;
    private boolean isDownloaded;
    private String fileName;
    private String folder;
    public  DownloadFile(FileDownloadCompletedListener fileDownloadCompletedListener){
        this.fileDownloadCompletedListener = fileDownloadCompletedListener;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... f_url) {
        int count;
        InputStream input = null;
        OutputStream output = null;
        try {
            // Only the first argument is used; any further URLs passed to execute are ignored.
            URL url = new URL(f_url[0]);
            URLConnection connection = url.openConnection();
            // This connection is only used for the content length. The bytes are read below
            // through url.openStream, which makes a separate request. A length of -1 means the
            // server reported none.
            connection.connect();
// getting file length
            int lenghtOfFile = connection.getContentLength();

// input stream to read file - with 8k buffer
            input = new BufferedInputStream(url.openStream(), 8192);

// Output stream to write file
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd.HH.mm.ss");
            String currentDateandTime = sdf.format(new Date());
            fileName = f_url[0].substring( f_url[0].lastIndexOf('/')+1, f_url[0].length());

            // The name is replaced by the current epoch milliseconds, with no extension, so the
            // saved file never keeps the name from the URL.
            fileName = "" + Calendar.getInstance().getTimeInMillis();
            folder = Environment.getExternalStorageDirectory() + File.separator + "userdatas/";

//create folder
            File directory = new File(folder);
            // mkdirs creates any missing parent folders too; its result is not checked, so a
            // failure shows up later as an exception when the file is opened.
            if (!directory.exists()) {
                directory.mkdirs();
            }

//create file
            output = new FileOutputStream(folder + fileName);

            byte data[] = new byte[1024];

            long total = 0;

            // read returns -1 at end of stream, and count may be smaller than the 1024-byte
            // buffer, so only count bytes are written on each pass.
            while ((count = input.read(data)) != -1) {
                // total is a long so that total * 100 does not overflow int on large files.
                total += count;
// publishing the progress....
                if (lenghtOfFile > 0) {
                    // Integer percentage: after 524,288 of 2,097,152 bytes, 524288 × 100 / 2097152
                    // = 25.
                    publishProgress(""+(int)((total*100)/lenghtOfFile));
                    Log.d("FileDownloading", "Progress: " + (int) ((total * 100) / lenghtOfFile));
                }
// writing data to file
                output.write(data, 0, count);
            }

// flushing output
            output.flush();

// closing streams
            output.close();
            input.close();
            // Returns the full path, folder plus millisecond name, which onPostExecute passes on
            // to the listener.
            return folder + fileName;
        }
        catch (Exception e) {
            Log.e("Error: ", String.valueOf(e.getMessage()));
            // Any failure, such as a bad URL, a network error or no storage access, becomes this
            // fixed text in place of a path.
            return "Something went wrong";
        }
        finally {
            // Runs on both the success and the failure path; closing a stream that is already
            // closed here does nothing, and close errors are swallowed.
            try { if (output != null) output.close(); } catch (IOException ignored) { }
            try { if (input != null) input.close(); } catch (IOException ignored) { }
        }
    }

    @Override
    protected void onProgressUpdate(String... progress) {
        // Runs on the UI thread with the percentage string published from doInBackground.
        fileDownloadCompletedListener.onProgressUpdate(progress[0]);
    }

    @Override
    protected void onPostExecute(String fileName) {
        Log.e("FILE:", "DOWNLOAD DONE:"+fileName);
        // Receives either the saved path or the failure text from doInBackground.
        fileDownloadCompletedListener.onDownloadDone(fileName);
    }

}
