/*
 * Shows detailed statistics for one live: the duration, message and praise counts in a header, and
 * two tabs of LiveDetailsFragment. The screen finishes if either id is missing; otherwise it
 * requests the statistics once. The result fills the header and toolbar title, and then it calls
 * notifyDataSetChanged so the tab titles, which read the same statistics, are rebuilt with their
 * counts. Each fragment gets the Intent extras plus a viewer-stat value of 1 for the first tab and
 * 2 for the second.
 */
package com.alibaba.android.dingtalk.live.ui.detail;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.widget.TextView;

import com.alibaba.android.dingtalk.livebase.model.LiveStatisticsObject;
import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.doraemon.performance.DDStringBuilder;
import com.alibaba.doraemon.performance.DDStringBuilderProxy;
import com.alibaba.wukong.Callback;
import com.taobao.taolive.sdk.utils.DingTalkUtils;

import unnamed.CallbackProxyFactory;
import unnamed.ColorUtils;
import android.support.v4.app.FragmentManager;
import unnamed.IntentUtils;
import unnamed.LiveApi;
import unnamed.LiveLogger;
import unnamed.Logger4;
import android.support.v4.app.FragmentPagerAdapter;
import unnamed.R;
import unnamed.AppStringUtils;

public class LiveDetailsActivity extends DingtalkBaseActivity implements ViewPager.OnPageChangeListener {

    TextView durationText;
    TextView messageCountText;
    TextView praiseCountText;

    private ViewPager viewPager;

    DetailsPagerAdapter pagerAdapter;

    /**
     * Created lazily in getItem and reused for later calls.
     */
    private LiveDetailsFragment liveFragment;
    private LiveDetailsFragment replayFragment;

    /**
     * Null until the fetch succeeds; getPageTitle shows no counts while it is null.
     */
    LiveStatisticsObject statistics;

    private String cid;

    private String liveUuid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_details);
        TabLayout tabLayout = (TabLayout)findViewById(R.id.tab_layout);
        viewPager = (ViewPager)findViewById(R.id.view_pager);
        tabLayout.setTabTextColors(ColorUtils.getColorStateList(this, R.color.selector_replay_tab));
        tabLayout.setupWithViewPager(viewPager);
        pagerAdapter = new DetailsPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(this);

        durationText = (TextView)findViewById(R.id.tv_duration);
        messageCountText = (TextView)findViewById(R.id.tv_message_count);
        praiseCountText  = (TextView)findViewById(R.id.tv_praise_count);

        cid = IntentUtils.getStringExtra(getIntent(), "cid");
        liveUuid = IntentUtils.getStringExtra(getIntent(), "liveUuid");

        // The Intent title is shown first, and a successful fetch replaces it with the title from
        // the statistics.
        if  (mToolbar != null) {
            String title = IntentUtils.getStringExtra(getIntent(), "title");
            if (!TextUtils.isEmpty(title)) {
                mToolbar.setTitle(title);
            }
        }

        // Without both ids the screen finishes and the request below is not sent.
        boolean validParams = !TextUtils.isEmpty(cid) && !TextUtils.isEmpty(liveUuid);
        if (!validParams) {
            LiveLogger.log(AppStringUtils.concat("LiveDetailsActivity params incorrect, cid=", cid, ", uuid=", liveUuid));
        }
        if (!validParams) {
            finish();
            return;
        }

        // The answer goes to statisticTransCallback, which fills the header and tabs.
        Callback callback = CallbackProxyFactory.getInstance().newCallback(statisticTransCallback, Callback.class, this);
        LiveApi.getInstance().getLiveStatistics(cid,
                liveUuid, callback);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // viewPager is assigned before the id check, so it is set even when onCreate finished
        // early.
        viewPager.removeOnPageChangeListener(this);
    }

    @Override
    protected String getPageName() {
        return "Live_DateDetail";
    }

    @Override
    protected String getPageSpmCnt() {
        return "a2q1a.12367293";
    }

    private Callback statisticTransCallback = new Callback<LiveStatisticsObject>() {

        @Override
        public void onProgress(LiveStatisticsObject t, int progress) {
        }

        @Override
        public void onSuccess(LiveStatisticsObject t) {
            // A null result is ignored, and the header stays as the layout set it.
            if (t != null) {
                statistics = t;
                durationText.setText(DingTalkUtils.parseAppointmentTime(t.duration));
                messageCountText.setText(String.valueOf(t.messageCount));
                praiseCountText.setText(String.valueOf(t.praiseCount));
                if (mToolbar != null) {
                    mToolbar.setTitle(t.title);
                }
                // Lets the TabLayout linked by setupWithViewPager read getPageTitle again, now
                // with counts.
                pagerAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onException(String code, String reason) {
            Logger4.error("live", null, AppStringUtils.concat(
                    "getLiveStatistics failed, code=", code, ", reason=", reason));
        }
    };

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The first tab is tracked as "Viewed", any other as "NoViewed".
        CallbackProxyFactory.getTracker().uploadClickPropsWithSpmD(position == 0 ? "Viewed" : "NoViewed");
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    final class DetailsPagerAdapter extends FragmentPagerAdapter {

        private DetailsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Position 0 is the viewer tab with viewer-stat 1; any other position gives the
            // non-viewer tab with viewer-stat 2.
            if (position == 0) {
                if (liveFragment  == null) {
                    liveFragment = new LiveDetailsFragment();
                    Bundle bundle = new Bundle();
                    if (getIntent() != null && getIntent().getExtras() != null) {
                        bundle.putAll(getIntent().getExtras());
                    }
                    bundle.putInt("intent_extra_viewer_stat", 1);
                    liveFragment.setArguments(bundle);
                }
                return liveFragment;
            }
            else {
                if (replayFragment  == null) {
                    replayFragment = new LiveDetailsFragment();
                    Bundle bundle = new Bundle();
                    if (getIntent() != null && getIntent().getExtras() != null) {
                        bundle.putAll(getIntent().getExtras());
                    }
                    bundle.putInt("intent_extra_viewer_stat", 2);
                    replayFragment.setArguments(bundle);
                }
                return replayFragment;
            }
        }

        @Override
        public int getCount() {
            // Fixed at two pages, matching the two cached fragments.
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Builds the label plus a count in brackets once statistics exist. For example, an
            // allViewCount of 35 gives the viewer label followed by "(35)".
            DDStringBuilder sb = DDStringBuilderProxy.getDDStringBuilder();
            sb.append(position == 0 ?
                    getString(R.string.dt_live_viewer) : getString(R.string.dt_live_not_viewer));
            if (statistics != null) {
                int count = 0;
                if (position == 0) {
                    count = statistics.allViewCount;
                }
                else {
                    count = statistics.unViewAllCount;
                }
                // Negative counts are shown as 0, e.g. -1 becomes "(0)".
                count = Math.max(0, count);
                sb.append("(");
                sb.append(count);
                sb.append(")");
            }
            return sb.toString();
        }

    }
}
