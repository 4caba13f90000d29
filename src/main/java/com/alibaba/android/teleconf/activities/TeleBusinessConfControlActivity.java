/*
 * Runs the screen for creating or managing a reserved phone or video conference. onCreate reads
 * the mode, conference type and reservation id from the launching intent, binds the views and
 * attaches their listeners, then calls initData. initData either fills create-mode defaults or
 * asks the presenter to query the reservation, whose answer arrives in onInfoLoaded. Edits to
 * theme, start time, duration, reminder switch and members are kept in fields, while originalTheme
 * and the saved* fields hold the baseline that hasUnsavedChanges compares against. Picked members
 * come back through a local broadcast receiver, and the confirm button turns the form into a
 * create or update request whose result callbacks broadcast the outcome and finish.
 */
package com.alibaba.android.teleconf.activities;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.ToggleButton;

import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog;
import com.alibaba.android.teleconf.data.ApmtBaseObject;
import com.alibaba.android.teleconf.data.TeleBusinessConfUserObject;
import com.alibaba.android.teleconf.sdk.idl.model.ApmtConfCreateModel;
import com.alibaba.android.teleconf.sdk.idl.model.ApmtConfUpdateModel;
import com.alibaba.android.teleconf.sdk.idl.model.VideoConferenceCreateModel;
import com.alibaba.android.teleconf.widget.UnFoldGridView;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.eventbus.EventButler;
import com.alibaba.doraemon.navigator.Navigator;
import com.alibaba.doraemon.performance.DDStringBuilder;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import unnamed.UserAccountManager;
import unnamed.AppUtils;
import unnamed.AppContextHolder;
import unnamed.BasePresenter;
import unnamed.BusinessConfMemberAdapter;
import unnamed.CallConfPresenter;
import unnamed.CallbackProxyFactory;
import unnamed.ConfCancelRequest;
import unnamed.ConfCreateRequest;
import unnamed.ConfReservationPresenter;
import unnamed.ConfQueryRequest;
import unnamed.ConfReservationInfo;
import unnamed.ConfSettingsManager;
import unnamed.ConfUpdateRequest;
import unnamed.AsyncCallback;
import unnamed.DateFormatter;
import unnamed.IntentUtils;
import android.support.v4.content.LocalBroadcastManager;
import unnamed.Logger4;
import unnamed.MainHandler;
import unnamed.NumberUtils;
import unnamed.R;
import unnamed.AppStringUtils;
import unnamed.TeleConfContract;
import unnamed.VideoConfSettings;

/**
 * 会议管理Activity
 */
public class TeleBusinessConfControlActivity extends DingtalkBaseActivity implements TeleConfContract.View {
    /**
     * TAG
     */
    final static String TAG = TeleBusinessConfControlActivity.class.getSimpleName();
    /**
     * 创建会议
     */
    public static final int CONF_CONTROL_MODE_CREATE = 0;
    /**
     * 管理会议
     */
    public static final int CONF_CONTROL_MODE_MANAGE = 1;
    /**
     * 普通选人
     */
    private static final int MEMBER_PICK_REQUEST_CODE = 100;
    /**
     * 点击添加项选人
     */
    private static final int RANGE_MEMBER_PICK_REQUEST_CODE = 101;
    /**
     * Put into the people picker bundle as "activity_identify" and checked again in
     * contactReceiver, so that only picker results started from this screen change its member
     * lists.
     */
    private static final String BUSINESS_CONF_CREATE_ACTIVITY_IDENDIFY = "BUSINESS_CONF_CREATE_ACTIVITY";
    /**
     * 当前控制器模式
     */
    int controlMode = CONF_CONTROL_MODE_CREATE;
    /**
     * 选人方式
     */
    int memberPickAction = MEMBER_PICK_REQUEST_CODE;
    /**
     * 使用时长类型
     */
    private static final int DURATION_TYPE_UNSET = -1;
    /**
     * These duration types are passed as the checked index of the R.array.conf_duration_type
     * single-choice list, and the chosen 'which' is stored back in durationType. The values
     * therefore also act as positions in that array, and updateDuration maps each one to a label
     * and a number of seconds.
     */
    private static final int DURATION_TYPE_HALF_HOUR = 0;
    private static final int DURATION_TYPE_ONE_HOUR = 1;
    private static final int DURATION_TYPE_ONE_AND_HALF_HOUR = 2;
    private static final int DURATION_TYPE_TWO_HOUR = 3;
    /**
     * 立即开始
     */
    public static final int RIGHT_NOW = 0;
    /**
     * 预约时间
     */
    public static final int OTHER_TIME = 1;
    /**
     * 会议类型
     */
    ApmtBaseObject.ApmtConfType confType;
    /**
     * 当前用户
     */
    UserProfileObject currentUser;
    /**
     * 与会人数限制
     */
    int memberLimit = 16;
    /**
     * 使用时长
     */
    int durationType = DURATION_TYPE_UNSET;
    /**
     * 时间模式:0－立即；1-预约
     */
    int timeMode = RIGHT_NOW;
    /**
     * The handler
     */
    Handler handler = MainHandler.getMainHandler();
    /**
     * 预约管理
     */
    TeleConfContract.Presenter presenter;
    /**
     * 日期和时间选择用的Calendar实例
     */
    Calendar calendar = Calendar.getInstance(Locale.getDefault());
    /**
     * 本地时间戳
     */
    long startTimeMillis;
    /**
     * 时长（秒）
     */
    long durationSeconds;
    /**
     * 预约id
     */
    String reservationId;
    /**
     * 是否启用提醒
     */
    boolean dingEnabled = false;
    /**
     * 选人结果广播接收器
     */
    private BroadcastReceiver contactReceiver;


    /**
     * The view fields below are bound only in onCreate. refreshDingSwitch, refreshStartTime and
     * refreshMembersInline use several of them without null checks, so those methods must not run
     * before onCreate has bound the views.
     */
    EditText themeInput;
    private View startDateDivider;
    private TextView startDateText;
    private TextView startTimeText;
    private TextView durationText;
    private View durationLayout;
    private View durationDesc;
    TextView membersCountText;
    private UnFoldGridView membersGrid;
    Button confirmButton;
    View loadingView;
    private View actionView;
    private Button cancelButton;
    private View confirmLayout;
    private View createMembersLayout;
    private View dingLayout;
    private ToggleButton dingToggle;
    private TextView dingDesText;
    /**
     * Fills the form once the intent has been read and the views and adapter exist, which is why
     * onCreate calls this last. Create mode sets defaults and takes the saved* baseline directly.
     * Manage mode only sends a query, and the form is filled later in onInfoLoaded.
     */
    private void initData() {
        if (this.currentUser == null) {
            this.currentUser = UserAccountManager.getInstance().getCurrentUserProfile();
            // If the account manager has no cached profile, the profile is fetched asynchronously.
            // Until the callback assigns currentUser, addSelfToMembers below adds nothing and the
            // confirm handler builds no request. The callback only sets the field and does not
            // rebuild the member list.
            if (this.currentUser == null) {
                long currentUid = AppContextHolder.getInstance().accountService.getCurrentUid();
                ContactInterface.getInstance().fetchUserProfile(currentUid, ((EventButler) Doraemon.getArtifact("EVENTBUTLER")).newCallback(new AsyncCallback() {
                    @Override
                    public final void onDataReceived(Object data) {
                        TeleBusinessConfControlActivity.this.currentUser = (UserProfileObject) data;
                    }

                    @Override
                    public final void onException(String errorCode, String errorReason) {
                    }

                    @Override
                    public final void onProgress(Object o, int progress) {
                    }
                }, AsyncCallback.class, this));
            }
        }
        // Create mode starts as a reservation rather than an immediate call: 900000 ms is 15 × 60
        // × 1000, so the default start is 15 minutes after the current clock.
        if (this.controlMode == CONF_CONTROL_MODE_CREATE) {
            this.timeMode = OTHER_TIME;
            // 默认15分钟后开始
            this.startTimeMillis = System.currentTimeMillis() + 900000L;
            // durationType is UNSET here only when the launching intent was missing or passed -1
            // explicitly, because onCreate otherwise defaults it to the half-hour type.
            if (DURATION_TYPE_UNSET == this.durationType) {
                this.durationType = DURATION_TYPE_HALF_HOUR;
            }
            // The baseline is recorded before any user interaction, so hasUnsavedChanges reports
            // only edits made on this screen and not the defaults filled in here.
            this.savedTimeMode = this.timeMode;
            this.savedStartTime = this.startTimeMillis;
            this.savedDurationType = this.durationType;
            // Both known conference types start with the reminder on and editable. For any other
            // type dingEnabled keeps its false default, and the snapshot below records whichever
            // value applies.
            if (this.confType == ApmtBaseObject.ApmtConfType.APMT_CALL) {
                this.dingEnabled = true;
                this.dingToggleAllowed = true;
            } else if (this.confType == ApmtBaseObject.ApmtConfType.APMT_VIDEO_EXTRA) {
                this.dingEnabled = true;
                this.dingToggleAllowed = true;
            }
            this.savedDingEnabled = this.dingEnabled;
            // These three calls push the field values into the views. refreshDingSwitch can
            // re-enter the toggle listener through setChecked when the checked state flips.
            refreshStartTime();
            updateDuration(this.durationType);
            refreshDingSwitch();
            // With no preselected members the list holds only the current user and the adapter is
            // refreshed at once. Otherwise the current user is added first, then each selected
            // identity with a positive uid that is not the current user. For example, three
            // selected entries that include the current user give a list of three, shown as "3/16"
            // when the limit is 16.
            if (this.selectedMembers == null || this.selectedMembers.size() == 0) {
                addSelfToMembers(true, false);
            } else {
                addSelfToMembers(false, false);
                for (UserIdentityObject userIdentityObject : this.selectedMembers) {
                    if (userIdentityObject != null && userIdentityObject.uid > 0L && userIdentityObject.uid != AppContextHolder.getInstance().accountService.getCurrentUid()) {
                        TeleBusinessConfUserObject teleBusinessConfUserObject = new TeleBusinessConfUserObject(TeleBusinessConfUserObject.ShowType.NormalNoNickType);
                        teleBusinessConfUserObject.data = userIdentityObject;
                        this.members.add(teleBusinessConfUserObject);
                    }
                }
                if (this.memberAdapter != null) {
                    this.memberAdapter.setMembers(this.members);
                    // The extra adapter entry is added only while there is room. With a limit of
                    // 16, a list of 16 members gets none.
                    if (this.members.size() < this.memberLimit) {
                        this.memberAdapter.appendItem(null, true);
                    }
                }
            }
            // If currentUser is still null and nothing was preselected, members stays null, and
            // the -1 passed here makes formatMemberCount return an empty string.
            this.membersCountText.setText(formatMemberCount(this.members != null ? this.members.size() : -1));
        } else if (CONF_CONTROL_MODE_MANAGE == this.controlMode && !TextUtils.isEmpty(this.reservationId) && this.presenter != null) {
            ConfQueryRequest confQueryRequest = new ConfQueryRequest();
            confQueryRequest.reservationId = this.reservationId;
            confQueryRequest.confType = this.confType;
            this.presenter.queryReservation(confQueryRequest);
        }
    }

