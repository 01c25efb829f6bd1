/*
 * Callbacks for DownloadFile: percentage strings while copying, then either the saved path or the
 * failure text.
 */
package com.obneria.hcatrainer.Utils;

public interface FileDownloadCompletedListener {
    void onDownloadDone(String filePath);
    void onProgressUpdate(String progress);
}
