/*
 * Shows the user's red-packet wallet screen: a header with balances and Alipay binding state, a
 * pager with received and sent tabs, and an options menu for sending, unbinding and feedback.
 * onCreate binds the views, reads the cached bound account from PreferenceStore and calls
 * registerListeners. That method subscribes to the bind status: an empty account triggers a
 * balance query that fills the header, a non-empty one is cached, and refreshView then picks the
 * header layout and menu. Withdraw runs openCash(0) and unbind runs openCash(1), both after a
 * pay-password check. Withdraw fetches a signed auth string, runs Alipay's AuthTask on a worker
 * thread and posts the result to handler, which binds the account and calls registerListeners
 * again; unbind clears the cached account and does the same.
 */
package com.alibaba.android.dingtalk.redpackets.activities;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.aliaba.android.dingtalk.redpackets.base.RedPacketInterface;
import com.alibaba.android.dingtalk.redpackets.RedPacketsBaseActivity;
import com.alibaba.android.dingtalk.redpackets.fragments.MyRedPacketsFragment;
import com.alibaba.android.dingtalk.redpackets.fragments.ReceivedRedPacketsFragment;
import com.alibaba.android.dingtalk.redpackets.fragments.SentRedPacketsFragment;
import com.alibaba.android.dingtalk.redpackets.manager.SendRedPacketFromDetailManager;
import com.alibaba.android.dingtalk.redpackets.idl.service.BalanceIService;
import com.alibaba.android.dingtalk.redpackets.idl.service.DingPayIService;
import com.alibaba.android.dingtalk.redpackets.models.BalanceObject;
import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.android.dingtalkbase.widgets.AvatarImageView;
import com.alibaba.android.dingtalkbase.widgets.JKViewPager;
import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog;
import com.alibaba.android.dingtalkbase.widgets.indicator.PagerSlidingTabStrip;
import com.alibaba.android.dingtalkbase.widgets.views.CustomDialog;
import com.alibaba.dingtalk.launcherbase.MainModuleInterface;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.eventbus.EventButler;
import com.alibaba.doraemon.performance.DDStringBuilder;
import com.alibaba.doraemon.performance.DDStringBuilderProxy;
import com.alibaba.doraemon.statistics.Statistics;
import com.alibaba.wukong.WKManager;
import com.alipay.sdk.app.AuthTask;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import unnamed.UserAccountManager;
import unnamed.AppUtils;
import unnamed.AlarmInfo;
import unnamed.AlarmInfoReporter;
import unnamed.AlipayAuthResult;
import unnamed.AppContextHolder;
import com.alibaba.android.rimet.R;
import unnamed.CallbackProxyFactory;
import unnamed.AsyncCallback;
import android.support.v4.app.FragmentManager;
import unnamed.IntentUtils;
import unnamed.Logger4;
import unnamed.NumberUtils;
import android.support.v4.app.FragmentPagerAdapter;
import unnamed.PreferenceStore;
import unnamed.RedEnvelopService;
import unnamed.RedEnvelopService$13;
import unnamed.RedEnvelopService$4;
import unnamed.RedEnvelopService$7;
import unnamed.RedPacketUtils;
import unnamed.ResourceUtils;
import unnamed.RsaSignatureUtil;
import unnamed.SequenceIdGenerator;
import unnamed.ServiceLocator;
import unnamed.AppStringUtils;

public class MyBalanceActivity extends RedPacketsBaseActivity {
    // view
    private ViewPager viewPager;

    private PagerSlidingTabStrip tabStrip; // 标签栏

    /**
     * Built once in onCreate, only when still null, and handed to viewPager; tabStrip reads its
     * titles through TabTitleProvider.
     */
    private RedPacketsPagerAdapter pagerAdapter;

    // data
    ReceivedRedPacketsFragment receivedFragment;

    /**
     * Created on the first getItem(1) call and returned again on later calls, so the pager always
     * gets the same instance.
     */
    private SentRedPacketsFragment sentFragment;

    /**
     * Filled with hongbaoBalance plus the yuan suffix, only when the balance object has enable ==
     * 1 and a non-zero hongbao balance.
     */
    TextView unavailableMoneyView;

    /**
     * Shows dingdingBalance when enable == 1 and hongbaoBalance otherwise; an empty value falls
     * back to a two-decimal zero.
     */
    TextView availableMoneyView;