    /**
     * 把自己加入成员列表
     *
     * @param isRefresh 是否刷新列表
     * @param hasStatus 是否显示主持人状态
     */
    private void addSelfToMembers(boolean isRefresh, boolean hasStatus) {
        if (this.currentUser != null) {
            UserIdentityObject userIdentityObject = UserIdentityObject.getUserIdentityObject(this.currentUser);
            TeleBusinessConfUserObject teleBusinessConfUserObject;
            if (hasStatus) {
                teleBusinessConfUserObject = new TeleBusinessConfUserObject(TeleBusinessConfUserObject.ShowType.NormalStatusType);
                teleBusinessConfUserObject.statusInfo = new TeleBusinessConfUserObject.StatusInfo();
                teleBusinessConfUserObject.statusInfo.text = getString(R.string.conf_txt_conference_compere_title);
                teleBusinessConfUserObject.statusInfo.textColor = getResources().getColor(R.color.color_6_3);
            } else {
                teleBusinessConfUserObject = new TeleBusinessConfUserObject(TeleBusinessConfUserObject.ShowType.NormalNoNickType);
            }
            teleBusinessConfUserObject.data = userIdentityObject;
            if (this.members == null) {
                this.members = new ArrayList<>();
            }
            this.members.add(teleBusinessConfUserObject);
            // Callers that go on to add more members pass isRefresh=false and push the finished
            // list to the adapter themselves, so the adapter is not filled twice.
            if (isRefresh && this.memberAdapter != null) {
                this.memberAdapter.setMembers(this.members);
                if (this.members.size() < this.memberLimit) {
                    this.memberAdapter.appendItem(null, true);
                }
            }
        }
    }

    /**
     * 刷新提醒开关状态
     */
    final void refreshDingSwitch() {
        if (this.timeMode == RIGHT_NOW) {
            this.dingEnabled = false;
            this.dingLayout.setVisibility(View.GONE);
        } else {
            this.dingLayout.setVisibility(View.VISIBLE);
        }
        if (this.dingEnabled) {
            this.dingToggle.setChecked(true);
        } else {
            this.dingToggle.setChecked(false);
        }
    }

    /**
     * 刷新时间
     */
    final void refreshStartTime() {
        if (this.timeMode == RIGHT_NOW) {
            this.startTimeText.setVisibility(View.GONE);
            this.startDateDivider.setVisibility(View.GONE);
            this.startDateText.setText(R.string.conf_txt_conference_start_now);
            return;
        }
        this.startTimeText.setVisibility(View.VISIBLE);
        this.startDateText.setVisibility(View.VISIBLE);
        this.startDateDivider.setVisibility(View.VISIBLE);
        this.startTimeText.setText(DateFormatter.formatTime(this.startTimeMillis));
        this.startDateText.setText(DateFormatter.formatDate(this.startTimeMillis));
    }

    /**
     * 成员数
     *
     * @param memberCount 成员数
     * @return 成员格式字符串
     */
    private String formatMemberCount(int memberCount) {
        String formattedString;
        if (memberCount < 0) {
            formattedString = "";
        } else {
            DDStringBuilder dDStringBuilder = new DDStringBuilder("");
            dDStringBuilder.append(memberCount);
            dDStringBuilder.append("/");
            dDStringBuilder.append(this.memberLimit);
            formattedString = dDStringBuilder.toString();
        }
        return formattedString;
    }

