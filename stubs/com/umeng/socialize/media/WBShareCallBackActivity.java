/*
 * Stand-in for the UMeng share SDK (com.umeng.socialize), which no Maven registry serves: the
 * screen the Weibo app returns to after a share. No share leaves the app here, so it closes at once.
 */
package com.umeng.socialize.media;

import android.app.Activity;
import android.os.Bundle;

public class WBShareCallBackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