    /**
     * Gets the tips text only in the enable != 1 branch and keeps its layout text otherwise.
     */
    TextView availableMoneyTitle;

    // 红包余额额度不足的布局
    View unavailableMoneyLayout;

    /**
     * Starts openCash(0). Its text switches between the empty and apply strings with the balance,
     * and refreshView hides it when no account is bound and withdraw is disabled.
     */
    Button applyButton;

    /**
     * Visible while no Alipay account is bound. The balance callback shows it, and refreshView
     * hides it once an account is known.
     */
    View bindIntroLayout;

    /**
     * Shown by refreshView when boundAlipayAccount is non-empty; it holds the account, avatar and
     * nick.
     */
    View bindAlipayLayout;

    private AvatarImageView myAvatarView;

    private TextView myNickView;

    private TextView alipayAccountView;

    private View headerLayout;

    /**
     * Alipay account cached per user under the uid followed by "binded_alipay". Empty or null
     * means unbound, and that drives the header layout in refreshView and the menu shape in
     * onCreateOptionsMenu.
     */
    String boundAlipayAccount;

    /**
     * Last balance string from queryBalance. The bind-success dialog reads it to decide whether
     * its title shows an amount.
     */
    String hongbaoBalance;

    /**
     * Created on the first successful auth sign, resumed before each auth attempt, and destroyed
     * and cleared in onDestroy.
     */
    WebView webView;

    /**
     * 适配器 - 收到/发出的红包 pagers
     */
    final class RedPacketsPagerAdapter extends FragmentPagerAdapter implements PagerSlidingTabStrip.TabTitleProvider {

        public RedPacketsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // Fixed at two pages, matching the two entries of tabTitles: 0 is received and 1 is
            // sent.
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The position indexes tabTitles directly, so only 0 and 1 are valid here.
            String title = getString(tabTitles[position]);
            return title;
        }

