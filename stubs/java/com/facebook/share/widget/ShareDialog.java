// Stand-in for the Facebook SDK's share dialog: every share is accepted; nothing is posted.
package com.facebook.share.widget;

import android.app.Activity;

import com.facebook.share.model.ShareLinkContent;

public class ShareDialog {
    public static void show(Activity activity, ShareLinkContent content) {
    }
}
