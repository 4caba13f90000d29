package com.alibaba.android.rimet.biz;

import android.app.Activity;

/** The launcher activity named in the manifest. */
public class LaunchHomeActivity extends Activity {
}
