/*
 * Shows one staff member's attendance record for a date. onCreate reads org, staff, app, sub-app,
 * date and title from the launch intent. loadDetail runs when the window attaches, and again in
 * onStart after the action button has opened another screen. A successful response fills the
 * header (name, avatar, date), shows or hides a bottom action bar, and rebuilds a list of blocks.
 * Each block holds items drawn on a timeline, and each item's drawable depends on its place in the
 * block and its status. An error or a null result switches the screen to an empty view.
 */
package com.alibaba.android.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.android.dingtalkbase.widgets.AvatarImageView;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.eventbus.EventButler;

import unnamed.ActivityRouter;
import unnamed.AppUtils;
import unnamed.AppContextHolder;
import unnamed.AttendanceBlock;
import unnamed.AttendanceDetail;
import unnamed.AttendanceDetailRequest;
import unnamed.AttendanceItem;
import unnamed.AsyncCallback;
import unnamed.IntentUtils;
import unnamed.R;

public class AttendanceDetailActivity extends DingtalkBaseActivity{
   
    private static final String className = AttendanceDetailActivity.class.getSimpleName();
    
    private LinearLayout contentLayout;
    private AvatarImageView avatarView;
    private TextView nameView;
    private TextView dateView;
    private Button actionButton;
    private View bottomLayout;
    private View scrollLayout;
    private View emptyLayout;

