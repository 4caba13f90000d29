/*
 * Shows the end-of-live statistics screen for one live in one conversation. onCreate reads the
 * ids, anchor id, end reason and optional statistics from the Intent, and it finishes at once if
 * either id is missing. Statistics come either from the Intent or from LiveApi, and both paths end
 * in refreshUi, which sets the texts and visibility and fills the four-cell grid. A local
 * broadcast keeps the shown title in step with renames. onAttachedToWindow shows the end reason at
 * most once, and onDestroy releases the presenter and unregisters the receiver that onCreate set
 * up.
 */
package com.alibaba.android.dingtalk.live.ui.detail;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.dingtalk.livebase.model.LiveStatisticsObject;
import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog;
import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.doraemon.navigator.IntentRewriter;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;
import com.taobao.taolive.sdk.utils.DingTalkUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityUtil;
import unnamed.UserAccountManager;
import unnamed.AppUtils;
import unnamed.BackArrowHelper;
import unnamed.CallbackProxyFactory;
import unnamed.ColorUtils;
import unnamed.LiveDataShareCallback;
import unnamed.IntentUtils;
import unnamed.LiveApi;
import unnamed.LiveFeatureSwitch;
import unnamed.LiveLogger;
import unnamed.LiveDataPresenter;
import unnamed.LiveRouter;
import android.support.v4.content.LocalBroadcastManager;
import unnamed.Logger4;
import unnamed.PreferenceStore;
import unnamed.R;
import unnamed.AppStringUtils;
import unnamed.TrackUtil;

public class LiveDataActivity extends DingtalkBaseActivity implements View.OnClickListener {

    TextView liveTitleText;

    private StatsAdapter statsAdapter;

    private TextView titleText;
    private TextView tipsText;
    private TextView renameText;
    private View redDot;
    private TextView summaryText;
    private TextView viewDetailsText;
    private Button actionButton;
    private Button shareButton;
    private String conversationId;
    /**
     * Used to match incoming title-change broadcasts and passed to the share, details and rename
     * flows.
     */
    String liveUuid;

    private String endReason;

    /**
     * Defaults to 0 when the extra is absent; isAnchor treats 0 as "not the anchor".
     */
    private long anchorId;

    /**
     * Null until it arrives with the Intent or from the fetch; refreshUi does nothing while it is
     * null.
     */
    LiveStatisticsObject statistics;

    private LiveDataPresenter presenter;

