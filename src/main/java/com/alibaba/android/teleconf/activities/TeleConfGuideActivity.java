/*
 * Shows a conference-call guide screen with one proceed button. Tapping the button opens the
 * conference list page through the shared navigator and then closes this screen. When the
 * configuration changes, the layout is inflated again for the current orientation, and the
 * button's click listener is attached again.
 */
package com.alibaba.android.teleconf.activities;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.navigator.Navigator;
import com.pnf.dex2jar1;

import com.alibaba.android.rimet.R;

public class TeleConfGuideActivity extends DingtalkBaseActivity {
    /**
     * Looks up the navigator artifact by its key and routes from this activity to the conference
     * list page. The rewriter hands back the intent unchanged, so it adds no extras or flags.
     */
    private void navigateToConferenceList() {
        ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(this)
                .to("https://qr.dingtalk.com/page/confenencelist", new Navigator.IntentRewriter() {
                    @Override
                    public Intent onIntentRewrite(Intent intent) {
                        return intent;
                    }
                });
    }

    @Override
    protected void onCreate(Bundle bundle) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        super.onCreate(bundle);
        setContentView(R.layout.layout_conf_guide);
        findViewById(R.id.conf_home_guide_proceed).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                navigateToConferenceList();
                // Finishing right after navigating means Back does not return to the guide.
                TeleConfGuideActivity.this.finish();
            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        super.onConfigurationChanged(configuration);
        // 2 is Configuration.ORIENTATION_LANDSCAPE. Every other value, including undefined, falls
        // back to the portrait layout.
        if (configuration.orientation == 2) {
            setContentView(R.layout.layout_conf_guide_land);
        } else {
            setContentView(R.layout.layout_conf_guide);
        }
        // setContentView replaced the whole view tree, and the earlier listener went with the old
        // button. It must be bound again, or the proceed button would do nothing.
        findViewById(R.id.conf_home_guide_proceed).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                navigateToConferenceList();
                TeleConfGuideActivity.this.finish();
            }
        });
    }
}
