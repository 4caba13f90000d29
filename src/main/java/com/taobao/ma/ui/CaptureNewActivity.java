/*
 * Hosts one QR scanning fragment in a container and handles the title bar's back and more taps.
 * onCreate creates the fragment and hands it the launching intent's extras as arguments. Back may
 * first report an empty scan result, then finishes. More forwards to the fragment's onMoreClick.
 */
package com.taobao.ma.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.dingtalk.config.base.ConfigInterface;
import com.alibaba.android.dingtalk.config.base.constant.ConfigKey;
import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.pnf.dex2jar1;

import unnamed.R;
import unnamed.ScanBroadcastHelper;

public class CaptureNewActivity extends DingtalkBaseActivity implements View.OnClickListener {
    /**
     * Assigned in onCreate. Clicks arrive on the main thread only after onCreate returns, so
     * onClick always sees it set.
     */
    private ScanBaseFragment currentFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_container);


        ((TextView) findViewById(R.id.tv_scan_title)).setText(R.string.dt_scan_type_title_qrcode);
        findViewById(R.id.img_back).setOnClickListener(this);
        findViewById(R.id.img_more).setOnClickListener(this);

        currentFragment = new CaptureNewFragmentV2();
        // When the intent has no extras, the fragment gets null arguments.
        currentFragment.setArguments(getIntent().getExtras());
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // replace, not add, so any fragment already in the container is removed first.
        transaction.replace(R.id.ll_fragment_container, currentFragment);
        transaction.commit();
    }

    @Override
    public void onClick(View v) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        if (v.getId() == R.id.img_back) {
            // Defaults to true, so when the extra is missing no result is broadcast.
            boolean jumpActivity = getIntent().getBooleanExtra("qrcode_jump_activity_key", true);
            // Both conditions must hold. For example, with the config flag unset (read as true)
            // and the extra set to false, the empty result is sent.
            if (ConfigInterface.getInterfaceImpl().getBoolean(ConfigKey.SCAN_RETURN_BROADCAST, true) && !jumpActivity) {
                // The empty result with code 10 goes out before finish(), while this activity is
                // still valid as the context.
                ScanBroadcastHelper.sendScanResult("", this, 10);
            }
            finish();
        } else if (v.getId() == R.id.img_more) {
            currentFragment.onMoreClick();
        }
    }
}
