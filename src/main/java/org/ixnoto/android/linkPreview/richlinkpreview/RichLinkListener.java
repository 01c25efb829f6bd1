/*
 * Callback for a click on a rendered link preview, with its metadata.
 */
package org.ixnoto.android.linkPreview.richlinkpreview;

import android.view.View;

public interface RichLinkListener {
  void onClicked(View view, MetaData metaData);
}