        @Override
        public Fragment getItem(int position) {
            // Position 0 gives the received fragment and every other position the sent one. Both
            // are kept in activity fields so the bind-success dialog can reload receivedFragment.
            MyRedPacketsFragment f = null;
            if (position == 0) {
                if (receivedFragment == null) {
                    receivedFragment = new ReceivedRedPacketsFragment();
                }
                f = receivedFragment;
            } else {
                if (sentFragment == null) {
                    sentFragment = new SentRedPacketsFragment();
                }
                f = sentFragment;
            }

            return f;
        }

    }

    /** pagers */
    private final int[] tabTitles = {R.string.redpackets_received,
            R.string.redpackets_sent};

    private final int tabIndexReceived = 0, tabIndexSent = 1;
    /**
     * Ids compared in onOptionsItemSelected. They are distinct, so each item reaches exactly one
     * branch; menuIdMore has no branch and falls through to super.
     */
    private final int menuIdMore = 2, menuIdUnbind = 3, menuIdSend = 4, menuIdFeedback = 5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setSupportSkin(false);
        setContentView(R.layout.activity_my_balance);

        // 头部
        headerLayout = findViewById(R.id.layout_header);
        applyButton = (Button) findViewById(R.id.tv_apply);
        availableMoneyTitle = (TextView) findViewById(R.id.tv_available_money_title);
        availableMoneyView = (TextView) findViewById(R.id.tv_available_money);
        unavailableMoneyView = (TextView) findViewById(R.id.tv_unavailable_money);
        unavailableMoneyLayout = findViewById(R.id.ll_unavailable_money);

        // Logs the click and then runs openCash(0), which checks the pay password before starting
        // the Alipay auth flow.
        applyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CallbackProxyFactory.getStatistics().ctrlClicked("redenvelope_withdraw_click");
                openCash(0);
            }
        });
        bindIntroLayout = findViewById(R.id.bind_intro_layout);
        bindAlipayLayout = findViewById(R.id.bind_alipay_layout);

        myAvatarView = (AvatarImageView) findViewById(R.id.ai_my_avatar);
        myNickView = (TextView) findViewById(R.id.tv_my_nick);
        alipayAccountView = (TextView) findViewById(R.id.tv_alipay_account);

        // The default is an empty string, so a user with nothing cached starts as unbound until
        // the bind-status callback reports an account.
        boundAlipayAccount = PreferenceStore.getString(this, UserAccountManager.getInstance().getUid() + "binded_alipay",
                "");

        // Must run after the header views are looked up: registerListeners calls refreshView,
        // which touches headerLayout, applyButton and the bind layouts.
        registerListeners();

        // 列表
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.indicator);

        // Looks up the same id again, typed as JKViewPager, and this reference is the one
        // configured below.
        viewPager = (JKViewPager) findViewById(R.id.view_pager);
        // A 1dp gap between pages, drawn with the default divider drawable.
        viewPager.setPageMargin(AppUtils.dp2px(getApplicationContext(), 1.0f));
        viewPager.setPageMarginDrawable(getResources().getDrawable(R.drawable.default_divider));
        // A limit of 2 keeps both fragments attached, so switching tabs does not rebuild their
        // views.
        viewPager.setOffscreenPageLimit(2);
        if (pagerAdapter == null) {
            pagerAdapter = new RedPacketsPagerAdapter(getSupportFragmentManager());
        }
        viewPager.setAdapter(pagerAdapter);

        tabStrip.setViewPager(viewPager);
        tabStrip.setTextColorSeletor(R.drawable.redpackets_tab_text_bg);
        tabStrip.setBackgroundColor(ResourceUtils.getColor(R.color.ui_common_fg_color));
        // The tab index comes from the intent and defaults to 0. Only values above 1 are reset, so
        // 3 opens the received tab and 1 opens the sent tab.
        int startPage = IntentUtils.getInt(getIntent(), "intent_key_redpacket_PAGE_INDEX", 0);
        if (startPage > 1) {
            startPage = 0;
        }
        tabStrip.setCurrentItem(startPage);
        // mActionBar comes from the base activity and may be null, so the title is only set when
        // it exists.
        if (mActionBar != null) {
            mActionBar.setTitle(R.string.redpackets_my_wallet);
        }
    }

    /**
     * Called from onCreate, after a successful bind and after an unbind; each call sends a new
     * getBindAlipay request. The outer callback is wrapped by EventButler together with this
     * activity, so its results are tied to the activity. On an empty account it also sends a
     * balance query; on any result it redraws through refreshView.
     */
    final void registerListeners() {
        // 订阅更新余额
        AsyncCallback<String> callback = ((EventButler) Doraemon.getArtifact("EVENTBUTLER")).newCallback(
                new AsyncCallback<String>() {
                    @Override
                    public void onDataReceived(String alipayAccount) {

                        // An empty account means unbound, so the balance is fetched for the intro
                        // header. A non-empty account is a bind update and is only stored.
                        if(TextUtils.isEmpty(alipayAccount)){
                            RedEnvelopService dataService = RedEnvelopService.getInstance();
                            AsyncCallback<BalanceObject> callback = ((EventButler) Doraemon.getArtifact("EVENTBUTLER")).newCallback(
                                    new AsyncCallback<BalanceObject>() {
                                        @Override
                                        public void onDataReceived(BalanceObject balanceObject) {
                                            if (balanceObject != null) {
                                                // With enable == 1 the dingding balance counts as
                                                // available and the hongbao balance is shown apart
                                                // as unavailable. Otherwise the hongbao balance
                                                // itself is shown as the available amount under the
                                                // tips title.
                                                if (balanceObject.enable == 1) {
                                                    hongbaoBalance = balanceObject.hongbaoBalance;
                                                    // Only the exact strings "0", "0.0" and "0.00" count
                                                    // as empty. Any other spelling, or null, takes the
                                                    // else branch and shows the unavailable row.
                                                    boolean emptyMoney = "0".equals(hongbaoBalance) || "0.0".equals(hongbaoBalance) || "0.00".equals(hongbaoBalance);
                                                    if (emptyMoney) {
                                                        // 没有红包余额
                                                        applyButton.setText(R.string.redpackets_apply_empty);
                                                        unavailableMoneyLayout.setVisibility(View.GONE);
                                                    } else {
                                                        applyButton.setText(R.string.redpackets_apply);
                                                        // Builds the unavailable text, e.g. "12.50" followed
                                                        // by the yuan string.
                                                        DDStringBuilder ddStringBuilder = DDStringBuilderProxy.getDDStringBuilder();
                                                        ddStringBuilder.append(hongbaoBalance).append(getString(R.string.redpackets_yuan));
                                                        // 当前无法使用的钱
                                                        unavailableMoneyView.setText(ddStringBuilder.toString());  // 不能使用的红包余额
                                                        unavailableMoneyLayout.setVisibility(View.VISIBLE);
                                                    }
                                                    if (!TextUtils.isEmpty(balanceObject.dingdingBalance)) {
                                                        availableMoneyView.setText(balanceObject.dingdingBalance);
                                                    } else {
                                                        // Formats a float zero with two decimals in the
                                                        // default locale, e.g. "0.00".
                                                        availableMoneyView.setText(String.format("%.2f", 0f));
                                                    }
                                                } else {
                                                    hongbaoBalance = balanceObject.hongbaoBalance;
                                                    availableMoneyTitle.setText(getString(R.string.redpackets_my_balance_tips));
                                                    if (!TextUtils.isEmpty(hongbaoBalance)) {
                                                        availableMoneyView.setText(hongbaoBalance);
                                                    } else {
                                                        availableMoneyView.setText(String.format("%.2f", 0f));
                                                    }
                                                    unavailableMoneyLayout.setVisibility(View.GONE);

                                                }
                                                // This callback only runs in the unbound case, so
                                                // the intro layout is shown and the bound layout
                                                // hidden whatever the enable flag is.
                                                bindIntroLayout.setVisibility(View.VISIBLE);
                                                bindAlipayLayout.setVisibility(View.GONE);

                                            } else {
                                                // A null balance object leaves every header view as
                                                // it was and is only logged.
                                                Logger4.log("redpackets", "queryBalance", "queryBalance result is null !");
                                            }
                                        }

                                        @Override
                                        public void onException(String error, String reason) {
                                            AppUtils.showError(error, reason);
                                            Logger4.log("redpackets", "queryBalance", AppStringUtils.concat("queryBalance exception ", error, "", reason));
                                        }

                                        @Override
                                        public void onProgress(BalanceObject o, int i) {

                                        }
                                    }, AsyncCallback.class, MyBalanceActivity.this);
                            // The activity-bound callback is wrapped in RedEnvelopService$13 with
                            // the service instance. If ServiceLocator has no BalanceIService, no
                            // query is sent and the header keeps its earlier values.
                            RedEnvelopService$13 queryBalanceCallback = new RedEnvelopService$13(dataService, callback);
                            BalanceIService balanceService = ServiceLocator.get(BalanceIService.class);
                            if (balanceService != null) {
                                balanceService.queryBalance(queryBalanceCallback);
                            }
                        } else {
                            //更新了支付宝信息
                            boundAlipayAccount = alipayAccount;
                            // Uses the same per-uid key read in onCreate, so the next launch
                            // starts in the bound state.
                            PreferenceStore.putString(MyBalanceActivity.this, UserAccountManager.getInstance().getUid() + "binded_alipay",
                                    alipayAccount);

                        }

                        // Redraws with the current boundAlipayAccount: the new account in the
                        // bound case, or unchanged in the unbound case.
                        refreshView();
                    }

                    @Override
                    public void onException(String error, String reason) {
                        // A failure of the bind-status request only shows the error. The account,
                        // the cache and the views stay unchanged.
                        AppUtils.showError(error, reason);
                    }

                    @Override
                    public void onProgress(String data, int progress) {
                    }
                }, AsyncCallback.class, this);

        // Draws the screen at once from the cached account, before the bind-status request
        // answers.
        refreshView();

        // 订阅绑定状态和支付宝账号的变化，从而刷新界面。同时，刷新余额
        RedEnvelopService.getInstance().getBindAlipay(callback);

        // 订阅获取用户信息的变化
        ContactInterface.getInstance().refreshUserProfile();
    }

    /**
     * The header is hidden only when transfer is enabled and withdraw is disabled at the same
     * time. When it is visible, a bound account shows the account line with the current user's
     * avatar and nick; an unbound one shows the tip, and the apply button depends on the withdraw
     * flag. It always ends by invalidating the options menu so the menu follows
     * boundAlipayAccount.
     */
    final void refreshView() {
        if (RedPacketUtils.isTransferEnabled() && RedPacketInterface.getInstance().isWithdrawDisabled()) {
            // 红包领取入口关闭，且余额充值能力关闭，则隐藏余额信息
            headerLayout.setVisibility(View.GONE);
        } else {
            headerLayout.setVisibility(View.VISIBLE);
        }

        // When the header is hidden, the layouts inside it are not touched and keep whatever state
        // they last had.
        if (headerLayout.getVisibility() == View.VISIBLE) {
            if (!TextUtils.isEmpty(boundAlipayAccount)) {
                bindAlipayLayout.setVisibility(View.VISIBLE);
                bindIntroLayout.setVisibility(View.GONE);
                alipayAccountView.setText(boundAlipayAccount);
                UserProfileExtensionObject user = ContactInterface.getInstance().getCurrentUserProfile();
                // The profile can be null before refreshUserProfile has loaded it. The avatar and
                // nick then stay unset until a later refreshView.
                if (user != null) {
                    myAvatarView.showAvatar(user.nick, user.avatarMediaId, null);
                    myNickView.setText(user.nick);
                }
            } else {
                // Looked up on each unbound redraw rather than kept in a field.
                TextView tvBindTips = (TextView) findViewById(R.id.tv_bind_tip);
                if (RedPacketInterface.getInstance().isWithdrawDisabled()) {
                    // 非充值收款红包环境，隐藏立即充钱按钮
                    applyButton.setVisibility(View.GONE);
                    tvBindTips.setText(R.string.dt_pay_red_envelop_undraw_tips);
                } else {
                    applyButton.setVisibility(View.VISIBLE);
                    tvBindTips.setText(R.string.redpackets_bind_tip);
                }

            }

        }
        // Forces onCreateOptionsMenu to run again, so the menu follows any change to
        // boundAlipayAccount.
        supportInvalidateOptionsMenu();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu is rebuilt on every invalidation, so it is cleared first to avoid duplicate
        // items.
        menu.clear();
        try {
            // Uses reflection to call setOptionalIconsVisible(true) on the framework's internal
            // MenuBuilder so overflow items can show icons. Any failure, such as a missing class
            // or a menu of another type, is caught and printed, and the menu is still built.
            Class menuClass = Class.forName("com.android.internal.view.menu.MenuBuilder");
            Method m = menuClass.getDeclaredMethod("setOptionalIconsVisible", boolean.class);
            m.setAccessible(true);

            //MenuBuilder实现Menu接口，创建菜单时，传进来的menu其实就是MenuBuilder对象(java的多态特征)
            m.invoke(menu, true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (TextUtils.isEmpty(boundAlipayAccount)) {
            // 如果没有绑定账号，不显示更多
            menu.add(0, menuIdSend, 1, R.string.dt_red_mine_send_title).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        } else {
            // The bound case gets a "more" submenu with its own icon. Send is always in it, Unbind
            // is added only while withdraw is enabled, and Feedback only when feedback is enabled.
            SubMenu subMenuMore = menu.addSubMenu(0, menuIdMore, 1, R.string.redpackets_more);
            subMenuMore.setIcon(R.drawable.icon_more_white);
            subMenuMore.getItem().setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
            subMenuMore.add(0, menuIdSend, 2, R.string.dt_red_mine_send_title);
            if (!RedPacketInterface.getInstance().isWithdrawDisabled()) {
                subMenuMore.add(0, menuIdUnbind, 3, R.string.redpackets_unbind);
            }
            if (AppUtils.isFeedbackEnabled()) {
                subMenuMore.add(0, menuIdFeedback, 4, R.string.redpackets_menu_feedback);
            }
        }

        // Items are added before calling super, so the base class sees the finished menu.
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Unbinding asks for confirmation first. Only the positive button runs openCash(1), which
        // checks the pay password before unbinding.
        if (item.getItemId() == menuIdUnbind) {
            DDAppCompatAlertDialog.Builder dlgBuilder = new DDAppCompatAlertDialog.Builder(this);
            dlgBuilder.setMessage(getString(R.string.redpackets_confirm_unbind))
                    .setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            openCash(1);
                        }
                    })
                    .setNegativeButton(R.string.cancel, null)
                    .show();
        } else if (item.getItemId() == menuIdSend) {
            // The same send action is logged under a different statistics key for the top-level
            // item and the submenu item.
            if (TextUtils.isEmpty(boundAlipayAccount)) {
                ((Statistics) Doraemon.getArtifact("STATISTICS")).ctrlClicked("chat_redenvelope_homepage_send_btn_click");
            } else {
                ((Statistics) Doraemon.getArtifact("STATISTICS")).ctrlClicked("chat_redenvelope_homepage_more_send_btn_click");
            }
            // The manager is built with this activity, and its activity field supplies both the
            // title string and the host that opens the chooser.
            SendRedPacketFromDetailManager mSendRedPacketManager = new SendRedPacketFromDetailManager(this);
            // 发起红包
            Bundle args = new Bundle();
            // Arguments for the contact chooser. The two logic objects are Serializable and go
            // into the bundle; they decide what happens after a person or a conversation is
            // picked.
            args.putInt("choose_mode", 0);
            args.putString("title", mSendRedPacketManager.activity.getString(R.string.redpackets_send));
            args.putInt("count_limit_tips", R.string.create_conversation_choose_limit);
            args.putSerializable("choose_people_from_contact_logic",
                    new SendRedPacketFromDetailManager.CreateConversationLogic());
            args.putSerializable("choose_conversation_from_contact_logic",
                    new SendRedPacketFromDetailManager.SelectConversationLogic());
            args.putBoolean("show_header_existed_group", true);
            args.putBoolean("hide_org_external", false);
            args.putBoolean("intent_key_use_external_logic", true); //过滤外部群和企业认证的机构
            ContactInterface.getInstance().openContactChooser(mSendRedPacketManager.activity, args);
        } else if (item.getItemId() == menuIdFeedback) {
            Bundle params = new Bundle();
            // Opens a fixed feedback page through the main module's web page opener.
            params.putString("url", "https://reservation.example/assistant?from=app_redpackets");
            MainModuleInterface.getInstance().openWebPage(this, params);
        }
        // Every item, handled or not, is also passed to super, and its result is returned.
        return super.onOptionsItemSelected(item);
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that builds the activity. That
     * lets results from the auth thread reach the views on that thread.
     */
    Handler handler = new Handler() {

        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            // Only what == 1 is handled; authRunnable sends it with the raw auth result string as
            // obj.
            switch (msg.what) {
                case 1: {
                    // AlipayAuthResult parses the raw string into the resultStatus, resultCode,
                    // alipayOpenId and authCode read below.
                    final AlipayAuthResult authResult = new AlipayAuthResult((String) msg.obj);
                    String resultStatus = authResult.resultStatus;
                    Logger4.log("redpackets", "auth", "alipy auth resultStatus : " + resultStatus);

                    // Binding goes ahead only when resultStatus is "9000" and resultCode is "200".
                    // A "4000" status shows the bind-failed toast, and any other status is
                    // ignored.
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.resultCode, "200")) // 鉴权成功
                    {
                        AsyncCallback<Void> dingTalkBindCallback = ((EventButler) Doraemon.getArtifact("EVENTBUTLER")).newCallback(
                                new AsyncCallback<Void>() {
                                    @Override
                                    public void onDataReceived(Void unused) {
                                        Logger4.log("redpackets", "auth", "dingtalk bind success ");
                                        // Subscribing again refetches the bind status, which
                                        // stores the new account and redraws the header and menu.
                                        registerListeners();
                                        final CustomDialog dlg = new CustomDialog(MyBalanceActivity.this);
                                        dlg.positiveText = getString(R.string.sure);
                                        dlg.message = getString(R.string.redpackets_bind_success_tips);
                                        dlg.cancelable = false;
                                        // The title with an amount is set only for a non-empty,
                                        // non-zero hongbaoBalance, e.g. "8.88" is formatted into
                                        // the success title. Any other value leaves the dialog
                                        // without a title.
                                        if(!TextUtils.isEmpty(hongbaoBalance)
                                                && !"0".equals(hongbaoBalance)
                                                && !"0.0".equals(hongbaoBalance)
                                                && !"0.00".equals(hongbaoBalance)){
                                            dlg.title = getString(R.string.redpackets_bind_success_title, hongbaoBalance);
                                        }
                                        dlg.onPositiveClickListener = new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // Reloads the received list when the dialog is
                                                // confirmed, if that fragment has been created.
                                                if (receivedFragment != null) {
                                                    receivedFragment.reload(false);
                                                }
                                                dlg.dismiss();
                                            }
                                        };
                                        dlg.show();
                                    }

                                    @Override
                                    public void onException(String errorCode, String reason) {
                                        AppUtils.showError(errorCode, reason);
                                        //绑定失败，给服务端发送数据
                                        Logger4.log("redpackets", "auth", "dingtalk bind failed code :" + errorCode);
                                        // The alarm is reported only while WKManager is connected;
                                        // otherwise the failure is just shown and logged.
                                        if (WKManager.isConnected()) {
                                            Map<String, String> alarmExpand = new HashMap<String, String>();
                                            if (authResult != null) {
                                                alarmExpand.put("alipayOpenId", authResult.alipayOpenId);
                                            }
                                            alarmExpand.put("desc", "支付宝绑定钉钉帐户失败（网络正常） " + errorCode + " " + reason);
                                            AlarmInfo alarmInfo = new AlarmInfo();
                                            alarmInfo.bizType = "redpackets";
                                            alarmInfo.extras = alarmExpand;
                                            alarmInfo.code = 1103;
                                            alarmInfo.title = "支付宝绑定失败";
                                            AlarmInfoReporter.getInstance().report(alarmInfo);
                                        }
                                    }

                                    @Override
                                    public void onProgress(Void unused, int i) {

                                    }
                                }, AsyncCallback.class, MyBalanceActivity.this);
                        RedEnvelopService dataService = RedEnvelopService.getInstance();
                        // The openId and authCode go into a sign-parameter map, which
                        // RedEnvelopService turns into sign content and RsaSignatureUtil signs.
                        // bindAlipay gets both values, the signature, null and the wrapped
                        // callback.
                        String alipayOpenId = authResult.alipayOpenId;
                        String authCode = authResult.authCode;
                        // The activity-bound callback is wrapped in RedEnvelopService$4. If
                        // ServiceLocator has no DingPayIService, no bind request is sent and no
                        // dialog appears.
                        RedEnvelopService$4 bindCallback = new RedEnvelopService$4(dataService, dingTalkBindCallback);
                        DingPayIService payService = ServiceLocator.get(DingPayIService.class);
                        if (payService != null) {
                            HashMap<String, String> signParams = new HashMap<String, String>();
                            signParams.put("alipayOpenId", alipayOpenId);
                            signParams.put("authCode", authCode);
                            payService.bindAlipay(alipayOpenId, authCode,
                                    RsaSignatureUtil.signRequest(RedEnvelopService.buildSignContent(signParams)), null, bindCallback);
                        }
                    } else {
                        if (TextUtils.equals(resultStatus, "4000")) {
                            AppUtils.showToast(getString(R.string.redpackets_alipay_bind_failed));
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * A rechargeAction of 0 starts the withdraw and bind flow; any other value, such as 1 from the
     * menu, unbinds. Both paths first pass through verifyPayPassword, and nothing happens if the
     * activity is no longer alive.
     */
    void openCash(final int rechargeAction) {
        if (AppUtils.isActivityAlive(MyBalanceActivity.this)) {
            com.alibaba.wukong.Callback callback = CallbackProxyFactory.newCallback(new com.alibaba.wukong.Callback() {
                @Override
                public void onProgress(Object o, int i) {
                }

                @Override
                public void onSuccess(Object o) {
                    // The success payload is read as a Boolean, and booleanValue is called with
                    // false as its default.
                    Boolean isValid = (Boolean) o;
                    // Checked again because the password result can arrive after the activity has
                    // finished.
                    if (AppUtils.isActivityAlive(MyBalanceActivity.this)) {
                        if (NumberUtils.booleanValue(isValid, false)) {
                            if(rechargeAction == 0){
                                AsyncCallback<String> dingTalkCallback = ((EventButler) Doraemon.getArtifact("EVENTBUTLER")).newCallback(
                                        new AsyncCallback<String>() {
                                            @Override
                                            public void onDataReceived(String authInfo) {
                                                // The WebView is created once and resumed, with its
                                                // timers, before each auth. Any exception from the
                                                // resume calls is only printed.
                                                if (webView == null) {
                                                    webView = new WebView(MyBalanceActivity.this);
                                                }

                                                try {
                                                    webView.onResume();
                                                    webView.resumeTimers();
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }

                                                final String signedAuthInfo = authInfo;
                                                Runnable authRunnable = new Runnable() {

                                                    @Override
                                                    public void run() {
                                                        // 构造AuthTask 对象
                                                        Logger4.log("redpackets", "auth", "authRunnable");
                                                        // AuthTask.auth blocks while the Alipay login runs,
                                                        // so it is called on a new thread. Its result string
                                                        // goes back to handler as message 1.
                                                        AuthTask authTask = new AuthTask(MyBalanceActivity.this);
                                                        // 调用授权接口，获取授权结果
                                                        String result = authTask.auth(signedAuthInfo, true /*showLogin*/);
                                                        Message msg = new Message();
                                                        msg.what = 1;
                                                        msg.obj = result;
                                                        handler.sendMessage(msg);
                                                    }

                                                };
                                                Thread authThread = new Thread(authRunnable);
                                                authThread.start();
                                            }

                                            @Override
                                            public void onException(String errorCode, String reason) {
                                                // Shows the translated message when an error
                                                // translator is set, and the raw reason otherwise.
                                                AppUtils.showToast(AppContextHolder.getInstance().errorTranslator != null ? AppContextHolder
                                                        .getInstance().errorTranslator.translate(errorCode, reason) : reason);
                                                //加签失败，给服务端发送数据
                                                Logger4.log("redpackets", "auth", "sign failed code : " + errorCode);
                                                if (WKManager.isConnected()) {
                                                    Map<String, String> alarmExpand = new HashMap<String, String>();
                                                    alarmExpand.put("desc", "加签失败（网络正常） " + errorCode + " " + reason);
                                                    AlarmInfo alarmInfo = new AlarmInfo();
                                                    alarmInfo.bizType = "redpackets";
                                                    alarmInfo.extras = alarmExpand;
                                                    alarmInfo.code = 1103;
                                                    alarmInfo.title = "支付宝绑定失败";
                                                    AlarmInfoReporter.getInstance().report(alarmInfo);
                                                }
                                            }

                                            @Override
                                            public void onProgress(String data, int progress) {
                                            }
                                        }, AsyncCallback.class, MyBalanceActivity.this);
                                RedEnvelopService dataService = RedEnvelopService.getInstance();
                                // Each sign request gets a fresh sequence id from the generator.
                                String sequenceId = SequenceIdGenerator.getInstance().nextId();
                                // The activity-bound callback is wrapped in RedEnvelopService$7.
                                // Without a DingPayIService no sign is requested and the flow
                                // stops silently.
                                RedEnvelopService$7 authSignCallback = new RedEnvelopService$7(dataService, dingTalkCallback);
                                DingPayIService payService = ServiceLocator.get(DingPayIService.class);
                                if (payService != null) {
                                    payService.authSign(sequenceId, authSignCallback);
                                }
                            } else {
                                AsyncCallback<Void> unbindAlipayCallback =
                                        ((EventButler) Doraemon.getArtifact("EVENTBUTLER")).newCallback(new AsyncCallback<Void>() {
                                            @Override
                                            public void onDataReceived(Void data) {
                                                // Removes the same per-uid key read in onCreate and
                                                // nulls the field, so refreshView and the menu treat
                                                // the user as unbound. registerListeners then
                                                // refetches the status and balance.
                                                PreferenceStore.remove(MyBalanceActivity.this, UserAccountManager.getInstance().getUid() +
                                                        "binded_alipay");
                                                boundAlipayAccount = null;
                                                registerListeners();
                                            }

                                            @Override
                                            public void onException(String errorCode, String reason) {
                                                AppUtils.showError(errorCode, reason);
                                            }

                                            @Override
                                            public void onProgress(Void data, int progress) {
                                            }

                                        }, AsyncCallback.class, MyBalanceActivity.this);
                                RedEnvelopService.getInstance().unbindAlipay(unbindAlipayCallback);
                            }
                        } else {
                            // A failed password check shows a dialog with a single confirm button.
                            DDAppCompatAlertDialog.Builder builder = new DDAppCompatAlertDialog.Builder(MyBalanceActivity.this);
                            builder.setPositiveButton(R.string.sure, null)
                                    .setMessage(getString(R.string.redpackets_pwd_error)).show();
                        }
                    }
                }

                @Override
                public void onException(String errorCode, String reason) {
                    // An exception with an empty reason shows nothing.
                    if (!TextUtils.isEmpty(reason)) {
                        DDAppCompatAlertDialog.Builder builder = new DDAppCompatAlertDialog.Builder(MyBalanceActivity.this);
                        builder.setPositiveButton(R.string.sure, null)
                                .setMessage(reason).show();
                    }
                }
            }, com.alibaba.wukong.Callback.class, this);
            // The callback is wrapped by CallbackProxyFactory together with this activity before
            // verifyPayPassword receives it.
            RedPacketInterface.getInstance().verifyPayPassword(this, callback);
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed and the reference dropped here.
        super.onDestroy();
        // The field is cleared after destroy, so no later code reuses the destroyed WebView.
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
    }

}
