/*
 * Lets the user type a four-digit code on an on-screen keypad, gets a location fix once all four
 * digits are in, and then has the presenter either create a face-to-face group for that code or,
 * once a group exists, sync its member list. Keypad clicks fill inputCode and the digit slots. The
 * fourth digit switches to the loading state and starts location, and locationListener chooses
 * createConversation or syncMembers by whether conversationId is set. Results come back through
 * presenterView: the first success animates the keypad away and shows the member grid, and every
 * later create, sync or location result schedules another location request, so the page keeps
 * polling. Polling waits at least 3000 ms between rounds and asks the user to confirm once 300000
 * ms (five minutes) have passed since lastPromptTime; the join button sends the code and group id
 * to the presenter, and a successful join opens that conversation and closes the page.
 */
package com.alibaba.android.dingtalkim.chat.facetoface;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.dingtalk.permission.annotation.NeedsPermission;
import com.alibaba.android.dingtalk.permission.annotation.OnPermissionDenied;
import com.alibaba.android.dingtalk.permission.annotation.RuntimePermissions;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.android.dingtalkbase.amap.LocationProxy;
import com.alibaba.android.dingtalkbase.iconfont.IconFontTextView;
import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog;
import com.alibaba.android.dingtalkim.base.IMInterface;
import com.amap.api.location.AMapLocation;

import java.util.ArrayList;
import java.util.List;

import unnamed.BasePresenter;
import unnamed.AppUtils;
import unnamed.ChatStatistics;
import unnamed.ConversationStatusModel;
import unnamed.FaceToFaceContract;
import unnamed.FaceToFaceCreatePresenter;
import unnamed.FaceToFaceHelper;
import unnamed.LocationCallback;
import unnamed.SilentLocationListener;
import unnamed.Logger4;
import unnamed.MainHandler;
import unnamed.NumberUtils;
import com.alibaba.android.rimet.R;
import unnamed.AppStringUtils;
import unnamed.UserGridAdapter;

/**
 * Registered in onCreate as the click listener for the ten digit keys, the clear key and the join
 * button; the class annotation goes with the permission annotations on requestLocation and
 * onLocationPermissionDenied.
 */
@RuntimePermissions
public class FaceToFaceCreateConversationActivity extends DingtalkBaseActivity implements View.OnClickListener {

    TextView tipText;

    LinearLayout codeLayout;

    /**
     * Digits typed so far, from zero to four characters: each digit key appends one, the clear key
     * drops the last, and resetCode empties it. It is sent with every create, sync and join call,
     * so it must still hold the full code after the group has been made.
     */
    private String inputCode = "";
    private IconFontTextView digitIcon1;
    private IconFontTextView digitIcon2;
    private IconFontTextView digitIcon3;
    private IconFontTextView digitIcon4;
    private ImageView codeImage1;
    private ImageView codeImage2;
    private ImageView codeImage3;
    private ImageView codeImage4;
    RelativeLayout failLayout;
    TextView errorText;
    private ProgressBar loadingBar;
    LinearLayout refreshContainer;
    private GridView userGrid;
    private UserGridAdapter userAdapter;

    View dividerLine;
    LinearLayout keyboardLayout;
    private TextView digit0Text;
    private TextView digit1Text;
    private TextView digit2Text;
    private TextView digit3Text;
    private TextView digit4Text;
    private TextView digit5Text;
    private TextView digit6Text;
    private TextView digit7Text;
    private TextView digit8Text;
    private TextView digit9Text;
    private RelativeLayout clearLayout;
    private View joinGroupButton;

    /**
     * Polling interval in milliseconds, parsed from the response's interval field with 0 as the
     * default argument. It is always used with a floor of 3000, so 0 or 1500 both wait 3000 ms
     * while 5000 waits 5000 ms.
     */
    private long retryDelay;
    /**
     * True while a code is being checked. It is set only through updateCodeState and blocks both
     * the digit keys and the clear key, so inputCode cannot change mid-request.
     */
    private boolean loading;
    private FaceToFaceContract.Presenter presenter;
    /**
     * Empty until a create succeeds with a response. Once set, it switches the location callback
     * from createConversation to syncMembers, and the join call needs it.
     */
    private String conversationId;

