package org.ixnoto.android.linkPreview.richlinkpreview;

/**
 * callback for when meta data comes back
 */
public interface ResponseListener {
  public void onData(MetaData metaData);
  public void onError(Exception e);
}
