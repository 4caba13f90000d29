/*
 * Common web view activity that supplies a NoLoginWebPresenter instead of the default presenter
 * and returns -1 as its necessary-permissions delay.
 */
package com.alibaba.lightapp.runtime.activity;

import android.app.Activity;

import com.pnf.dex2jar1;

import unnamed.CommonWebPresenter;
import unnamed.NoLoginWebPresenter;

/**
 * 不登录的公共webview
 *
 */

public class NoLoginCommonWebViewActivity extends CommonWebViewActivity {

    @Override
    protected final CommonWebPresenter createPresenter(Activity activity) {
        return new NoLoginWebPresenter(this);
    }

    @Override
    protected long getNecessaryPermissionsDelayMillis() {
		dex2jar1.b(dex2jar1.a() ? 1 : 0);
		return -1;
    }
}