    /**
     * Registered at the end of onCreate and unregistered in onDestroy; it stays null when onCreate
     * finishes early.
     */
    private BroadcastReceiver titleReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_data);
        ActivityUtil.handleQueryParameters(getIntent());
        conversationId = IntentUtils.getStringExtra(getIntent(), "cid");
        liveUuid = IntentUtils.getStringExtra(getIntent(), "liveUuid");
        endReason = IntentUtils.getStringExtra(getIntent(), "liveEndReason");
        anchorId = IntentUtils.getLongExtra(getIntent(), "anchorId", 0L);
        statistics = (LiveStatisticsObject) IntentUtils.getSerializableExtra(getIntent(), "intent_extra_live_statistics");

        boolean validParams = !TextUtils.isEmpty(conversationId) && !TextUtils.isEmpty(liveUuid);
        if (!validParams) {
            LiveLogger.log(AppStringUtils.concat("LiveDataActivity params incorrect, cid=", conversationId, ", uuid=", liveUuid));
        }
        // finish() does not leave onCreate, so return here to skip the setup and the request.
        if (!validParams) {
            finish();
            return;
        }

        ImageView backImageView = (ImageView)findViewById(R.id.iv_back);
        BackArrowHelper.setBackArrowIcon(this, backImageView);
        ActivityUtil.adjustTopMargin(this, backImageView);
        titleText = (TextView)findViewById(R.id.tv_title);
        tipsText = (TextView)findViewById(R.id.tv_tips);
        renameText = (TextView)findViewById(R.id.tv_rename);
        redDot = findViewById(R.id.view_red_dot);
        summaryText = (TextView)findViewById(R.id.tv_summary);
        liveTitleText = (TextView)findViewById(R.id.tv_live_title);
        viewDetailsText = (TextView)findViewById(R.id.tv_view_details);
        actionButton = (Button)findViewById(R.id.btn_action);
        shareButton = (Button)findViewById(R.id.btn_share);
        viewDetailsText.setText(AppStringUtils.concat(getString(R.string.dt_lv_view_detailed_data), " >"));

        // Placeholder cells with null values, so the grid shows the four labels before data
        // arrives; the order must match the list rebuilt in refreshUi.
        List<StatItem> items = new ArrayList<StatItem>();
        items.add(new StatItem(getString(R.string.dt_lv_live_duration), null));
        items.add(new StatItem(getString(R.string.dt_lv_live_praise_count), null));
        items.add(new StatItem(getString(R.string.dt_lv_watched_people_number), null));
        items.add(new StatItem(getString(R.string.dt_lv_live_message_count), null));
        statsAdapter = new StatsAdapter();
        statsAdapter.items = items;
        GridView gridView = (GridView)findViewById(R.id.grid_view);
        gridView.setAdapter(statsAdapter);

        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.btn_action).setOnClickListener(this);
        findViewById(R.id.btn_share).setOnClickListener(this);
        findViewById(R.id.tv_view_details).setOnClickListener(this);
        findViewById(R.id.tv_rename).setOnClickListener(this);

        if (statistics != null) {
            // 通过Intent传递直播统计值过来
            refreshUi();

        }
        else {
            // 或自己调接口获取
            Callback callback = CallbackProxyFactory.getInstance().newCallback(statisticTransCallback, Callback.class, this);
            LiveApi.getInstance().getLiveStatistics(conversationId,
                    liveUuid, callback);
        }

        // Created only after the id check passes, which is why onDestroy checks it for null; the
        // share click reads its activity.
        presenter = new LiveDataPresenter(this);

        if (titleReceiver == null) {
            titleReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // Ignores broadcasts that arrive after the activity is no longer alive, so no
                    // views of a dying screen are touched.
                    if (!AppUtils.isAlive(LiveDataActivity.this)) {
                        return;
                    }
                    if ("intent_action_live_title_changed".equals(intent.getAction())) {
                        String uuid = intent.getStringExtra("liveUuid");
                        // Only renames of this live apply; other lives broadcast on the same
                        // action.
                        if (TextUtils.equals(uuid, liveUuid)) {
                            String title = intent.getStringExtra("intent_extra_live_title");
                            liveTitleText.setText(title);
                            // Keeps the cached title in step so the rename and details clicks pass
                            // the new title rather than the old one.
                            if (statistics != null) {
                                statistics.title = title;
                            }
                        }
                    }
                }
            };
            IntentFilter intentFilter = new IntentFilter("intent_action_live_title_changed");
            LocalBroadcastManager.getInstance(this).registerReceiver(titleReceiver, intentFilter);
        }
    }

    @Override
    protected String getPageName(){
        return "Live_End";
    }

    @Override
    protected String getPageSpmCnt() {
        return "a2q1a.12367271";
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Cleared after showing so a later attach, for example after the window is recreated, does
        // not show the dialog again.
        if (!TextUtils.isEmpty(endReason)) {
            new DDAppCompatAlertDialog.Builder(this)
                    .setMessage(endReason)
                    .setPositiveButton(R.string.sure, null)
                    .show();
            endReason = null;
        }
    }

    /**
     * Builds the screen from statistics. The title depends on isAnchor. The share button and
     * details link show only for the anchor with the feature switch on. The summary depends on the
     * record state, and the grid is rebuilt from the numbers.
     */
    final void refreshUi() {
        if (statistics == null) {
            return;
        }
        if (isAnchor()) {
            titleText.setText(R.string.dt_lv_end_title);
        }
        else {
            titleText.setText(R.string.dt_lv_live_end);
        }

        liveTitleText.setText(statistics.title);

        // In this case the action button is also restyled with the level1 text color and level3
        // background, so that the share button stands out.
        if (isAnchor() && LiveFeatureSwitch.getOverseaLiveBlockedField()) {
            shareButton.setVisibility(View.VISIBLE);
            viewDetailsText.setVisibility(View.VISIBLE);
            actionButton.setTextColor(ColorUtils.getColor(LiveDataActivity.this, R.color.ui_common_level1_base_color));
            actionButton.setBackgroundResource(R.drawable.ui_common_level3_button_bg);
        }
        else {
            shareButton.setVisibility(View.GONE);
            viewDetailsText.setVisibility(View.GONE);
        }
        // Checked in order: level 0 counts as saved and shows the tips, reason 1 shows the
        // by-setting message, and reason 2 shows the too-short message. Any other reason leaves
        // the summary text as the layout set it.
        if (isRecordSaved()) {
            tipsText.setVisibility(View.VISIBLE);
            summaryText.setText(R.string.dt_lv_saved_group_live_list);
        }
        else if (isRecordNotSavedBySetting()) {
            tipsText.setVisibility(View.GONE);
            summaryText.setText(R.string.dt_lv_record_not_save_by_setting);
        }
        else if (statistics != null && statistics.recordSeenLevelReason == 2) {
            tipsText.setVisibility(View.GONE);
            summaryText.setText(R.string.dt_lv_no_save_by_time_less);
        }

        actionButton.setVisibility(View.VISIBLE);
        summaryText.setVisibility(View.VISIBLE);

        // Rename is offered only to the anchor of a saved record. The red dot appears while the
        // preference is still at its default of true, and the rename click sets it to false.
        if (isAnchor() && isRecordSaved()) {
            if (PreferenceStore.getBoolean("sp_key_live_data_rename_title_tips", true)) {
                redDot.setVisibility(View.VISIBLE);
            }
            renameText.setVisibility(View.VISIBLE);
        }
        else {
            renameText.setVisibility(View.GONE);
        }

        // Same order as the placeholders in onCreate; counts are shown as plain decimals, e.g.
        // praiseCount 12 becomes "12".
        List<StatItem> items = new ArrayList<StatItem>();
        items.add(new StatItem(getString(R.string.dt_lv_live_duration), DingTalkUtils.parseAppointmentTime(statistics.duration)));
        items.add(new StatItem(getString(R.string.dt_lv_live_praise_count), String.valueOf(statistics.praiseCount)));
        items.add(new StatItem(getString(R.string.dt_lv_watched_people_number), String.valueOf(statistics.uv)));
        items.add(new StatItem(getString(R.string.dt_lv_live_message_count), String.valueOf(statistics.messageCount)));

        statsAdapter.items = items;
        statsAdapter.notifyDataSetChanged();
    }

    /**
     * onSuccess may store null, in which case refreshUi returns early. onException only logs, so
     * the grid keeps its placeholder labels with empty values.
     */
    private Callback statisticTransCallback = new Callback<LiveStatisticsObject>() {

        @Override
        public void onProgress(LiveStatisticsObject t, int progress) {
        }

        @Override
        public void onSuccess(LiveStatisticsObject t) {
            statistics = t;
            refreshUi();
        }

        @Override
        public void onException(String code, String reason) {
            Logger4.error("live", null, AppStringUtils.concat(
                    "getLiveStatistics failed, code=", code, ", reason=", reason));
        }
    };

    @Override
    protected void onDestroy() {
        // Null when onCreate finished early on missing ids.
        if (presenter != null) {
            presenter.release();
        }
        
        if (titleReceiver != null) {
           LocalBroadcastManager.getInstance(this).unregisterReceiver(titleReceiver);
           titleReceiver = null;
        }

        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Routes clicks by view id; the action button opens the conversation and closes this
        // screen, and back only closes it.
        int id = v.getId();
        if (id == R.id.btn_action) {
            TrackUtil.track("live_stream_end_back_click");
            IMInterface.getInstance().startConversation(this, conversationId, (IntentRewriter)null);
            finish();
        }
        else if (id == R.id.iv_back) {
            finish();
            CallbackProxyFactory.getTracker().uploadClickPropsWithSpmD("Back");
        }
        else if (id == R.id.btn_share) {
            // For a saved record, the conversation is fetched and handed to LiveDataShareCallback
            // with the presenter, live id and anchor id. Otherwise the user gets a dialog: reason
            // 1 shows the by-setting message, and every other reason shows the too-short message.
            if (isRecordSaved()) {
                if (!TextUtils.isEmpty(liveUuid) && AppUtils.isAlive(presenter.activity)) {
                    Callback callback = CallbackProxyFactory.wrapCallback(
                            new LiveDataShareCallback(presenter, liveUuid, anchorId), Callback.class, presenter.activity);
                    IMEngine.getIMService(ConversationService.class).getConversation(callback, conversationId);
                }
                CallbackProxyFactory.getTracker().uploadClickPropsWithSpmD("Forward");
            }
            else {
                int msg;
                if (isRecordNotSavedBySetting()) {
                    msg = R.string.dt_lv_record_not_save_by_setting;
                }
                else {
                    msg = R.string.dt_lv_no_save_by_time_less;
                }
                new DDAppCompatAlertDialog.Builder(this)
                        .setMessage(msg)
                        .setPositiveButton(R.string.dt_common_confirm, null)
                        .show();
            }
            // Tracked for both branches, whether or not sharing was possible.
            TrackUtil.track("live_stream_end_share_click");
        }
        else if (id == R.id.tv_view_details) {
            // Passes a null title when statistics have not arrived yet.
            LiveRouter.openDetail(this, conversationId,
                    liveUuid, statistics == null ? null : statistics.title, null);
            TrackUtil.track("live_stream_view_statistics_click");
            CallbackProxyFactory.getTracker().uploadClickPropsWithSpmD("DataDetail");
        }
        else if (id == R.id.tv_rename) {
            // Rename needs the current title, so the click is ignored until statistics exist.
            if (statistics == null) {
                return;
            }
            redDot.setVisibility(View.GONE);
            // Persisting false hides the red dot on later visits as well.
            PreferenceStore.putBoolean("sp_key_live_data_rename_title_tips", false);
            LiveRouter.openRename(this, conversationId,
                    liveUuid, statistics.title, null);
            CallbackProxyFactory.getTracker().uploadClickPropsWithSpmD("Edit");
        }
    }

    /**
     * True only for a positive anchorId equal to the signed-in user id, so a missing extra (0)
     * never matches.
     */
    private boolean isAnchor() {
        return anchorId > 0 && anchorId == UserAccountManager.getInstance().getUid();
    }

    /**
     * A record counts as saved only when recordSeenLevel is 0; false while statistics are missing.
     */
    private boolean isRecordSaved() {
        return statistics != null && statistics.recordSeenLevel == 0;
    }

    private boolean isRecordNotSavedBySetting() {
        return statistics != null && statistics.recordSeenLevelReason == 1;
    }

    /**
     * Backs the four-cell grid; refreshUi replaces items as a whole and then calls
     * notifyDataSetChanged.
     */
    final class StatsAdapter extends BaseAdapter {

        List<StatItem> items;

        @Override
        public int getCount() {
            return items == null ? 0 : items.size();
        }

        @Override
        public Object getItem(int position) {
            // Out-of-range positions give null, and getView then leaves the cell unbound.
            return (position >= 0 && position < getCount()) ? items.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // Inflates a cell once and stores its holder as the tag, so recycled views skip
            // findViewById.
            if (convertView == null) {
                convertView = LayoutInflater.from(LiveDataActivity.this).inflate(
                        R.layout.layout_item_live_data, parent, false);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            }

            else {
                viewHolder = (ViewHolder)convertView.getTag();
            }

            StatItem item = (StatItem)getItem(position);
            if (viewHolder != null && item != null) {
                viewHolder.valueText.setText(item.value);
                viewHolder.labelText.setText(item.label);
            }
            return convertView;
        }
    }

    static final class StatItem {

        String label;
        /**
         * Null in the placeholder cells until statistics arrive.
         */
        String value;

        StatItem(String label, String value) {
            this.label = label;
            this.value = value;
        }
    }

    final static class ViewHolder {

        TextView valueText;
        TextView labelText;

        private ViewHolder(View itemView){
            valueText = (TextView) itemView.findViewById(R.id.tv_data);
            // The label uses the item layout's tv_summary id, not the activity's summary text.
            labelText = (TextView) itemView.findViewById(R.id.tv_summary);
        }
    }
}