    /**
     * 更新时长
     *
     * @param type 时长类型 @see {#DURATION_TYPE_HALF_HOUR} {#DURATION_TYPE_ONE_HOUR} {#DURATION_TYPE_ONE_AND_HALF_HOUR} {#DURATION_TYPE_TWO_HOUR}
     */
    private void updateDuration(int type) {
        if (type >= 0) {
            if (this.durationText != null) {
                this.durationSeconds = 0;
                switch (type) {
                    case DURATION_TYPE_HALF_HOUR /*0*/:
                        this.durationText.setText(R.string.conf_txt_conference_duration_half_hour);
                        this.durationSeconds = 30 * 60;
                        return;
                    case DURATION_TYPE_ONE_HOUR /*1*/:
                        this.durationText.setText(R.string.conf_txt_conference_duration_one_hour);
                        this.durationSeconds = 60 * 60;
                        return;
                    case DURATION_TYPE_ONE_AND_HALF_HOUR /*2*/:
                        this.durationText.setText(R.string.conf_txt_conference_duration_one_half_hour);
                        this.durationSeconds = 90 * 60;
                        return;
                    case DURATION_TYPE_TWO_HOUR /*3*/:
                        this.durationText.setText(R.string.conf_txt_conference_duration_two_hour);
                        this.durationSeconds = 120 * 60;
                        return;
                    default:
                        return;
                }
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            Logger4.log("tele_conf", TAG, "Go back by click left-up button");
            handleExit();
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        Logger4.log("tele_conf", TAG, "Go back by click back button");
        handleExit();
    }

    /**
     * Asks before leaving. Only the positive button finishes the activity, and the negative button
     * just closes the dialog and keeps the form.
     */
    private void showCancelDialog() {
        String tips;
        if (this.controlMode == CONF_CONTROL_MODE_CREATE) {
            tips = getString(R.string.conf_txt_conference_cancel_create_tip);
        } else {
            tips = getString(R.string.conf_txt_conference_cancel_manage_tip);
        }
        new DDAppCompatAlertDialog.Builder(this).setMessage(tips).setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog, int which) {
                TeleBusinessConfControlActivity.this.finish();
            }
        }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog, int which) {
            }
        }).show();
    }

    /**
     * Tells other local receivers about a finished reservation action. Create sends 1002, update
     * sends 1001 and cancel sends 1003. The reservation id is attached only when non-empty, and
     * after a create it is the id taken from the presenter in onCreateResult.
     */
    private void sendReservationBroadcast(int action) {
        Intent intent = new Intent("com.workapp.teleconf.control.reservation");
        if (!TextUtils.isEmpty(this.reservationId)) {
            intent.putExtra("conf_reservation_id", this.reservationId);
        }
        intent.putExtra("conf_type", this.confType);
        intent.putExtra("conf_reservation_action", action);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /**
     * Create mode asks for confirmation on every exit, even with an untouched form. Manage mode
     * asks only when hasUnsavedChanges is true, and leaves at once otherwise.
     */
    private void handleExit() {
        if (this.controlMode == CONF_CONTROL_MODE_CREATE) {
            showCancelDialog();
        } else if (CONF_CONTROL_MODE_MANAGE == this.controlMode && hasUnsavedChanges()) {
            showCancelDialog();
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        if (this.contactReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(this.contactReceiver);
            this.contactReceiver = null;
        }
        super.onDestroy();
    }

    /**
     * True for a managed video reservation, which this screen shows read-only. The date, time,
     * duration, member and confirm handlers all return early when this holds, and onCreate hides
     * the confirm layout for it.
     */
    final boolean isVideoConfManage() {
        return this.controlMode == CONF_CONTROL_MODE_MANAGE && this.confType == ApmtBaseObject.ApmtConfType.APMT_VIDEO_EXTRA;
    }

    /**
     * Sizes of the accepted and unread lists as first loaded in onInfoLoaded, used by
     * hasUnsavedChanges as the member baseline. In manage mode members is rebuilt by
     * refreshMembersInline from the current user followed by the accepted, unread and rejected
     * lists.
     */
    int originalUnreadCount;
    int originalAcceptedCount;
    List<TeleBusinessConfUserObject> members;
    List<TeleBusinessConfUserObject> acceptedMembers;
    List<TeleBusinessConfUserObject> unreadMembers;
    List<TeleBusinessConfUserObject> rejectedMembers;
    /**
     * 成员适配器
     */
    BusinessConfMemberAdapter memberAdapter;

    /**
     * 上次保存会议持续时长
     */
    private int savedDurationType;
    /**
     * 上次保存是否启用提醒
     */
    private boolean savedDingEnabled;
    /**
     * 是否已修改成员
     */
    boolean memberChanged;
    /**
     * 提醒开关是否可修改
     */
    boolean dingToggleAllowed;

    /**
     * Check to see if the conference is updated.
     *
     * @return Updated or not.
     */
    final boolean hasUnsavedChanges() {
        boolean changed = true;
        boolean confInfoChanged = false;
        boolean conferenceMembersChanged = false;
        if (this.themeInput != null) {
            String theme = "";
            Editable text = this.themeInput.getText();
            if (text != null) {
                theme = text.toString();
            }
            if (!TextUtils.equals(theme, this.originalTheme)) {
                confInfoChanged = true;
            }
        }
        boolean timeChanged = false;
        if (this.timeMode != this.savedTimeMode) {
            timeChanged = true;
        } else if (OTHER_TIME == this.timeMode && this.startTimeMillis != this.savedStartTime) {
            timeChanged = true;
        }
        boolean durationChanged = false;
        if (this.durationType != this.savedDurationType) {
            durationChanged = true;
        }
        // In create mode the baseline is the current user alone, so any second member counts as a
        // change.
        if (this.controlMode == CONF_CONTROL_MODE_CREATE) {
            if (this.members != null && this.members.size() > 1) {
                conferenceMembersChanged = true;
            }
        } else if (CONF_CONTROL_MODE_MANAGE == this.controlMode) {
            // Sizes alone would miss a swap of one member for another. memberChanged, which the
            // picker receiver sets after any result in manage mode, covers that case. A null list
            // counts as unchanged for its part.
            if ((this.unreadMembers == null || this.unreadMembers.size() == this.originalUnreadCount) && ((this.acceptedMembers == null || this.acceptedMembers.size() == this.originalAcceptedCount) && !this.memberChanged)) {
                conferenceMembersChanged = false;
            } else {
                conferenceMembersChanged = true;
            }
        }
        boolean dingChanged = false;
        // True when exactly one of the current and saved reminder flags is set.
        if ((this.dingEnabled && !this.savedDingEnabled) || (!this.dingEnabled && this.savedDingEnabled)) {
            dingChanged = true;
        }
        if (confInfoChanged || timeChanged || durationChanged || conferenceMembersChanged || dingChanged) {
            return changed;
        }
        return false;
    }

    /**
     * 企业ID
     */
    long orgId;
    /**
     * 启动时传入的已选成员
     */
    private List<UserIdentityObject> selectedMembers;
    /**
     * 页面标题
     */
    private String titleText;

    /**
     * The original conference's theme.
     */
    private String originalTheme;
    /**
     * The original time mode.
     */
    private int savedTimeMode;
    /**
     * The original time mark.
     */
    private long savedStartTime;

    @Override
    public void setPresenter(BasePresenter presenter) {
        this.presenter = (TeleConfContract.Presenter) presenter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teleconf_business_conference_create_v3);
        Intent intent = getIntent();
        if (intent != null) {
            // A missing or null conference type falls back to APMT_CALL. Only manage mode reads
            // the reservation id, and only create mode reads the initial duration and preselected
            // members. The member list uses the key "seleced_members" exactly as written, the same
            // key the picker bundle uses.
            this.controlMode = intent.getIntExtra("conf_control_mode", CONF_CONTROL_MODE_CREATE);
            this.confType = (ApmtBaseObject.ApmtConfType) intent.getSerializableExtra("conf_type");
            if (this.confType == null) {
                this.confType = ApmtBaseObject.ApmtConfType.APMT_CALL;
            }
            if (CONF_CONTROL_MODE_MANAGE == this.controlMode) {
                this.reservationId = intent.getStringExtra("conf_reservation_id");
            } else if (this.controlMode == CONF_CONTROL_MODE_CREATE) {
                this.durationType = intent.getIntExtra("conf_duration_type", DURATION_TYPE_HALF_HOUR);
                this.selectedMembers = intent.getParcelableArrayListExtra("seleced_members");
            }
            this.titleText = intent.getStringExtra("title");
            this.orgId = intent.getLongExtra("org_id", 0L);
        }
        // Each known type takes its member limit from its own settings and builds its presenter
        // with this view. Any other type keeps the default limit of 16 and gets no presenter here.
        // The new presenter is not stored by this method, so this.presenter is set only through
        // setPresenter.
        if (this.confType == ApmtBaseObject.ApmtConfType.APMT_CALL) {
            this.memberLimit = ConfSettingsManager.getInstance().getMemberLimit();
            new CallConfPresenter(this);
        }
        if (this.confType == ApmtBaseObject.ApmtConfType.APMT_VIDEO_EXTRA) {
            VideoConfSettings.init();
            this.memberLimit = VideoConfSettings.getMemberLimit();
            new ConfReservationPresenter(this);
        }
        this.themeInput = (EditText) findViewById(R.id.conf_theme);
        TextView themeView = this.themeInput;
        // 主题最长22个字符，超出时提示
        InputFilter lengthFilter = new InputFilter.LengthFilter(22) {
            @Override
            public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                CharSequence result = super.filter(source, start, end, dest, dstart, dend);
                if (result != null && source != null && result.length() < source.length()) {
                    AppUtils.showToast(R.string.conf_txt_conference_theme_length_limit_error);
                }
                return result;
            }
        };
        // The existing filters, such as any set from the layout, are copied, and the length filter
        // is added as the last entry. Replacing the array outright would drop those existing
        // filters.
        if (themeView != null && lengthFilter != null) {
            InputFilter[] filters = themeView.getFilters();
            InputFilter[] newFilters = new InputFilter[filters == null ? 1 : filters.length + 1];
            if (filters != null) {
                int length = filters.length;
                for (int i = 0; i < length; i++) {
                    newFilters[i] = filters[i];
                }
            }
            newFilters[newFilters.length - 1] = lengthFilter;
            themeView.setFilters(newFilters);
        }
        this.startDateDivider = findViewById(R.id.conf_start_date_blow_line);
        this.startDateText = (TextView) findViewById(R.id.conf_start_date);
        // The shared calendar is first reset to startTimeMillis, so the dialog opens on the
        // current start and the hour and minute are kept when only the date changes.
        this.startDateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                if (TeleBusinessConfControlActivity.this.isVideoConfManage()) {
                    Logger4.log("tele_conf", TeleBusinessConfControlActivity.TAG, "Video conf can not be modified");
                } else if (TeleBusinessConfControlActivity.this.calendar != null) {
                    TeleBusinessConfControlActivity.this.calendar.setTimeInMillis(TeleBusinessConfControlActivity.this.startTimeMillis);
                    DatePickerDialog datePickerDialog = new DatePickerDialog(TeleBusinessConfControlActivity.this, new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public final void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                            // A trial copy tests the picked date with the current time of day, and
                            // a past result shows a toast and leaves calendar as it was. Calendar
                            // fields 1, 2 and 5 are YEAR, MONTH (zero-based) and DAY_OF_MONTH. For
                            // example, at 10:00 on the 5th with a start of 10:15 on the 5th,
                            // picking the 4th gives 10:15 on the 4th, which is past and is
                            // refused.
                            Calendar dateCalendar = Calendar.getInstance(Locale.getDefault());
                            dateCalendar.setTimeInMillis(TeleBusinessConfControlActivity.this.calendar.getTimeInMillis());
                            dateCalendar.set(1, year);
                            dateCalendar.set(2, month);
                            dateCalendar.set(5, dayOfMonth);
                            if (dateCalendar.getTimeInMillis() < System.currentTimeMillis()) {
                                AppUtils.showTextToast(TeleBusinessConfControlActivity.this.getString(R.string.conf_notification_invalid_date));
                            } else {
                                TeleBusinessConfControlActivity.this.calendar.set(1, year);
                                TeleBusinessConfControlActivity.this.calendar.set(2, month);
                                TeleBusinessConfControlActivity.this.calendar.set(5, dayOfMonth);
                            }
                            // startTimeMillis is copied back from calendar in both branches, so a
                            // refused pick keeps the earlier value. timeMode is not touched here,
                            // and under RIGHT_NOW refreshStartTime still shows the start-now
                            // label.
                            TeleBusinessConfControlActivity.this.startTimeMillis = TeleBusinessConfControlActivity.this.calendar.getTimeInMillis();
                            TeleBusinessConfControlActivity.this.refreshStartTime();
                        }
                    }, TeleBusinessConfControlActivity.this.calendar.get(1), TeleBusinessConfControlActivity.this.calendar.get(2), TeleBusinessConfControlActivity.this.calendar.get(5));
                    datePickerDialog.setCanceledOnTouchOutside(true);
                    AppUtils.applyDialogStyle(datePickerDialog);
                    datePickerDialog.show();
                }
            }
        });
        this.startTimeText = (TextView) findViewById(R.id.conf_start_time);
        this.startTimeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                if (TeleBusinessConfControlActivity.this.isVideoConfManage()) {
                    Logger4.log("tele_conf", TeleBusinessConfControlActivity.TAG, "Video conf can not be modified");
                } else if (TeleBusinessConfControlActivity.this.calendar != null) {
                    TeleBusinessConfControlActivity.this.calendar.setTimeInMillis(TeleBusinessConfControlActivity.this.startTimeMillis);
                    TimePickerDialog timePickerDialog = new TimePickerDialog(TeleBusinessConfControlActivity.this, new TimePickerDialog.OnTimeSetListener() {
                        @Override
                        public final void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                            // The same trial check as for the date. Fields 11 and 12 are
                            // HOUR_OF_DAY and MINUTE, so a time earlier than now on today's date
                            // is refused with the same toast.
                            Calendar timeCalendar = Calendar.getInstance(Locale.getDefault());
                            timeCalendar.setTimeInMillis(TeleBusinessConfControlActivity.this.calendar.getTimeInMillis());
                            timeCalendar.set(11, hourOfDay);
                            timeCalendar.set(12, minute);
                            if (timeCalendar.getTimeInMillis() < System.currentTimeMillis()) {
                                AppUtils.showTextToast(TeleBusinessConfControlActivity.this.getString(R.string.conf_notification_invalid_date));
                            } else {
                                TeleBusinessConfControlActivity.this.calendar.set(11, hourOfDay);
                                TeleBusinessConfControlActivity.this.calendar.set(12, minute);
                            }
                            TeleBusinessConfControlActivity.this.startTimeMillis = TeleBusinessConfControlActivity.this.calendar.getTimeInMillis();
                            TeleBusinessConfControlActivity.this.refreshStartTime();
                        }
                    }, TeleBusinessConfControlActivity.this.calendar.get(11), TeleBusinessConfControlActivity.this.calendar.get(12), true);
                    timePickerDialog.setCanceledOnTouchOutside(true);
                    if (Build.VERSION.SDK_INT < 26) {
                        AppUtils.applyDialogStyle(timePickerDialog);
                    }
                    timePickerDialog.show();
                }
            }
        });
        this.durationText = (TextView) findViewById(R.id.conf_duration);
        this.durationLayout = findViewById(R.id.conf_duration_layout);
        this.durationLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                if (TeleBusinessConfControlActivity.this.isVideoConfManage()) {
                    Logger4.log("tele_conf", TeleBusinessConfControlActivity.TAG, "Video conf can not be modified");
                    return;
                }
                Logger4.log("tele_conf", TeleBusinessConfControlActivity.TAG, "Select conference duration.");
                DDAppCompatAlertDialog.Builder builder = new DDAppCompatAlertDialog.Builder(TeleBusinessConfControlActivity.this);
                builder.setTitle(R.string.conf_txt_conference_duration_title);
                // The current durationType is passed as the checked position. With UNSET (-1) no
                // row starts checked. Picking a row stores its position as the new type, updates
                // the label and seconds, and closes the dialog.
                builder.setSingleChoiceItems(R.array.conf_duration_type, TeleBusinessConfControlActivity.this.durationType, new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialog, int which) {
                        TeleBusinessConfControlActivity.this.durationType = which;
                        TeleBusinessConfControlActivity.this.updateDuration(which);
                        dialog.dismiss();
                    }
                });
                builder.setAutoDismiss(true).show();
            }
        });
        this.durationDesc = findViewById(R.id.conf_duration_des);
        this.membersGrid = (UnFoldGridView) findViewById(R.id.conf_members_grid);
        this.membersGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (TeleBusinessConfControlActivity.this.isVideoConfManage()) {
                    Logger4.log("tele_conf", TeleBusinessConfControlActivity.TAG, "Video conf can not be modified");
                    return;
                }
                // Tapping the adapter entry of TailType means adding people, and it forces the
                // picker. Tapping a member chooses the management page, unless there is no one to
                // manage yet.
                TeleBusinessConfUserObject teleBusinessConfUserObject = (TeleBusinessConfUserObject) TeleBusinessConfControlActivity.this.memberAdapter.getItem(position);
                if (teleBusinessConfUserObject != null && teleBusinessConfUserObject.showType.ordinal() == TeleBusinessConfUserObject.ShowType.TailType.ordinal()) {
                    TeleBusinessConfControlActivity.this.memberPickAction = RANGE_MEMBER_PICK_REQUEST_CODE;
                } else {
                    TeleBusinessConfControlActivity.this.memberPickAction = MEMBER_PICK_REQUEST_CODE;
                }
                // Builds the preselection for the next page. In create mode it holds all members
                // except the current user. In manage mode it holds accepted then unread
                // identities, so rejected members are not preselected.
                final List<UserIdentityObject> currentMembers = new ArrayList<>();
                if (TeleBusinessConfControlActivity.this.controlMode == CONF_CONTROL_MODE_CREATE) {
                    if (!(TeleBusinessConfControlActivity.this.members == null || TeleBusinessConfControlActivity.this.members.size() <= 0)) {
                        for (TeleBusinessConfUserObject user : TeleBusinessConfControlActivity.this.members) {
                            if (user != null && user.data != null) {
                                UserIdentityObject identity = (UserIdentityObject) user.data;
                                if (identity.uid != AppContextHolder.getInstance().accountService.getCurrentUid()) {
                                    currentMembers.add(identity);
                                }
                            }
                        }
                    }
                } else if (TeleBusinessConfControlActivity.this.controlMode == CONF_CONTROL_MODE_MANAGE) {
                    if (!(TeleBusinessConfControlActivity.this.acceptedMembers == null || TeleBusinessConfControlActivity.this.acceptedMembers.size() <= 0)) {
                        for (TeleBusinessConfUserObject acceptedMember : TeleBusinessConfControlActivity.this.acceptedMembers) {
                            if (!(acceptedMember == null || acceptedMember.data == null)) {
                                currentMembers.add((UserIdentityObject) acceptedMember.data);
                            }
                        }
                    }
                    if (!(TeleBusinessConfControlActivity.this.unreadMembers == null || TeleBusinessConfControlActivity.this.unreadMembers.size() <= 0)) {
                        for (TeleBusinessConfUserObject unreadMember : TeleBusinessConfControlActivity.this.unreadMembers) {
                            if (!(unreadMember == null || unreadMember.data == null)) {
                                currentMembers.add((UserIdentityObject) unreadMember.data);
                            }
                        }
                    }
                }
                // The picker opens when nothing is selected yet or the add entry was tapped. Its
                // result comes back as a local broadcast tagged with
                // BUSINESS_CONF_CREATE_ACTIVITY_IDENDIFY and handled by contactReceiver. The
                // fixed-line flag is added only when the settings support it, and the
                // conference-room flag only for video.
                if (currentMembers.size() == 0 || RANGE_MEMBER_PICK_REQUEST_CODE == TeleBusinessConfControlActivity.this.memberPickAction) {
                    Logger4.log("tele_conf", TeleBusinessConfControlActivity.TAG, "Goto add members page");
                    Bundle bundle = new Bundle();
                    bundle.putInt("choose_mode", 0);
                    bundle.putInt("count_limit", TeleBusinessConfControlActivity.this.memberLimit);
                    bundle.putString("title", TeleBusinessConfControlActivity.this.getString(R.string.conf_txt_select_member_title));
                    bundle.putString("activity_identify", TeleBusinessConfControlActivity.BUSINESS_CONF_CREATE_ACTIVITY_IDENDIFY);
                    bundle.putInt("choose_people_action", 0);
                    bundle.putInt("count_limit_tips", R.string.conference_choose_limit);
                    bundle.putParcelableArrayList("seleced_members", (ArrayList<UserIdentityObject>) currentMembers);
                    bundle.putBoolean("hide_org_external", false);
                    if (ConfSettingsManager.getInstance().isFixLineSupported()) {
                        bundle.putBoolean("intent_key_support_fix_line", true);
                    }
                    if (TeleBusinessConfControlActivity.this.confType == ApmtBaseObject.ApmtConfType.APMT_VIDEO_EXTRA) {
                        bundle.putBoolean("intent_key_show_conference_room", true);
                    }
                    ContactInterface.getInstance().startChoosePeople(TeleBusinessConfControlActivity.this, bundle);
                    return;
                }
                Logger4.log("tele_conf", TeleBusinessConfControlActivity.TAG, "Goto members manage page");
                ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(TeleBusinessConfControlActivity.this).to("https://qr.conference.example/businessConference/selected_member.html", new Navigator.IntentRewriter() {
                    @Override
                    public final Intent onIntentRewrite(Intent intent) {
                        intent.putParcelableArrayListExtra("seleced_members", (ArrayList<UserIdentityObject>) currentMembers);
                        return intent;
                    }
                });
            }
        });
        this.membersCountText = (TextView) findViewById(R.id.conf_members_num);
        this.confirmLayout = findViewById(R.id.confirm_conf_layout);
        this.confirmButton = (Button) findViewById(R.id.confirm_conference);
        // Confirm checks its inputs in order: a theme that is not blank after trimming, then at
        // least two members, meaning the current user plus one other. Only then does it branch to
        // update in manage mode or create in the other modes.
        this.confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                if (TeleBusinessConfControlActivity.this.isVideoConfManage()) {
                    Logger4.log("tele_conf", TeleBusinessConfControlActivity.TAG, "Video conf can not be modified");
                    return;
                }
                Logger4.log("tele_conf", TeleBusinessConfControlActivity.TAG, "Click confirm button");
                Editable text = TeleBusinessConfControlActivity.this.themeInput.getText();
                if (text == null || TextUtils.isEmpty(text.toString()) || TextUtils.isEmpty(text.toString().trim())) {
                    AppUtils.showToast(R.string.conf_txt_conference_theme_empty_error);
                } else if (TeleBusinessConfControlActivity.this.members == null || TeleBusinessConfControlActivity.this.members.size() <= 1) {
                    AppUtils.showToast(R.string.conf_txt_conference_members_empty_error);
                } else {
                    String theme;
                    if (CONF_CONTROL_MODE_MANAGE == TeleBusinessConfControlActivity.this.controlMode) {
                        // In manage mode a missing user, reservation id or member list returns
                        // without a message. A form with no changes finishes without contacting
                        // the server.
                        if (TeleBusinessConfControlActivity.this.currentUser != null && !TextUtils.isEmpty(TeleBusinessConfControlActivity.this.reservationId) && TeleBusinessConfControlActivity.this.members != null && TeleBusinessConfControlActivity.this.members.size() != 0) {
                            if (!TeleBusinessConfControlActivity.this.hasUnsavedChanges()) {
                                Logger4.log("tele_conf", TeleBusinessConfControlActivity.TAG, "Conf " + TeleBusinessConfControlActivity.this.reservationId + "NOT CHANGE");
                                TeleBusinessConfControlActivity.this.finish();
                                return;
                            }
                            Logger4.log("tele_conf", TeleBusinessConfControlActivity.TAG, "Update the conf reservation " + TeleBusinessConfControlActivity.this.reservationId);
                            ApmtConfUpdateModel confUpdate = new ApmtConfUpdateModel();
                            //发起人
                            confUpdate.callerId = TeleBusinessConfControlActivity.this.currentUser.uid;
                            //取出拒绝的人
                            confUpdate.refuseIds = new ArrayList<>();
                            if (!(TeleBusinessConfControlActivity.this.rejectedMembers == null || TeleBusinessConfControlActivity.this.rejectedMembers.size() <= 0)) {
                                for (TeleBusinessConfUserObject user : TeleBusinessConfControlActivity.this.rejectedMembers) {
                                    if (!(user == null || user.data == null)) {
                                        confUpdate.refuseIds.add(Long.valueOf(((UserIdentityObject) user.data).uid));
                                    }
                                }
                            }
                            //取出与会者
                            confUpdate.calleeIds = new ArrayList<>();
                            // Callees are all members except the current user and anyone still in
                            // rejectedMembers. removeRejectedMember is called with remove=false,
                            // so it only checks and the list stays intact. For example, members
                            // {self, A, B, C} with C rejected gives calleeIds [A, B] and refuseIds
                            // [C].
                            for (TeleBusinessConfUserObject member : TeleBusinessConfControlActivity.this.members) {
                                if (!(member == null || member.data == null)) {
                                    UserIdentityObject userIdentity = (UserIdentityObject) member.data;
                                    if (userIdentity.uid != AppContextHolder.getInstance().accountService.getCurrentUid()) {
                                        if (!TeleBusinessConfControlActivity.this.removeRejectedMember(userIdentity.uid, false)) {
                                            confUpdate.calleeIds.add(Long.valueOf(userIdentity.uid));
                                        }
                                    }
                                }
                            }
                            //预约id
                            confUpdate.appointId = TeleBusinessConfControlActivity.this.reservationId;
                            //获取秒
                            confUpdate.startTime = (TeleBusinessConfControlActivity.this.timeMode == RIGHT_NOW ? 0L : TeleBusinessConfControlActivity.this.startTimeMillis) / 1000L;
                            //时长
                            confUpdate.duration = TeleBusinessConfControlActivity.this.durationSeconds;
                            Editable textTheme = TeleBusinessConfControlActivity.this.themeInput.getText();
                            if (textTheme != null) {
                                theme = textTheme.toString();
                            } else {
                                theme = "";
                            }
                            confUpdate.title = theme;
                            confUpdate.enableDing = TeleBusinessConfControlActivity.this.dingEnabled;
                            if (TeleBusinessConfControlActivity.this.presenter != null) {
                                TeleConfContract.Presenter confPresenter = TeleBusinessConfControlActivity.this.presenter;
                                // The update model is copied field by field into the request. The
                                // id lists are copied only when non-empty, and otherwise keep the
                                // request's default. This path neither disables the button nor
                                // shows loadingView, and success is reported through
                                // onUpdateResult.
                                ConfUpdateRequest confUpdateRequest = null;
                                if (confUpdate != null) {
                                    confUpdateRequest = new ConfUpdateRequest();
                                    confUpdateRequest.confType = ApmtBaseObject.ApmtConfType.APMT_CALL;
                                    confUpdateRequest.callerId = NumberUtils.toLong(confUpdate.callerId, 0L);
                                    if (confUpdate.calleeIds != null && !confUpdate.calleeIds.isEmpty()) {
                                        confUpdateRequest.calleeIds = new ArrayList<>();
                                        confUpdateRequest.calleeIds.addAll(confUpdate.calleeIds);
                                    }
                                    confUpdateRequest.title = confUpdate.title;
                                    confUpdateRequest.startTime = NumberUtils.toLong(confUpdate.startTime, 0L);
                                    confUpdateRequest.duration = NumberUtils.toLong(confUpdate.duration, 0L);
                                    confUpdateRequest.appointId = confUpdate.appointId;
                                    if (confUpdate.refuseIds != null && !confUpdate.refuseIds.isEmpty()) {
                                        confUpdateRequest.refuseIds = new ArrayList<>();
                                        confUpdateRequest.refuseIds.addAll(confUpdate.refuseIds);
                                    }
                                    confUpdateRequest.enableDing = confUpdate.enableDing;
                                }
                                confPresenter.updateReservation(confUpdateRequest);
                            }
                        }
                        return;
                    }
                    // The click is tracked under a different event name for each conference type
                    // before the create request is built.
                    if (TeleBusinessConfControlActivity.this.confType == ApmtBaseObject.ApmtConfType.APMT_CALL) {
                        CallbackProxyFactory.getTracker().ctrlClicked("meeting_appointment_ok_click");
                    } else if (TeleBusinessConfControlActivity.this.confType == ApmtBaseObject.ApmtConfType.APMT_VIDEO_EXTRA) {
                        CallbackProxyFactory.getTracker().ctrlClicked("videocall_appointment_ok_click");
                    }
                    // Create also needs currentUser. While the async profile fetch from initData
                    // is still pending, tapping confirm does nothing and shows no message.
                    if (TeleBusinessConfControlActivity.this.currentUser != null && TeleBusinessConfControlActivity.this.members != null && TeleBusinessConfControlActivity.this.members.size() != 0) {
                        ConfCreateRequest confCreate = null;
                        // For video, every member whose uid differs from the caller becomes a
                        // callee. A start at or before the current clock is sent as 0, and any
                        // other start is converted from milliseconds to seconds. The title is
                        // trimmed on this path but not on the phone path.
                        if (TeleBusinessConfControlActivity.this.confType == ApmtBaseObject.ApmtConfType.APMT_VIDEO_EXTRA) {
                            VideoConferenceCreateModel videoConferenceCreateModel = new VideoConferenceCreateModel();
                            videoConferenceCreateModel.callerId = TeleBusinessConfControlActivity.this.currentUser.uid;
                            videoConferenceCreateModel.callerNick = TeleBusinessConfControlActivity.this.currentUser.nick;
                            videoConferenceCreateModel.calltype = 1;
                            videoConferenceCreateModel.confType = 1;
                            if (TeleBusinessConfControlActivity.this.members != null) {
                                videoConferenceCreateModel.calleeIds = new ArrayList<>();
                                for (TeleBusinessConfUserObject member : TeleBusinessConfControlActivity.this.members) {
                                    if (member != null) {
                                        UserIdentityObject userIdentity = (UserIdentityObject) member.data;
                                        if (userIdentity.uid != TeleBusinessConfControlActivity.this.currentUser.uid) {
                                            videoConferenceCreateModel.calleeIds.add(Long.valueOf(userIdentity.uid));
                                        }
                                    }
                                }
                            }
                            if (TeleBusinessConfControlActivity.this.startTimeMillis <= System.currentTimeMillis()) {
                                videoConferenceCreateModel.startime = 0L;
                            } else {
                                videoConferenceCreateModel.startime = TeleBusinessConfControlActivity.this.startTimeMillis;
                            }
                            //获取秒
                            videoConferenceCreateModel.startime /= 1000L;
                            videoConferenceCreateModel.hostess = TeleBusinessConfControlActivity.this.currentUser.uid;
                            videoConferenceCreateModel.duration = TeleBusinessConfControlActivity.this.durationSeconds;
                            Editable themeText = TeleBusinessConfControlActivity.this.themeInput.getText();
                            if (themeText != null) {
                                videoConferenceCreateModel.title = themeText.toString().trim();
                            } else {
                                videoConferenceCreateModel.title = "";
                            }
                            videoConferenceCreateModel.enableDing = TeleBusinessConfControlActivity.this.dingEnabled;
                            confCreate = null;
                            // The video model is copied into the shared create request. calltype
                            // and confType from the model become callType and confMode, and the
                            // callee list is copied only when non-empty.
                            if (videoConferenceCreateModel != null) {
                                confCreate = new ConfCreateRequest();
                                confCreate.confType = ApmtBaseObject.ApmtConfType.APMT_VIDEO_EXTRA;
                                confCreate.callerId = NumberUtils.toLong(videoConferenceCreateModel.callerId, 0L);
                                confCreate.callerNick = videoConferenceCreateModel.callerNick;
                                if (videoConferenceCreateModel.calleeIds != null && !videoConferenceCreateModel.calleeIds.isEmpty()) {
                                    confCreate.calleeIds = new ArrayList<>();
                                    confCreate.calleeIds.addAll(videoConferenceCreateModel.calleeIds);
                                }
                                confCreate.confMode = NumberUtils.toInt(videoConferenceCreateModel.confType, 0);
                                confCreate.title = videoConferenceCreateModel.title;
                                confCreate.hostess = videoConferenceCreateModel.hostess;
                                confCreate.startTime = NumberUtils.toLong(videoConferenceCreateModel.startime, 0L);
                                confCreate.duration = NumberUtils.toLong(videoConferenceCreateModel.duration, 0L);
                                confCreate.enableDing = NumberUtils.toBoolean(videoConferenceCreateModel.enableDing, false);
                                confCreate.callType = NumberUtils.toInt(videoConferenceCreateModel.calltype, 0);
                            }
                        } else if (TeleBusinessConfControlActivity.this.confType == ApmtBaseObject.ApmtConfType.APMT_CALL) {
                            ApmtConfCreateModel apmtConfCreateModel = new ApmtConfCreateModel();
                            //存储发起人信息 id和名字
                            apmtConfCreateModel.callerId = TeleBusinessConfControlActivity.this.currentUser.uid;
                            apmtConfCreateModel.callerNick = TeleBusinessConfControlActivity.this.currentUser.nick;
                            //获取与会人员
                            apmtConfCreateModel.calleeIds = new ArrayList<>();
                            // For phone reservations only members with a positive uid other than
                            // the caller become callees. Here the start depends on timeMode rather
                            // than the clock, so a start that has passed while the form was open
                            // is still sent as a time.
                            for (TeleBusinessConfUserObject member : TeleBusinessConfControlActivity.this.members) {
                                if (member != null) {
                                    UserIdentityObject userIdentity = (UserIdentityObject) member.data;
                                    if (userIdentity.uid > 0L && userIdentity.uid != TeleBusinessConfControlActivity.this.currentUser.uid) {
                                        apmtConfCreateModel.calleeIds.add(Long.valueOf(userIdentity.uid));
                                    }
                                }
                            }
                            //获取秒
                            apmtConfCreateModel.startTime = (TeleBusinessConfControlActivity.this.timeMode == RIGHT_NOW ? 0L : TeleBusinessConfControlActivity.this.startTimeMillis) / 1000L;
                            apmtConfCreateModel.duration = TeleBusinessConfControlActivity.this.durationSeconds;
                            Editable themeText = TeleBusinessConfControlActivity.this.themeInput.getText();
                            if (themeText != null) {
                                theme = themeText.toString();
                            } else {
                                theme = "";
                            }
                            apmtConfCreateModel.title = theme;
                            // orgId comes from the launching intent and is 0 when the intent did
                            // not carry one.
                            apmtConfCreateModel.orgId = TeleBusinessConfControlActivity.this.orgId;
                            apmtConfCreateModel.enableDing = TeleBusinessConfControlActivity.this.dingEnabled;
                            confCreate = null;
                            if (apmtConfCreateModel != null) {
                                confCreate = new ConfCreateRequest();
                                confCreate.confType = ApmtBaseObject.ApmtConfType.APMT_CALL;
                                confCreate.callerId = NumberUtils.toLong(apmtConfCreateModel.callerId, 0L);
                                confCreate.callerNick = apmtConfCreateModel.callerNick;
                                if (apmtConfCreateModel.calleeIds != null && !apmtConfCreateModel.calleeIds.isEmpty()) {
                                    confCreate.calleeIds = new ArrayList<>();
                                    confCreate.calleeIds.addAll(apmtConfCreateModel.calleeIds);
                                }
                                confCreate.title = apmtConfCreateModel.title;
                                confCreate.startTime = NumberUtils.toLong(apmtConfCreateModel.startTime, 0L);
                                confCreate.duration = NumberUtils.toLong(apmtConfCreateModel.duration, 0L);
                                confCreate.orgId = NumberUtils.toLong(apmtConfCreateModel.orgId, 0L);
                                confCreate.enableDing = NumberUtils.toBoolean(apmtConfCreateModel.enableDing, false);
                            }
                        }
                        Logger4.log("tele_conf", TeleBusinessConfControlActivity.TAG, AppStringUtils.concat(new String[]{"Create conf reservation ", TeleBusinessConfControlActivity.this.confType.toString()}));
                        // The button is disabled and loadingView shown before the request goes
                        // out, so repeated taps cannot send duplicates. onCreateResult undoes
                        // both. For a conference type other than the two handled above, confCreate
                        // stays null and null is what reaches createReservation.
                        if (TeleBusinessConfControlActivity.this.confirmButton != null) {
                            TeleBusinessConfControlActivity.this.confirmButton.setClickable(false);
                        }
                        if (TeleBusinessConfControlActivity.this.loadingView != null) {
                            TeleBusinessConfControlActivity.this.loadingView.setVisibility(View.VISIBLE);
                        }
                        if (TeleBusinessConfControlActivity.this.presenter != null) {
                            TeleBusinessConfControlActivity.this.presenter.createReservation(confCreate);
                        }
                    }
                }
            }
        });
        this.createMembersLayout = findViewById(R.id.conf_create_members_layout);
        this.dingLayout = findViewById(R.id.conf_ding_layout);
        this.dingToggle = (ToggleButton) findViewById(R.id.conf_ding_notify);
        this.dingToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // A scheduled video reservation, whether being created or managed, must keep its
                // reminder. The flag is forced on, and unchecking only shows a warning;
                // refreshDingSwitch then checks the toggle again. Because onCreate calls
                // setChecked before initData runs, this listener can also fire while timeMode
                // still holds its RIGHT_NOW default.
                if ((TeleBusinessConfControlActivity.this.timeMode == TeleBusinessConfControlActivity.OTHER_TIME && TeleBusinessConfControlActivity.this.controlMode == TeleBusinessConfControlActivity.CONF_CONTROL_MODE_CREATE && TeleBusinessConfControlActivity.this.confType == ApmtBaseObject.ApmtConfType.APMT_VIDEO_EXTRA) || TeleBusinessConfControlActivity.this.isVideoConfManage()) {
                    // 视频会议必须开启提醒
                    TeleBusinessConfControlActivity.this.dingEnabled = true;
                    if (!isChecked) {
                        DDAppCompatAlertDialog.Builder builder = new DDAppCompatAlertDialog.Builder(TeleBusinessConfControlActivity.this);
                        builder.setMessage(TeleBusinessConfControlActivity.this.getString(R.string.dt_conference_video_ding_warning_tip));
                        builder.setPositiveButton(R.string.dt_common_i_know, new DialogInterface.OnClickListener() {
                            @Override
                            public final void onClick(DialogInterface dialog, int which) {
                            }
                        });
                        builder.show();
                    }
                } else if (isChecked) {
                    // Turning the reminder on is tracked as "create" while dingToggleAllowed is
                    // set, and as "edit" otherwise. Turning it off just clears the flag. The
                    // closing refreshDingSwitch syncs the toggle with the flag, and under
                    // RIGHT_NOW it forces both off.
                    TeleBusinessConfControlActivity.this.dingEnabled = true;
                    if (TeleBusinessConfControlActivity.this.dingToggleAllowed) {
                        Map<String, String> hashMap = new HashMap<>();
                        hashMap.put("type", "create");
                        CallbackProxyFactory.getTracker().ctrlClicked(null, "micromeeting_ding_remind_click", hashMap);
                    } else {
                        Map<String, String> props = new HashMap<>();
                        props.put("type", "edit");
                        CallbackProxyFactory.getTracker().ctrlClicked(null, "micromeeting_ding_remind_click", props);
                    }
                } else {
                    TeleBusinessConfControlActivity.this.dingEnabled = false;
                }
                TeleBusinessConfControlActivity.this.refreshDingSwitch();
            }
        });
        this.dingDesText = (TextView) findViewById(R.id.conf_ding_des);
        this.loadingView = findViewById(R.id.conf_create_loading);
        // In create mode the default theme is the hint text formatted with the user's nick. It is
        // prefilled only if it fits the 22-character filter, so setText does not cut it and show
        // the length toast. Otherwise the hint is shown and the theme baseline is empty.
        if (this.controlMode == CONF_CONTROL_MODE_CREATE) {
            this.confirmLayout.setVisibility(View.VISIBLE);
            this.originalTheme = getString(R.string.conf_txt_conference_theme_input_hint, UserAccountManager.getInstance().getCurrentNick());
            this.themeInput.setEnabled(true);
            if (this.themeInput != null && this.originalTheme.length() <= 22) {
                this.themeInput.setText(this.originalTheme);
                this.themeInput.setSelection(this.originalTheme.length());
            } else {
                String hintTips = getString(R.string.conf_txt_conference_theme_input_hint_2);
                this.themeInput.setHint(hintTips);
                this.originalTheme = "";
            }
            // Phone reservations start with the toggle unchecked and show the duration note. Video
            // starts checked and hides the duration note. Each type gets its own reminder
            // description.
            if (this.confType == ApmtBaseObject.ApmtConfType.APMT_CALL) {
                this.dingToggle.setChecked(false);
                this.dingToggle.setEnabled(true);
                this.durationDesc.setVisibility(View.VISIBLE);
                this.dingDesText.setVisibility(View.VISIBLE);
                this.dingDesText.setText(R.string.dt_conference_reservation_ding_sending_des);
            } else if (this.confType == ApmtBaseObject.ApmtConfType.APMT_VIDEO_EXTRA) {
                this.dingToggle.setChecked(true);
                this.dingToggle.setEnabled(true);
                this.durationDesc.setVisibility(View.GONE);
                this.dingDesText.setVisibility(View.VISIBLE);
                this.dingDesText.setText(R.string.dt_conference_reservation_video_ding_sending_des);
            }
        } else if (CONF_CONTROL_MODE_MANAGE == this.controlMode) {
            // A managed video reservation hides confirm and locks the theme, matching the early
            // returns in the other handlers. Any other managed reservation stays editable.
            if (isVideoConfManage()) {
                this.confirmLayout.setVisibility(View.GONE);
                this.dingDesText.setText(R.string.dt_conference_reservation_video_ding_sending_des);
                this.themeInput.setEnabled(false);
            } else {
                this.confirmLayout.setVisibility(View.VISIBLE);
                this.dingDesText.setText(R.string.dt_conference_reservation_ding_sending_des);
                this.themeInput.setEnabled(true);
            }
            this.durationDesc.setVisibility(View.VISIBLE);
            this.dingDesText.setVisibility(View.VISIBLE);
            // Builds an action-bar cancel button from a separate layout. onCreateOptionsMenu
            // installs it as a menu action view. In setTextSize, unit 0 means pixels, which
            // matches the pixel value that getDimension returns.
            View v = LayoutInflater.from(this).inflate(R.layout.actbar_button, null);
            this.cancelButton = (Button) v.findViewById(R.id.btn_ok);
            this.cancelButton.setTextSize(0, getResources().getDimension(R.dimen.text_size_17));
            this.cancelButton.setBackgroundResource(R.color.uidic_global_color_transparent);
            this.cancelButton.setTextColor(getResources().getColorStateList(R.color.txt_color_blue_bg_selector));
            this.cancelButton.setText(R.string.conf_txt_conference_cancel_order);
            // Cancelling a reservation needs a second confirmation. The request goes out only with
            // a non-empty reservation id and a presenter, and its outcome arrives in
            // onCancelResult.
            this.cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    Logger4.log("tele_conf", TeleBusinessConfControlActivity.TAG, "Click cancel button");
                    if (CONF_CONTROL_MODE_MANAGE == TeleBusinessConfControlActivity.this.controlMode) {
                        Logger4.log("tele_conf", TeleBusinessConfControlActivity.TAG, "Cancel the conference in manage page.");
                        new DDAppCompatAlertDialog.Builder(TeleBusinessConfControlActivity.this).setMessage(TeleBusinessConfControlActivity.this.getString(R.string.conf_txt_conference_cancel_reservation)).setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                            @Override
                            public final void onClick(DialogInterface dialog, int which) {
                                if (!TextUtils.isEmpty(TeleBusinessConfControlActivity.this.reservationId) && TeleBusinessConfControlActivity.this.presenter != null) {
                                    ConfCancelRequest confCancel = new ConfCancelRequest();
                                    confCancel.confType = TeleBusinessConfControlActivity.this.confType;
                                    confCancel.reservationId = TeleBusinessConfControlActivity.this.reservationId;
                                    TeleBusinessConfControlActivity.this.presenter.cancelReservation(confCancel);
                                }
                            }
                        }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public final void onClick(DialogInterface dialog, int which) {
                            }
                        }).show();
                    }
                }
            });
            this.actionView = v;
        }
        // The adapter is created after all views are bound and before initData, which fills it.
        this.memberAdapter = new BusinessConfMemberAdapter(this);
        this.membersGrid.setAdapter(this.memberAdapter);
        if (!TextUtils.isEmpty(this.titleText)) {
            this.mActionBar.setTitle(this.titleText);
        } else {
            this.mActionBar.setTitle(R.string.conf_txt_conference_create_title);
        }
        // Handles picker results for this screen only. In create mode the result replaces members
        // entirely: the current user first, then each picked identity with a positive uid other
        // than the current user. An empty result leaves the current user alone. The adapter and
        // the count label are refreshed afterwards.
        this.contactReceiver = new BroadcastReceiver() {
            @Override
            public final void onReceive(Context context, Intent intent) {
                String identify;
                if ("com.workapp.choose.people.from.contact".equals(intent.getAction()) && TeleBusinessConfControlActivity.BUSINESS_CONF_CREATE_ACTIVITY_IDENDIFY.equals((identify = IntentUtils.getStringExtra(intent, "activity_identify")))) {
                    List<UserIdentityObject> identities = IntentUtils.getParcelableListExtra(intent, "choose_user_identities");
                    if (TeleBusinessConfControlActivity.this.controlMode == TeleBusinessConfControlActivity.CONF_CONTROL_MODE_CREATE) {
                        Logger4.log("tele_conf", TeleBusinessConfControlActivity.TAG, "Manage members for create the conference.");
                        if (identities != null && identities.size() > 0) {
                            if (TeleBusinessConfControlActivity.this.members == null) {
                                TeleBusinessConfControlActivity.this.members = new ArrayList<>();
                            } else {
                                TeleBusinessConfControlActivity.this.members.clear();
                            }
                            TeleBusinessConfControlActivity.this.addSelfToMembers(false, false);
                            for (UserIdentityObject identityObject : identities) {
                                if (identityObject != null && identityObject.uid > 0L && identityObject.uid != AppContextHolder.getInstance().accountService.getCurrentUid()) {
                                    TeleBusinessConfUserObject item = new TeleBusinessConfUserObject(TeleBusinessConfUserObject.ShowType.NormalNoNickType);
                                    item.data = identityObject;
                                    TeleBusinessConfControlActivity.this.members.add(item);
                                }
                            }
                        } else {
                            if (TeleBusinessConfControlActivity.this.members != null) {
                                TeleBusinessConfControlActivity.this.members.clear();
                            }
                            TeleBusinessConfControlActivity.this.addSelfToMembers(false, false);
                        }
                        if (TeleBusinessConfControlActivity.this.memberAdapter != null) {
                            TeleBusinessConfControlActivity.this.memberAdapter.setMembers(TeleBusinessConfControlActivity.this.members);
                            if (TeleBusinessConfControlActivity.this.members.size() < TeleBusinessConfControlActivity.this.memberLimit) {
                                TeleBusinessConfControlActivity.this.memberAdapter.appendItem(null, true);
                            }
                        }
                        if (TeleBusinessConfControlActivity.this.membersCountText != null) {
                            TeleBusinessConfControlActivity.this.membersCountText.setText(TeleBusinessConfControlActivity.this.formatMemberCount(TeleBusinessConfControlActivity.this.members != null ? TeleBusinessConfControlActivity.this.members.size() : -1));
                        }
                    } else if (TeleBusinessConfControlActivity.CONF_CONTROL_MODE_MANAGE == TeleBusinessConfControlActivity.this.controlMode) {
                        Logger4.log("tele_conf", TeleBusinessConfControlActivity.TAG, "Manage members for updating the conference");
                        List<TeleBusinessConfUserObject> latestAcceptList = new ArrayList<>();
                        if (identities == null || identities.size() <= 0) {
                            if (TeleBusinessConfControlActivity.this.unreadMembers != null) {
                                TeleBusinessConfControlActivity.this.unreadMembers.clear();
                            }
                            if (TeleBusinessConfControlActivity.this.acceptedMembers != null) {
                                TeleBusinessConfControlActivity.this.acceptedMembers.clear();
                            }
                        } else {
                            if (TeleBusinessConfControlActivity.this.unreadMembers == null) {
                                TeleBusinessConfControlActivity.this.unreadMembers = new ArrayList<>();
                            } else {
                                TeleBusinessConfControlActivity.this.unreadMembers.clear();
                            }
                            for (UserIdentityObject identityObject : identities) {
                                if (identityObject != null) {
                                    boolean isAccepted = false;
                                    if (!(TeleBusinessConfControlActivity.this.acceptedMembers == null || TeleBusinessConfControlActivity.this.acceptedMembers.size() == 0)) {
                                        Iterator<TeleBusinessConfUserObject> iterator = TeleBusinessConfControlActivity.this.acceptedMembers.iterator();
                                        while (true) {
                                            if (iterator.hasNext()) {
                                                TeleBusinessConfUserObject temp = iterator.next();
                                                // A match is an accepted entry whose identity uid
                                                // equals the picked uid, and the search stops at the
                                                // first match.
                                                if (!(temp == null || identityObject.uid != ((UserIdentityObject) temp.data).uid)) {
                                                    isAccepted = true;
                                                    break;
                                                }
                                            } else {
                                                break;
                                            }
                                        }
                                    }
                                    if (isAccepted) {
                                        latestAcceptList.add(TeleBusinessConfControlActivity.this.buildTeleBusinessConfUserObject(11, identityObject));
                                    } else {
                                        if (TeleBusinessConfControlActivity.this.removeRejectedMember(identityObject.uid, true)) {
                                            Logger4.log("tele_conf", TeleBusinessConfControlActivity.TAG, "Add the rejected user " + identityObject.uid + "into the unread lists.");
                                        }
                                        TeleBusinessConfControlActivity.this.unreadMembers.add(TeleBusinessConfControlActivity.this.buildTeleBusinessConfUserObject(10, identityObject));
                                    }
                                }
                            }
                        }
                        if (TeleBusinessConfControlActivity.this.acceptedMembers != null) {
                            TeleBusinessConfControlActivity.this.acceptedMembers.clear();
                        } else {
                            TeleBusinessConfControlActivity.this.acceptedMembers = new ArrayList<>();
                        }
                        // acceptedMembers is replaced only after the loop, because the loop above
                        // searches the old accepted list. Clearing it earlier would turn every
                        // pick into unread.
                        TeleBusinessConfControlActivity.this.acceptedMembers.addAll(latestAcceptList);
                        TeleBusinessConfControlActivity.this.memberChanged = true;
                        TeleBusinessConfControlActivity.this.refreshMembersInline();
                    }
                }
            }
        };
        // The receiver is registered before initData, so it is in place before any member page can
        // be opened. onDestroy removes it.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.workapp.choose.people.from.contact");
        LocalBroadcastManager.getInstance(this).registerReceiver(this.contactReceiver, intentFilter);
        initData();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (CONF_CONTROL_MODE_MANAGE == this.controlMode && this.actionView != null) {
            MenuItem item = menu.add(0, 1, 0, R.string.cancel);
            item.setActionView(this.actionView);
            item.setShowAsAction(2);
        }
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Reports whether uid belongs to a rejected member, looking only at the first match and
     * skipping null entries. remove=true also deletes that entry, which the picker receiver uses
     * to move a re-picked person to unread. The update path passes false, so it only filters and
     * leaves the list intact.
     */
    private boolean removeRejectedMember(long uid, boolean remove) {
        if (!(this.rejectedMembers == null || this.rejectedMembers.size() == 0)) {
            TeleBusinessConfUserObject temp = null;
            Iterator<TeleBusinessConfUserObject> iterator = this.rejectedMembers.iterator();
            while (true) {
                if (!iterator.hasNext()) {
                    break;
                }
                TeleBusinessConfUserObject keyObject = iterator.next();
                if (keyObject == null) {
                    continue;
                } else if (uid == ((UserIdentityObject) keyObject.data).uid) {
                    temp = keyObject;
                    break;
                }
            }
            if (temp != null) {
                if (remove) {
                    this.rejectedMembers.remove(temp);
                }
                return true;
            }
        }
        return false;
    }

    /**
     * 按已接受、未读、已拒绝的顺序重建成员列表并刷新
     */
    private void refreshMembersInline() {
        int acceptNumber = 0;
        int unreadNumber = 0;
        if (this.members == null) {
            this.members = new ArrayList<>();
        } else {
            this.members.clear();
        }
        addSelfToMembers(false, true);
        if (this.acceptedMembers != null && this.acceptedMembers.size() > 0) {
            this.members.addAll(this.acceptedMembers);
            acceptNumber = this.acceptedMembers.size();
        }
        if (this.unreadMembers != null && this.unreadMembers.size() > 0) {
            this.members.addAll(this.unreadMembers);
            unreadNumber = this.unreadMembers.size();
        }
        if (this.rejectedMembers != null && this.rejectedMembers.size() > 0) {
            this.members.addAll(this.rejectedMembers);
        }
        Logger4.log("tele_conf", TAG, "Conf list :" + this.members.size());
        if (this.memberAdapter != null) {
            this.memberAdapter.setMembers(this.members);
            // For example, 3 accepted, 2 unread and 4 rejected with a limit of 16 give 10 list
            // entries and the label "6/16". The add entry is appended because 6 < 16. A managed
            // video reservation never gets the add entry.
            if (!isVideoConfManage() && acceptNumber + 1 + unreadNumber < this.memberLimit) {
                this.memberAdapter.appendItem(null, true);
            }
        }
        //acceptNumber+1 计入的是自己
        int dueNumber = acceptNumber + 1 + unreadNumber;
        this.membersCountText.setText(formatMemberCount(dueNumber));
    }

    /**
     * Wraps an identity in a status entry. 10 is labelled as no response, 11 as accepted and 12 as
     * rejected, each with its own colour. Any other status leaves statusInfo without text, and a
     * null identity returns null.
     */
    TeleBusinessConfUserObject buildTeleBusinessConfUserObject(int status, UserIdentityObject identity) {
        TeleBusinessConfUserObject result = null;
        if (identity != null) {
            result = new TeleBusinessConfUserObject(TeleBusinessConfUserObject.ShowType.NormalStatusType);
            result.data = identity;
            result.statusInfo = new TeleBusinessConfUserObject.StatusInfo();
            switch (status) {
                case 10:
                    result.statusInfo.text = getResources().getString(R.string.conf_txt_conference_no_response_tip);
                    result.statusInfo.textColor = getResources().getColor(R.color.color_6_3);
                    break;
                case 11:
                    result.statusInfo.text = getResources().getString(R.string.conf_txt_conference_accepted_tip);
                    result.statusInfo.textColor = getResources().getColor(R.color.conf_quota_bg_color);
                    break;
                case 12:
                    result.statusInfo.text = getResources().getString(R.string.conf_txt_conference_rejected_tip);
                    result.statusInfo.textColor = getResources().getColor(R.color.C3);
                    break;
                default:
                    break;
            }
        }
        return result;
    }

    @Override
    public final Activity getActivity() {
        return this;
    }

    @Override
    public final void onCreateResult(boolean success) {
        if (AppUtils.isActivityAlive(this)) {
            if (this.confirmButton != null) {
                this.confirmButton.setClickable(true);
            }
            if (this.loadingView != null) {
                this.loadingView.setVisibility(View.GONE);
            }
            if (success) {
                if (this.presenter != null) {
                    this.reservationId = this.presenter.getReservationId();
                }
                sendReservationBroadcast(1002);
                AppUtils.showToast(R.string.dt_conference_reservation_created_success_toast);
                finish();
            }
        }
    }

    @Override
    public final void onUpdateResult(boolean success) {
        if (success) {
            sendReservationBroadcast(1001);
            if (AppUtils.isActivityAlive(this)) {
                finish();
            }
        }
    }

    @Override
    public final void onCancelResult(boolean success) {
        if (success) {
            sendReservationBroadcast(1003);
            if (AppUtils.isActivityAlive(this)) {
                finish();
            }
        }
    }

    @Override
    public final void onInfoLoaded(ConfReservationInfo info) {
        int unitEveryHour;
        if (info != null) {
            if (info != null) {
                // Only a title of at most 22 characters is put into the field. An empty title,
                // or one longer than 22 characters, leaves the hint showing and sets the baseline
                // theme to empty.
                if (!TextUtils.isEmpty(info.title) && info.title.length() <= 22) {
                    this.themeInput.setText(info.title);
                    this.themeInput.setSelection(info.title.length());
                    this.originalTheme = info.title;
                } else {
                    String hintTips = getString(R.string.conf_txt_conference_theme_input_hint_2);
                    this.themeInput.setHint(hintTips);
                    this.originalTheme = "";
                }
                // info.startTime is in seconds. A reservation whose start has already passed is
                // shown as starting now with the current clock. Otherwise, for example, 1700000000
                // s becomes 1700000000000 ms in OTHER_TIME mode.
                if (info.startTime * 1000L < System.currentTimeMillis()) {
                    this.timeMode = RIGHT_NOW;
                    this.startTimeMillis = System.currentTimeMillis();
                } else {
                    this.timeMode = OTHER_TIME;
                    this.startTimeMillis = info.startTime * 1000L;
                }
                this.savedTimeMode = this.timeMode;
                this.savedStartTime = this.startTimeMillis;
                refreshStartTime();
                // Maps the stored seconds to the nearest of the four types using whole hours. 0
                // hours (for example 1800 or 2700 s) gives half an hour. Exactly 3600 gives one
                // hour. 5400 is 1 hour with 1800 left over and gives one and a half hours. 7200 or
                // more gives two hours. A negative duration stays UNSET, which updateDuration
                // ignores.
                long durationSecond = info.duration;
                int type = DURATION_TYPE_UNSET;
                if (0 <= durationSecond) {
                    long hours = durationSecond / 3600;
                    long remainderSeconds = durationSecond % 3600;
                    if (0 == hours) {
                        type = DURATION_TYPE_HALF_HOUR;
                    } else if (1 == hours) {
                        if (remainderSeconds > 0) {
                            unitEveryHour = DURATION_TYPE_ONE_AND_HALF_HOUR;
                        } else {
                            unitEveryHour = DURATION_TYPE_ONE_HOUR;
                        }
                        type = unitEveryHour;
                    } else if (2 <= hours) {
                        type = DURATION_TYPE_TWO_HOUR;
                    }
                }
                this.durationType = type;
                updateDuration(this.durationType);
                this.savedDurationType = this.durationType;
                // A reminder that is already on locks the toggle. dingToggleAllowed follows the
                // same value, so a later switch-on is tracked as "create" only when it started
                // off.
                this.dingEnabled = info.enableDing;
                this.savedDingEnabled = this.dingEnabled;
                refreshDingSwitch();
                if (!this.dingEnabled) {
                    this.dingToggle.setEnabled(true);
                    this.dingToggleAllowed = true;
                } else {
                    this.dingToggle.setEnabled(false);
                    this.dingToggleAllowed = false;
                }
                // memberChanged is reset here. The member baselines are set separately as each
                // profile fetch finishes.
                this.memberChanged = false;
                // The three status lists are fetched independently and may arrive in any order.
                // Each callback rebuilds only its own list and posts the rebuild to handler. An
                // empty or null uid list triggers no fetch, so that list keeps its previous
                // contents and its original count stays 0.
                if (info.acceptedUids != null && info.acceptedUids.size() > 0) {
                    ContactInterface.getInstance().fetchUserProfiles(info.acceptedUids, ((EventButler) Doraemon.getArtifact("EVENTBUTLER")).newCallback(new AsyncCallback() {
                        @Override
                        public final void onDataReceived(Object data) {
                            List list = (List) data;
                            if (list != null) {
                                if (TeleBusinessConfControlActivity.this.acceptedMembers == null) {
                                    TeleBusinessConfControlActivity.this.acceptedMembers = new ArrayList<>();
                                } else {
                                    TeleBusinessConfControlActivity.this.acceptedMembers.clear();
                                }
                                for (UserProfileObject profile : (List<UserProfileObject>) list) {
                                    if (profile != null) {
                                        TeleBusinessConfControlActivity.this.acceptedMembers.add(TeleBusinessConfControlActivity.this.buildTeleBusinessConfUserObject(11, UserIdentityObject.getUserIdentityObject(profile)));
                                    }
                                }
                                Logger4.log("tele_conf", TeleBusinessConfControlActivity.TAG, "Accept list: " + TeleBusinessConfControlActivity.this.acceptedMembers.size());
                                TeleBusinessConfControlActivity.this.handler.post(new Runnable() {
                                    @Override
                                    public final void run() {
                                        // The accepted baseline is taken inside the posted task,
                                        // next to the rebuild it belongs to.
                                        TeleBusinessConfControlActivity.this.originalAcceptedCount = TeleBusinessConfControlActivity.this.acceptedMembers.size();
                                        TeleBusinessConfControlActivity.this.refreshMembersInline();
                                    }
                                });
                            }
                        }

                        @Override
                        public final void onException(String code, String reason) {
                        }

                        @Override
                        public final void onProgress(Object object, int progress) {
                        }
                    }, AsyncCallback.class, this));
                }
                if (info.rejectedUids != null && info.rejectedUids.size() > 0) {
                    ContactInterface.getInstance().fetchUserProfiles(info.rejectedUids, ((EventButler) Doraemon.getArtifact("EVENTBUTLER")).newCallback(new AsyncCallback() {
                        @Override
                        public final void onDataReceived(Object data) {
                            List list = (List) data;
                            if (list != null) {
                                if (TeleBusinessConfControlActivity.this.rejectedMembers == null) {
                                    TeleBusinessConfControlActivity.this.rejectedMembers = new ArrayList<>();
                                } else {
                                    TeleBusinessConfControlActivity.this.rejectedMembers.clear();
                                }
                                for (UserProfileObject profile : (List<UserProfileObject>) list) {
                                    if (profile != null) {
                                        TeleBusinessConfControlActivity.this.rejectedMembers.add(TeleBusinessConfControlActivity.this.buildTeleBusinessConfUserObject(12, UserIdentityObject.getUserIdentityObject(profile)));
                                    }
                                }
                                Logger4.log("tele_conf", TeleBusinessConfControlActivity.TAG, "Reject list: " + TeleBusinessConfControlActivity.this.rejectedMembers.size());
                                TeleBusinessConfControlActivity.this.handler.post(new Runnable() {
                                    @Override
                                    public final void run() {
                                        // Rejected members have no count baseline.
                                        // hasUnsavedChanges compares only the accepted and unread
                                        // sizes.
                                        TeleBusinessConfControlActivity.this.refreshMembersInline();
                                    }
                                });
                            }
                        }

                        @Override
                        public final void onException(String code, String reason) {
                        }

                        @Override
                        public final void onProgress(Object object, int progress) {
                        }
                    }, AsyncCallback.class, this));
                }
                if (info.unreadUids != null && info.unreadUids.size() > 0) {
                    ContactInterface.getInstance().fetchUserProfiles(info.unreadUids, ((EventButler) Doraemon.getArtifact("EVENTBUTLER")).newCallback(new AsyncCallback() {
                        @Override
                        public final void onDataReceived(Object data) {
                            List list = (List) data;
                            if (list != null) {
                                if (TeleBusinessConfControlActivity.this.unreadMembers == null) {
                                    TeleBusinessConfControlActivity.this.unreadMembers = new ArrayList<>();
                                } else {
                                    TeleBusinessConfControlActivity.this.unreadMembers.clear();
                                }
                                for (UserProfileObject profile : (List<UserProfileObject>) list) {
                                    if (profile != null) {
                                        TeleBusinessConfControlActivity.this.unreadMembers.add(TeleBusinessConfControlActivity.this.buildTeleBusinessConfUserObject(10, UserIdentityObject.getUserIdentityObject(profile)));
                                    }
                                }
                                Logger4.log("tele_conf", TeleBusinessConfControlActivity.TAG, "Unread list: " + TeleBusinessConfControlActivity.this.unreadMembers.size());
                                TeleBusinessConfControlActivity.this.handler.post(new Runnable() {
                                    @Override
                                    public final void run() {
                                        // Records the unread baseline that hasUnsavedChanges
                                        // compares against.
                                        TeleBusinessConfControlActivity.this.originalUnreadCount = TeleBusinessConfControlActivity.this.unreadMembers.size();
                                        TeleBusinessConfControlActivity.this.refreshMembersInline();
                                    }
                                });
                            }
                        }

                        @Override
                        public final void onException(String code, String reason) {
                        }

                        @Override
                        public final void onProgress(Object object, int progress) {
                        }
                    }, AsyncCallback.class, this));
                }
            }
        }
    }

    @Override
    public final void onPageShown() {
    }

    @Override
    public final void onPageHidden() {
    }

    @Override
    public final void onError(String errorCode, String errorReason) {
        AppUtils.showError(errorCode, errorReason);
    }

    @Override
    public final boolean isActivityAlive() {
        return AppUtils.isActivityAlive(this);
    }
}
