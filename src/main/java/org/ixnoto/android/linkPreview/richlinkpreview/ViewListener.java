/*
 * Callback reporting whether a view task succeeded, or the exception it failed with.
 */
package org.ixnoto.android.linkPreview.richlinkpreview;

public interface ViewListener {
  public void onSuccess(boolean status);
  public void onError(Exception e);
}