    /**
     * Keeps a second create or sync from being sent while one is pending: it is set when a
     * location fix starts a request and cleared by every create or sync callback.
     */
    private boolean locating;
    private AMapLocation location;

    /**
     * Time of the last continue-polling confirmation; any round that ends 300000 ms or more after
     * it shows a dialog instead of retrying on its own.
     */
    long lastPromptTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.dt_contact_pick_f2f_create_group));
        setContentView(R.layout.layout_face_to_face_create_activity);

        tipText = (TextView) findViewById(R.id.tv_code_tip);
        codeLayout = (LinearLayout) findViewById(R.id.ll_code);
        digitIcon1 = (IconFontTextView) findViewById(R.id.icon_font_num_1);
        digitIcon2 = (IconFontTextView) findViewById(R.id.icon_font_num_2);
        digitIcon3 = (IconFontTextView) findViewById(R.id.icon_font_num_3);
        digitIcon4 = (IconFontTextView) findViewById(R.id.icon_font_num_4);
        codeImage1 = (ImageView) findViewById(R.id.img_code_1);
        codeImage2 = (ImageView) findViewById(R.id.img_code_2);
        codeImage3 = (ImageView) findViewById(R.id.img_code_3);
        codeImage4 = (ImageView) findViewById(R.id.img_code_4);
        failLayout = (RelativeLayout) findViewById(R.id.rl_code_fail);
        errorText = (TextView) findViewById(R.id.tv_code_error);
        loadingBar = (ProgressBar) findViewById(R.id.pb_loading);
        refreshContainer = (LinearLayout) findViewById(R.id.ll_refresh_container);
        joinGroupButton = findViewById(R.id.btn_join_group);
        userGrid = (GridView) findViewById(R.id.gv_user);
        dividerLine = findViewById(R.id.view_line);

        keyboardLayout = (LinearLayout) findViewById(R.id.ll_keyboard);
        digit0Text = (TextView) findViewById(R.id.tv_code_num_0);
        digit1Text = (TextView) findViewById(R.id.tv_code_num_1);
        digit2Text = (TextView) findViewById(R.id.tv_code_num_2);
        digit3Text = (TextView) findViewById(R.id.tv_code_num_3);
        digit4Text = (TextView) findViewById(R.id.tv_code_num_4);
        digit5Text = (TextView) findViewById(R.id.tv_code_num_5);
        digit6Text = (TextView) findViewById(R.id.tv_code_num_6);
        digit7Text = (TextView) findViewById(R.id.tv_code_num_7);
        digit8Text = (TextView) findViewById(R.id.tv_code_num_8);
        digit9Text = (TextView) findViewById(R.id.tv_code_num_9);
        clearLayout = (RelativeLayout) findViewById(R.id.rl_code_clear);

        // Start with all four slots showing the gray hint image and no digit.
        setDigitDisplay(digitIcon1, codeImage1, null);
        setDigitDisplay(digitIcon2, codeImage2, null);
        setDigitDisplay(digitIcon3, codeImage3, null);
        setDigitDisplay(digitIcon4, codeImage4, null);

        digit0Text.setOnClickListener(this);
        digit1Text.setOnClickListener(this);
        digit2Text.setOnClickListener(this);
        digit3Text.setOnClickListener(this);
        digit4Text.setOnClickListener(this);
        digit5Text.setOnClickListener(this);
        digit6Text.setOnClickListener(this);
        digit7Text.setOnClickListener(this);
        digit8Text.setOnClickListener(this);
        digit9Text.setOnClickListener(this);
        clearLayout.setOnClickListener(this);
        joinGroupButton.setOnClickListener(this);

        digitIcon1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // 构造时通过 setPresenter 回传 presenter
        new FaceToFaceCreatePresenter(this, presenterView);
    }

    @Override
    public void onClick(View v) {
        // All ten digit keys share one branch; the digit comes from the key's own label text.
        if (v.getId() == R.id.tv_code_num_0
                || v.getId() == R.id.tv_code_num_1
                || v.getId() == R.id.tv_code_num_2
                || v.getId() == R.id.tv_code_num_3
                || v.getId() == R.id.tv_code_num_4
                || v.getId() == R.id.tv_code_num_5
                || v.getId() == R.id.tv_code_num_6
                || v.getId() == R.id.tv_code_num_7
                || v.getId() == R.id.tv_code_num_8
                || v.getId() == R.id.tv_code_num_9) {
            // Keys are ignored while a check is loading or once four digits are in.
            if (!loading && (inputCode == null || inputCode.length() != 4)) {
                String numStr = ((TextView) v).getText().toString();
                inputCode += numStr;
                // Each branch fills the slot for the new digit and resets the next slot to the
                // hint. For example, typing 7 after "52" makes inputCode "527", shows 7 in slot
                // three and blanks slot four.
                if (inputCode.length() == 1) {
                    setDigitDisplay(digitIcon1, codeImage1, numStr);
                    setDigitDisplay(digitIcon2, codeImage2, null);
                } else if (inputCode.length() == 2) {
                    setDigitDisplay(digitIcon2, codeImage2, numStr);
                    setDigitDisplay(digitIcon3, codeImage3, null);
                } else if (inputCode.length() == 3) {
                    setDigitDisplay(digitIcon3, codeImage3, numStr);
                    setDigitDisplay(digitIcon4, codeImage4, null);
                } else if (inputCode.length() == 4) { // 输满4位后开始定位
                    setDigitDisplay(digitIcon4, codeImage4, numStr);
                    // Locks the keypad and shows the spinner before location starts, so taps and
                    // clears are ignored until a result calls updateCodeState again.
                    updateCodeState(true, false, null, null);
                    FaceToFaceHelper.requestLocationWithCheck(this);
                }
            }
        } else if (v.getId() == R.id.rl_code_clear) {
            // Clearing does nothing while loading or when no digit has been typed.
            if (!loading && !TextUtils.isEmpty(inputCode)) {
                // The slot being removed and the one after it are both reset to the hint. With
                // "527", slot three is blanked and the string becomes "52".
                if (inputCode.length() == 1) {
                    setDigitDisplay(digitIcon1, codeImage1, null);
                    setDigitDisplay(digitIcon2, codeImage2, null);
                } else if (inputCode.length() == 2) {
                    setDigitDisplay(digitIcon2, codeImage2, null);
                    setDigitDisplay(digitIcon3, codeImage3, null);
                } else if (inputCode.length() == 3) {
                    setDigitDisplay(digitIcon3, codeImage3, null);
                    setDigitDisplay(digitIcon4, codeImage4, null);
                } else if (inputCode.length() == 4) {
                    setDigitDisplay(digitIcon4, codeImage4, null);
                }

                if (inputCode.length() > 0) {
                    inputCode = inputCode.substring(0, inputCode.length() - 1);
                }
            }
        } else if (v.getId() == R.id.btn_join_group) {
            // Records the tap, then asks the presenter to join with the typed code and the group
            // id from the last create or sync.
            ChatStatistics.trackEvent(null, "EnterGroupChat", "EnterGroupChat", null);
            presenter.joinConversation(inputCode, conversationId);
        }
    }

    /*
    真正进行渲染的地方
    */
    private FaceToFaceContract.View2 presenterView = new FaceToFaceContract.View2() {
        // Receives the presenter's callbacks; the view updates, dialogs and polling below all run
        // from here.
        @Override
        public void setPresenter(BasePresenter presenter) {
            // Casts to the create contract; createConversation, syncMembers, loadMembers and
            // joinConversation all go through this field.
            FaceToFaceCreateConversationActivity.this.presenter = (FaceToFaceContract.Presenter) presenter;
        }

        @Override
        public void onCreateSuccess(ConversationStatusModel content) {
            // 关闭输入框，打开菜单
            locating = false;
            // Clears the loading flag and hides the status area, which also releases the keypad
            // lock.
            updateCodeState(false, true, null, null);

            tipText.setVisibility(View.INVISIBLE);
            // The code row slides up 120 dp while the keypad slides down 256 dp, both over 800 ms
            // with acceleration.
            float eachOffset = -AppUtils.dpToPx(FaceToFaceCreateConversationActivity.this, 120.0f);
            //最上面的验证码布局向上移动的动画
            ObjectAnimator tipMoveUp = ObjectAnimator.ofFloat(codeLayout, "translationY", 0f, eachOffset);
            tipMoveUp.setDuration(800);
            tipMoveUp.start();
            tipMoveUp.setInterpolator(new AccelerateInterpolator());
            tipMoveUp.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // The end callback can fire after the activity has finished; in that case the
                    // views are left untouched.
                    if (!AppUtils.isActivityAlive(FaceToFaceCreateConversationActivity.this)) {
                        return;
                    }

                    refreshContainer.setVisibility(View.VISIBLE);
                    dividerLine.setVisibility(View.GONE);
                    tipText.setVisibility(View.GONE);
                    // Animates translationY from 0 to 0 over 100 ms, which puts the code row back
                    // at its laid-out position once the tip and divider are gone and the member
                    // area is shown.
                    ObjectAnimator tipMoveDownRevert = ObjectAnimator.ofFloat(codeLayout, "translationY", 0, 0);
                    tipMoveDownRevert.setDuration(100);
                    tipMoveDownRevert.start();
                }
            });
            //输入框向下平移的动画
            float eachOffset2 = AppUtils.dpToPx(FaceToFaceCreateConversationActivity.this, 256.0f);
            ObjectAnimator keyboardMoveDown = ObjectAnimator.ofFloat(keyboardLayout, "translationY", 0, eachOffset2);
            keyboardMoveDown.setDuration(800);
            keyboardMoveDown.setInterpolator(new AccelerateInterpolator());
            keyboardMoveDown.start();
            keyboardMoveDown.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    if (!AppUtils.isActivityAlive(FaceToFaceCreateConversationActivity.this)) {
                        return;
                    }

                    // Keypad and status area leave the layout only after the slide ends, so the
                    // slide stays visible.
                    keyboardLayout.setVisibility(View.GONE);
                    failLayout.setVisibility(View.GONE);
                }
            });

            // Starts the five-minute window. Because it is set just above, the elapsed time
            // checked below is close to zero here, so the first round after creation takes the
            // delayed branch.
            lastPromptTime = AppUtils.getCurrentTime();

            if (content != null) {
                // Interval and group id come from the response; with no response, retryDelay keeps
                // its old value and conversationId stays as it was.
                retryDelay = NumberUtils.parseLong(content.interval, 0);
                conversationId = content.conversationId;
                presenter.loadMembers(content.members);
            }

            // Once 300000 ms have passed since the last confirmation, polling stops until the user
            // taps continue, which restarts the window and asks for location at once; cancel ends
            // the polling. setCancelable(false) keeps the back key from dismissing the dialog.
            if (AppUtils.getCurrentTime() - lastPromptTime >= 300000) {
                DDAppCompatAlertDialog.Builder builder = new DDAppCompatAlertDialog.Builder(FaceToFaceCreateConversationActivity.this);
                builder.setMessage(getString(R.string.dt_im_f2f_continue_location));
                builder.setNegativeButton(getString(R.string.cancel), null);
                builder.setPositiveButton(getString(R.string.and_create_org_confirm_continue), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        lastPromptTime = AppUtils.getCurrentTime();
                        FaceToFaceHelper.requestLocationWithCheck(FaceToFaceCreateConversationActivity.this);
                    }
                });
                builder.setCancelable(false);
                builder.show();
            } else {
                // Otherwise location is requested again after retryDelay, at least 3000 ms. The
                // runnable checks that the activity is alive because it can run after the page
                // closes.
                MainHandler.getInstance().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!AppUtils.isActivityAlive(FaceToFaceCreateConversationActivity.this)) {
                            return;
                        }
                        FaceToFaceHelper.requestLocationWithCheck(FaceToFaceCreateConversationActivity.this);
                    }
                }, retryDelay < 3000 ? 3000 : retryDelay);
            }
            Logger4.log("im", null, AppStringUtils.concat("f2f create group succ cid: ", conversationId, " code:", inputCode));
        }

        @Override
        public void onCreateFailed(String code, String reason) {
            // Frees the next location result and shows the error. conversationId is still empty,
            // so a newly typed four-digit code goes back through createConversation.
            locating = false;
            updateCodeState(false, false, code, reason);
            resetCode();
            Logger4.log("im", null, AppStringUtils.concat("f2f create group fail code: ", code, " reason：", reason));
        }

        @Override
        public void onSyncSuccess(ConversationStatusModel status) {
            // Same polling flow as after creation, without the animation. lastPromptTime is not
            // reset here, so the dialog appears once five minutes pass after creation or after the
            // last continue.
            locating = false;

            if (status != null) {
                retryDelay = NumberUtils.parseLong(status.interval, 0);
                conversationId = status.conversationId;
                presenter.loadMembers(status.members);
            }

            if (AppUtils.getCurrentTime() - lastPromptTime >= 300000) {
                DDAppCompatAlertDialog.Builder builder = new DDAppCompatAlertDialog.Builder(FaceToFaceCreateConversationActivity.this);
                builder.setMessage(getString(R.string.dt_im_f2f_continue_location));
                builder.setNegativeButton(getString(R.string.cancel), null);
                builder.setPositiveButton(getString(R.string.and_create_org_confirm_continue), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        lastPromptTime = AppUtils.getCurrentTime();
                        FaceToFaceHelper.requestLocationWithCheck(FaceToFaceCreateConversationActivity.this);
                    }
                });
                builder.setCancelable(false);
                builder.show();
            } else {
                MainHandler.getInstance().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!AppUtils.isActivityAlive(FaceToFaceCreateConversationActivity.this)) {
                            return;
                        }
                        FaceToFaceHelper.requestLocationWithCheck(FaceToFaceCreateConversationActivity.this);
                    }
                }, retryDelay < 3000 ? 3000 : retryDelay);
            }
        }

        @Override
        public void onSyncFailed(String code, String reason) {
            // A failed sync still schedules the next round, so polling goes on; the interval,
            // group id and member grid keep their previous values.
            locating = false;

            if (AppUtils.getCurrentTime() - lastPromptTime >= 300000) {
                DDAppCompatAlertDialog.Builder builder = new DDAppCompatAlertDialog.Builder(FaceToFaceCreateConversationActivity.this);
                builder.setMessage(getString(R.string.dt_im_f2f_continue_location));
                builder.setNegativeButton(getString(R.string.cancel), null);
                builder.setPositiveButton(getString(R.string.and_create_org_confirm_continue), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        lastPromptTime = AppUtils.getCurrentTime();
                        FaceToFaceHelper.requestLocationWithCheck(FaceToFaceCreateConversationActivity.this);
                    }
                });
                builder.setCancelable(false);
                builder.show();
            } else {
                MainHandler.getInstance().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!AppUtils.isActivityAlive(FaceToFaceCreateConversationActivity.this)) {
                            return;
                        }
                        FaceToFaceHelper.requestLocationWithCheck(FaceToFaceCreateConversationActivity.this);
                    }
                }, retryDelay < 3000 ? 3000 : retryDelay);
            }
            Logger4.log("im", null, AppStringUtils.concat("f2f sync member fail code: ", code, " reason：", reason));
        }

        @Override
        public void onJoinSuccess() {
            Logger4.log("im", null, AppStringUtils.concat(new String[]{"f2f join group succ: ", conversationId}));
            // Opens the joined group, then finishes this page so it is removed from the back
            // stack.
            IMInterface.getInstance().openConversation(FaceToFaceCreateConversationActivity.this, conversationId, false);
            finish();
        }

        /*
        加入一个群的失败
        */
        @Override
        public void onJoinFailed(String code, String reason) {
            Logger4.log("im", null, AppStringUtils.concat("f2f join group fail code: ", code, " reason：", reason));
            // Only a toast is shown; inputCode, conversationId and any scheduled polling are left
            // as they are.
            AppUtils.showErrorToast(code, reason);
        }

        /*
        获取该群的群友列表
        */
        @Override
        public void onMembersLoaded(List<UserProfileObject> list) {
            // A null list becomes an empty one so the appended entry still reaches the grid.
            if (list == null) {
                list = new ArrayList<>();
            }
            // An extra entry with uid -1 is added at the end of every list passed in, and the
            // adapter receives it together with the members.
            UserProfileObject ob = new UserProfileObject();
            ob.uid = -1L;
            list.add(ob);
            // The adapter is built and attached on the first load; later loads swap its data and
            // refresh the same adapter.
            if (userAdapter == null) {
                userAdapter = new UserGridAdapter(FaceToFaceCreateConversationActivity.this);
                userAdapter.setData(list);
                userGrid.setAdapter(userAdapter);
            } else {
                userAdapter.setData(list);
                userAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onMembersLoadFailed(String code, String reason) {
            AppUtils.showErrorToast(code, reason);
        }

        @Override
        public void showLoading() {
            showLoadingDialog();
        }

        @Override
        public void hideLoading() {
            dismissLoadingDialog();
        }

        @Override
        public void showError(String code, String reason) {
            AppUtils.showErrorToast(code, reason);
        }

        @Override
        public boolean isActive() {
            return AppUtils.isActivityAlive(FaceToFaceCreateConversationActivity.this);
        }
    };

    /**
     * Switches the status area among three states: loading shows the spinner, success hides the
     * whole area, and failure shows the error text and clears the typed code. The isLoading
     * argument is also what locks and unlocks the keypad.
     */
    public void updateCodeState(boolean isLoading, boolean success, String code, String reason) {
        this.loading = isLoading;
        if (isLoading) {
            failLayout.setVisibility(View.VISIBLE);
            loadingBar.setVisibility(View.VISIBLE);
            errorText.setVisibility(View.GONE);
        } else if (success) {
            failLayout.setVisibility(View.GONE);
        } else {
            failLayout.setVisibility(View.VISIBLE);
            loadingBar.setVisibility(View.GONE);
            errorText.setVisibility(View.VISIBLE);
            // The given reason is shown only for code 100 (which this class passes for location
            // failures) and the three listed 1400 codes. Any other code, or an empty reason, shows
            // the generic create-failed text.
            if (!TextUtils.isEmpty(reason) && ("100".equals(code) || "140020".equals(code) ||
                    "140021".equals(code) || "140022".equals(code))) {
                errorText.setText(reason);
            } else {
                errorText.setText(getString(R.string.dt_im_f2f_create_fail));
            }
            resetCode();
        }
    }

    /**
     * Blanks all four slots and inputCode; every create failure reaches it, so the user retypes
     * the whole code.
     */
    private void resetCode() {
        setDigitDisplay(digitIcon1, codeImage1, null);
        setDigitDisplay(digitIcon2, codeImage2, null);
        setDigitDisplay(digitIcon3, codeImage3, null);
        setDigitDisplay(digitIcon4, codeImage4, null);
        inputCode = "";
    }

    /**
     * 实现请求定位的回调接口
     */
    SilentLocationListener locationListener = new SilentLocationListener() {
        @Override
        public void onLocationUpdate(AMapLocation location) {
        }

        @Override
        public void onSuccess(AMapLocation location) {
            //位置信息
            FaceToFaceCreateConversationActivity.this.location = location;
            if (!locating) {
                locating = true;
                if (FaceToFaceCreateConversationActivity.this.location != null) {
                    // Without a group id the code creates a group; with one, the same code and the
                    // new coordinates refresh its members. Longitude is passed before latitude.
                    if (TextUtils.isEmpty(conversationId)) {
                        presenter.createConversation(inputCode, FaceToFaceCreateConversationActivity.this.location.getLongitude(), FaceToFaceCreateConversationActivity.this.location.getLatitude());
                    } else {
                        presenter.syncMembers(inputCode, conversationId, FaceToFaceCreateConversationActivity.this.location.getLongitude(), FaceToFaceCreateConversationActivity.this.location.getLatitude());
                    }
                }
            }
        }

        @Override
        public void onError(AMapLocation location) {
            // Before a group exists, a failed fix ends the attempt with code 100 and clears the
            // code. After the group exists, the failure counts as a finished round and polling
            // continues.
            if (TextUtils.isEmpty(conversationId)) {
                updateCodeState(false, false, "100", getString(R.string.dt_im_f2f_location_fail));
            } else {
                if (AppUtils.getCurrentTime() - lastPromptTime >= 300000) {
                    DDAppCompatAlertDialog.Builder builder = new DDAppCompatAlertDialog.Builder(FaceToFaceCreateConversationActivity.this);
                    builder.setMessage(getString(R.string.dt_im_f2f_continue_location));
                    builder.setNegativeButton(getString(R.string.cancel), null);
                    builder.setPositiveButton(getString(R.string.and_create_org_confirm_continue), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            lastPromptTime = AppUtils.getCurrentTime();
                            FaceToFaceHelper.requestLocationWithCheck(FaceToFaceCreateConversationActivity.this);
                        }
                    });
                    builder.setCancelable(false);
                    builder.show();
                } else {
                    //至少3秒后自动重试
                    MainHandler.getInstance().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!AppUtils.isActivityAlive(FaceToFaceCreateConversationActivity.this)) {
                                return;
                            }
                            FaceToFaceHelper.requestLocationWithCheck(FaceToFaceCreateConversationActivity.this);
                        }
                    }, retryDelay < 3000 ? 3000 : retryDelay);
                }
            }
        }
    };

    @NeedsPermission({"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"})
    public final void requestLocation() {
        // Starts a location request that reports to locationListener; everywhere else, this class
        // asks for location through FaceToFaceHelper.requestLocationWithCheck.
        LocationProxy.getInstance(this).startDefaultLocation((LocationCallback) locationListener, true);
    }

    @OnPermissionDenied({"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"})
    public final void onLocationPermissionDenied() {
        // A denied permission fails code entry the same way a failed fix does, with code 100, so
        // the location-failure text is shown and the code is cleared.
        updateCodeState(false, false, "100", getString(R.string.dt_im_f2f_location_fail));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the request code and grant results, together with this activity, to
        // FaceToFaceHelper.
        FaceToFaceHelper.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Shows one code slot: a digit from 0 to 9 becomes its icon-font glyph and hides the hint
     * image, while null, empty or any other text clears the glyph and shows the gray hint image.
     */
    private void setDigitDisplay(IconFontTextView textView, ImageView imageView, String text) {
        if (!TextUtils.isEmpty(text)) {
            int ss = 0;
            if ("0".equals(text)) {
                ss = R.string.icon_num_zero;
            } else if ("1".equals(text)) {
                ss = R.string.icon_num_one;
            } else if ("2".equals(text)) {
                ss = R.string.icon_num_two;
            } else if ("3".equals(text)) {
                ss = R.string.icon_num_three;
            } else if ("4".equals(text)) {
                ss = R.string.icon_num_four;
            } else if ("5".equals(text)) {
                ss = R.string.icon_num_five;
            } else if ("6".equals(text)) {
                ss = R.string.icon_num_six;
            } else if ("7".equals(text)) {
                ss = R.string.icon_num_seven;
            } else if ("8".equals(text)) {
                ss = R.string.icon_num_eight;
            } else if ("9".equals(text)) {
                ss = R.string.icon_num_nine;
            }
            // Generated resource ids are nonzero, so a value still at zero means no digit matched
            // and the slot falls back to the hint.
            if (ss > 0) {
                textView.setText(getString(ss));
                imageView.setVisibility(View.GONE);
            } else {
                textView.setText("");
                imageView.setVisibility(View.VISIBLE);
                imageView.setImageResource(R.drawable.im_f2f_code_hint_gray);
            }
        } else {
            textView.setText("");
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(R.drawable.im_f2f_code_hint_gray);
        }
    }

    /**
     * SPM 页面编码
     */
    @Override
    protected String getPageSpmCnt() {
        return "a2o5v.12418401";
    }

    /**
     * 页面名称
     */
    @Override
    protected String getPageName() {
        return "Chat_FtofGroupChat";
    }

}
