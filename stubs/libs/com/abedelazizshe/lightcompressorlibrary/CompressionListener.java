/*
 * Stand-in for LightCompressor (com.github.AbedElazizShe:LightCompressor; not served): the stages
 * of a compression, reported on the main looper.
 */
package com.abedelazizshe.lightcompressorlibrary;

public interface CompressionListener {
    void onStart();

    void onSuccess();

    void onFailure();

    void onProgress(float percent);

    void onCancelled();
}
