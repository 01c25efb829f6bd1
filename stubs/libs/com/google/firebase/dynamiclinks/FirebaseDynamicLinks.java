/*
 * Stand-in for com.google.firebase.dynamiclinks.FirebaseDynamicLinks (Firebase Dynamic Links is a
 * host service, not served): reads the link from the opening Intent without the link service. The
 * link is the "com.google.firebase.dynamiclinks.DYNAMIC_LINK_DATA" extra when it is a String or Uri,
 * else the Intent's data Uri; a long dynamic link (…?link=<deep link>&…) yields its "link"
 * parameter. No link gives a null result, as the SDK does.
 */
package com.google.firebase.dynamiclinks;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseDynamicLinks {

    private static final String EXTRA_LINK_DATA = "com.google.firebase.dynamiclinks.DYNAMIC_LINK_DATA";
    private static final FirebaseDynamicLinks INSTANCE = new FirebaseDynamicLinks();

    private FirebaseDynamicLinks() {
    }

    public static FirebaseDynamicLinks getInstance() {
        return INSTANCE;
    }

    public Task<PendingDynamicLinkData> getDynamicLink(Intent intent) {
        Uri link = null;
        if (intent != null) {
            Bundle extras = intent.getExtras();
            Object extra = extras == null ? null : extras.get(EXTRA_LINK_DATA);
            if (extra instanceof Uri) {
                link = (Uri) extra;
            } else if (extra instanceof String && !((String) extra).isEmpty()) {
                link = Uri.parse((String) extra);
            } else {
                link = intent.getData();
            }
        }
        if (link != null && link.isHierarchical() && link.getQueryParameter("link") != null) {
            link = Uri.parse(link.getQueryParameter("link"));
        }
        return Tasks.forResult(link == null ? null : new PendingDynamicLinkData(link));
    }
}