    /**
     * Request parameters copied from the intent in onCreate and reused by every loadDetail call.
     * orgId and date fall back to 0 when their extras are absent.
     */
    private long orgId;
    private String staffId;
    private String appId;
    private String subAppId;
    private long date;
    private String title;
    /**
     * Latest response. The action button listener reads detail.actionUrl through this field when
     * clicked, so after a reload a tap uses the newest URL.
     */
    AttendanceDetail detail;
    protected void onPause() {
        super.onPause();
    }

    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Set just before the action button opens its URL. onStart then reloads once and clears the
     * flag, so returning from that screen shows fresh data.
     */
    boolean needsReload;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attendance_detail);
        avatarView = (AvatarImageView)findViewById(R.id.attendance_detail_avatar_iv);
        nameView = (TextView)findViewById(R.id.attendance_detail_name_tv);
        dateView = (TextView)findViewById(R.id.attendance_detail_date_tv);
        contentLayout = (LinearLayout)findViewById(R.id.attendance_detail_content_layout);
        actionButton = (Button)findViewById(R.id.attendance_detail_action_btn);
        bottomLayout = findViewById(R.id.attendance_detail_bottom_layout);
        scrollLayout = findViewById(R.id.attendance_detail_scroll_layout);
        emptyLayout = findViewById(R.id.attendance_detail_empty_layout);

        // Without an intent the activity finishes and no parameters are read, although the view
        // lookups above have already run.
        if(getIntent() == null) {
            finish();
        } else {
            Intent intent = getIntent();
            orgId = IntentUtils.getLongExtra(intent, "orgId", 0L);
            staffId = IntentUtils.getStringExtra(intent, "staffId");
            appId = IntentUtils.getStringExtra(intent, "appId");
            subAppId = IntentUtils.getStringExtra(intent, "subAppId");
            date = IntentUtils.getLongExtra(intent, "date", 0L);
            title = IntentUtils.getStringExtra(intent, "title");
            // The intent title shows at once; a non-empty title in the response later replaces it.
            if(!TextUtils.isEmpty(title)){
                mActionBar.setTitle(title);
            }
            return;
        }

    }

    /**
     * Starts the first load once the window is attached, after onCreate has read the parameters.
     * It is skipped when there is no intent.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        if(getIntent() != null) {
            loadDetail();
        }
    }

    protected void onStart() {
        super.onStart();
        // The flag is cleared as soon as the request is issued, not when it completes, so a second
        // onStart before the response does not request again.
        if(needsReload) {
            loadDetail();
            needsReload = false;
        }
    }

    /**
     * Shows a loading dialog and asks the detail request singleton for the record. Every callback
     * path except onProgress dismisses the dialog. The callback is wrapped by the EVENTBUTLER
     * artifact's newCallback, together with AsyncCallback.class and this activity.
     */
    private void loadDetail() {
        showLoadingDialog();
        AttendanceDetailRequest.getInstance().getAttendanceDetail(orgId, staffId, appId, subAppId, date, ((EventButler) Doraemon.getArtifact("EVENTBUTLER")).newCallback(new AsyncCallback<AttendanceDetail>(){

            @Override
            public void onProgress(AttendanceDetail o, int progress) {
            }

            @Override
            public void onException(String code, String reason) {
                // On failure the error is reported, and content from an earlier successful load is
                // hidden behind the empty view.
                dismissLoadingDialog();
                AppUtils.showError(code, reason);
                showEmptyState();
            }

            @Override
            public void onDataReceived(AttendanceDetail obj) {
                dismissLoadingDialog();
                // Visibility is reset first so an earlier empty state does not stay on screen. A
                // null result below switches straight back to the empty view.
                emptyLayout.setVisibility(View.GONE);
                scrollLayout.setVisibility(View.VISIBLE);
                bottomLayout.setVisibility(View.VISIBLE);
                
                detail = obj;
                if(detail == null) {
                    showEmptyState();

                } else {
                    // Header fields are written only when present. If user is null, the name and
                    // avatar keep whatever an earlier load set.
                    if(!TextUtils.isEmpty(detail.title)) {
                        mActionBar.setTitle(detail.title);
                    }
                    if(detail.user != null) {
                        nameView.setText(detail.user.nick);
                        final AvatarImageView avatarView = AttendanceDetailActivity.this.avatarView;
                        avatarView.showAvatar(detail.user.nick,detail.user.mediaId);
                        avatarView.setOnClickListener(new View.OnClickListener(){

                            public void onClick(View v) {
                            }});
                    }

                    dateView.setText(detail.date);

                    // With no action text the bar is hidden and the scroll area's bottom margin
                    // drops to 0. Otherwise a 63dp margin, converted to pixels with the app
                    // context, keeps the scroll area clear of the bar. Both casts require the
                    // scroll view's parent to be a RelativeLayout.
                    if(TextUtils.isEmpty(detail.actionText)) {
                        bottomLayout.setVisibility(View.GONE);

                        RelativeLayout.LayoutParams scrollLp = (RelativeLayout.LayoutParams)scrollLayout.getLayoutParams();
                        scrollLp.bottomMargin = 0;
                        scrollLayout.setLayoutParams(scrollLp);
                    } else {
                        bottomLayout.setVisibility(View.VISIBLE);

                        RelativeLayout.LayoutParams RL = (RelativeLayout.LayoutParams)scrollLayout.getLayoutParams();
                        RL.bottomMargin = AppUtils.dipToPixel(AppContextHolder.getInstance().getContext(), 63.0f);
                        scrollLayout.setLayoutParams(RL);

                        actionButton.setText(detail.actionText);

                        // Without a URL the listener is removed, so a button left from an earlier
                        // load no longer opens the previous URL.
                        if(!TextUtils.isEmpty(detail.actionUrl)) {
                            actionButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Set before opening so that onStart reloads when the user
                                    // comes back.
                                    needsReload = true;
                                    ActivityRouter.open(AttendanceDetailActivity.this, detail.actionUrl, null, null, null, null);
                                }
                            });
                        } else {
                            actionButton.setOnClickListener(null);
                        }
                    }

                    // Cleared on every non-null result so a reload replaces the blocks instead of
                    // appending duplicates.
                    contentLayout.removeAllViews();
                    if(detail.blocks != null && detail.blocks.size() > 0) {
                        // Null blocks are skipped. Each non-null block is inflated with a null
                        // parent and gets its title, and it is added even when it has no items, in
                        // which case only the title shows.
                        for(AttendanceBlock abs : detail.blocks) {
                            View blockView = null;
                            if(abs != null) {
                                blockView = LayoutInflater.from(AppContextHolder.getInstance().getContext()).inflate(R.layout.item_attendance_detail_block, null);
                                TextView blockTitle = (TextView)blockView.findViewById(R.id.attendance_block_title_tv);
                                blockTitle.setText(abs.title);

                                LinearLayout blockContent = (LinearLayout)blockView.findViewById(R.id.attendance_block_content_layout);

                                if(abs.items != null && abs.items.size() > 0) {
                                    int size = abs.items.size();
                                    for(int i = 0; i < size; i++) {
                                        AttendanceItem item = abs.items.get(i);
                                        View attendItemView = null;

                                        // The position comes from the index and the list size. For
                                        // three items, index 0 gets 1 (top), 1 gets 3 (middle) and
                                        // 2 gets 2 (bottom); a single item gets 4. It is computed
                                        // before the null check, so in [A, null, B] item B still
                                        // gets bottom.
                                        int position = 0; //1:top 2:bottom 3:middle 4:only

                                        if(size == 1) {
                                            position = 4;
                                        } else {
                                            if(i == 0) {
                                                position = 1;
                                            } else {
                                                if(i == size - 1) {
                                                    position = 2;
                                                } else {
                                                    position = 3;
                                                }
                                            }
                                        }

                                        if(item != null) {
                                            attendItemView = LayoutInflater.from(AppContextHolder.getInstance().getContext()).inflate(R.layout.item_attendance_detail_item, null);
                                            TextView time = (TextView)attendItemView.findViewById(R.id.attendance_item_time_tv);
                                            time.setText(item.time);

                                            View timeLine = attendItemView.findViewById(R.id.attendance_item_timeline_view);

                                            TextView title = (TextView)attendItemView.findViewById(R.id.attendance_item_title_tv);
                                            title.setText(item.title);

                                            TextView content = (TextView)attendItemView.findViewById(R.id.attendance_item_content_tv);
                                            content.setText(item.content);

                                            TextView label = (TextView)attendItemView.findViewById(R.id.attendance_item_label_tv);
                                            // The label is hidden when empty, but its text is set
                                            // in either case.
                                            if(TextUtils.isEmpty(item.label)) {
                                                label.setVisibility(View.GONE);
                                            } else {
                                                label.setVisibility(View.VISIBLE);
                                            }
                                            label.setText(item.label);

                                            // status 2 marks an exceptional record
                                            if(item.status == 2) {
                                                // Position 1 takes the _bottom drawable, 2 takes
                                                // _top, 3 takes _both and 4 takes _none. This status
                                                // uses the orange set and the exception label
                                                // background.
                                                if(position == 1) {
                                                    timeLine.setBackgroundResource(R.drawable.orange_dot_bottom);
                                                } else if(position == 3) {
                                                    timeLine.setBackgroundResource(R.drawable.orange_dot_both);
                                                } else if(position == 2) {
                                                    timeLine.setBackgroundResource(R.drawable.orange_dot_top);
                                                } else if(position == 4) {
                                                    timeLine.setBackgroundResource(R.drawable.orange_dot_none);
                                                }

                                                label.setBackgroundResource(R.drawable.attendance_detail_status_exception);
                                            } else {
                                                // Any other status, including 0, uses the green set
                                                // of the same four drawables and the normal label
                                                // background.
                                                if(position == 1) {
                                                    timeLine.setBackgroundResource(R.drawable.green_dot_bottom);
                                                } else if(position == 3) {
                                                    timeLine.setBackgroundResource(R.drawable.green_dot_both);
                                                } else if(position == 2) {
                                                    timeLine.setBackgroundResource(R.drawable.green_dot_top);
                                                } else if(position == 4) {
                                                    timeLine.setBackgroundResource(R.drawable.green_dot_none);
                                                }

                                                label.setBackgroundResource(R.drawable.attendance_detail_status_normal);
                                            }
                                        }

                                        // A null item leaves attendItemView null, so nothing is
                                        // added for it.
                                        if(attendItemView != null) {
                                            blockContent.addView(attendItemView);
                                        }
                                    }

                                }
                            }

                            if(blockView != null) {
                                contentLayout.addView(blockView);
                            }
                        }
                    }
                }
            }

        }, AsyncCallback.class, this));
    }

    /**
     * Hides the bottom bar and scroll area and shows the empty view. The next non-null result in
     * onDataReceived reverses this.
     */
    private void showEmptyState() {
        bottomLayout.setVisibility(View.GONE);
        scrollLayout.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.VISIBLE);
    }
}
