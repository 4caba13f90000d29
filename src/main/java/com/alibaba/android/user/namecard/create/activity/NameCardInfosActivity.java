/*
 * Shows an editable name card as a vertical list of rows (avatar, name, mobile, organization, job,
 * email, address, introduction) and keeps one CardUserObject, cardUser, in step with what those
 * rows show. Data comes in through local broadcasts: a cropped avatar is uploaded and its media id
 * stored, a scanned card's recognition result fills the fields, and a chosen company sets the org
 * name, id, title and auth flags. Before the avatar and scan merges, fillModelFromInputs copies
 * what the user typed in the visible rows into the model, so that bindCardUser does not discard
 * those edits. bindCardUser then rewrites every row from the model and refreshes the adapter.
 * Saving checks name and mobile, then passes the model to the card service; the receiver
 * registered in onCreate is removed in onDestroy.
 */
package com.alibaba.android.user.namecard.create.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.alibaba.android.dingtalk.userbase.model.CardExtensionObject;
import com.alibaba.android.dingtalk.userbase.model.CardProfileObject;
import com.alibaba.android.dingtalk.userbase.model.CardUserObject;
import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.android.user.namecard.base.BaseAdapter;
import com.alibaba.dingtalk.launcherbase.MainModuleInterface;
import com.alibaba.fastjson.JSONObject;
import com.pnf.dex2jar1;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AppUtils;
import unnamed.AvatarItem;
import unnamed.BaseViewHolder;
import unnamed.InputItem;
import unnamed.Inputable;
import unnamed.IntroduceItem;
import unnamed.JsonUtils;
import unnamed.Logger4;
import unnamed.MainHandler;
import unnamed.MediaCallback;
import unnamed.MediaUploader;
import unnamed.NameCardInfosContract;
import unnamed.NameCardInfosPresenter;
import unnamed.NameCardInfosPresenter$1;
import unnamed.NameCardInfosPresenter$2;
import unnamed.NameCardInfosPresenter$3;
import unnamed.NameCardItemContract;
import unnamed.NameCardService;
import unnamed.NumberUtils;
import unnamed.OrgItem;
import unnamed.CallbackProxyFactory;
import unnamed.Pair2;
import unnamed.UploadResponse;
import com.alibaba.android.rimet.R;
import unnamed.ViewTypeResolver;

/**
 * Passed as the view to the presenter and to the callback objects built around it; bindCardUser
 * and finishWithResult are the contract methods they can reach.
 */
public class NameCardInfosActivity extends DingtalkBaseActivity implements NameCardInfosContract.InfosView {
    /**
     * recyclerview控件
     */
    private RecyclerView recyclerView;
    /**
     * 适配器
     */
    private BaseAdapter adapter;
    /**
     * 广播接收器
     */
    private BroadcastReceiver receiver;
    /**
     * Item：头像
     */
    private AvatarItem avatarItem;
    /**
     * Item：姓名
     */
    private InputItem nameItem;
    /**
     * Item：手机号
     */
    private InputItem telItem;
    /**
     * Item：职位
     */
    private InputItem jobItem;
    /**
     * Item：邮箱
     */
    private InputItem emailItem;
    /**
     * Item：地址
     */
    private InputItem addressItem;
    /**
     * Item：组织
     */
    private OrgItem orgItem;
    /**
     * Item：个人介绍
     */
    private IntroduceItem introduceItem;
    /**
     * 菜单ID：保存
     */
    private static final int saveMenuId = Menu.FIRST;
    /**
     * Item数据列表
     */
    private List<ViewTypeResolver> itemList = new ArrayList<ViewTypeResolver>();
    /**
     * 名片数据
     */
    CardUserObject cardUser = new CardUserObject();
    /**
     * 演示层
     */
    NameCardInfosPresenter presenter;

    /**
     * The rows are added to itemList in display order, and each row's key is one of the strings
     * fillModelFromInputs matches on. A key that gets no branch there is read from the row but
     * never reaches the model.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        // 初始化
        super.onCreate(savedInstanceState);
        // The layout must be set before findViewById, or the RecyclerView lookup returns null.
        setContentView(R.layout.activity_name_card_infos);
        // 初始化UI
        // 初始化rv
        recyclerView = (RecyclerView) findViewById(R.id.name_card_create_rv_main);
        // 初始化线性布局管理器
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        // 初始化适配器，初始化方向为：垂直
        adapter = new BaseAdapter(getBaseContext());
        // VERTICAL is already the LinearLayoutManager default, so setting it after the manager is
        // attached changes nothing visible.
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        // rv设置适配器
        recyclerView.setAdapter(adapter);
        // 初始化item列表视图
        // 初始化头像Item
        avatarItem = new AvatarItem();
        // 初始化事件接口
        avatarItem.actionListener = new NameCardItemContract.ActionListener() {
            // Requests a single picture with cropping and no preview. The receiver below handles
            // the crop action whose extra carries the chosen picture path.
            @Override
            public void onAction() {
                Bundle bundle = new Bundle();
                bundle.putBoolean("album_single", true);
                bundle.putBoolean("album_need_crop", true);
                bundle.putBoolean("album_need_preview", false);
                // 打开相册
                MainModuleInterface.getInstance().openAlbum(NameCardInfosActivity.this, getPackageName(), bundle);
            }
        };
        itemList.add(avatarItem);
        // 初始化姓名Item
        nameItem = new InputItem();
        // fillModelFromInputs maps input pairs by these same strings, for example "addr" to
        // cardProfileObject.address and "job" to cardProfileObject.title.
        nameItem.key = "name";
        nameItem.title = getString(R.string.user_profile_name);
        nameItem.hint = getString(R.string.manual_add_people_dlg_name_hint);
        itemList.add(nameItem);
        // 初始化手机号Item
        telItem = new InputItem();
        telItem.key = "tel";
        telItem.title = getString(R.string.dt_common_mobile_phone);
        telItem.hint = getString(R.string.manual_add_people_dlg_phone_hint);
        telItem.showIcon = true;
        itemList.add(telItem);
        // 初始化组织Item
        orgItem = new OrgItem();
        // The org row's value is "name|id": bindCardUser builds it that way and
        // fillModelFromInputs splits it back apart.
        orgItem.key = "org";
        orgItem.title = getString(R.string.dt_external_contact_fields_company);
        orgItem.hint = getString(R.string.dt_card_input_org_name_hint);
        // 初始化事件监听接口
        orgItem.actionListener = new NameCardItemContract.ActionListener() {
            @Override
            public void onAction() {
                dex2jar1.b(dex2jar1.a() ? 1 : 0);
                // The navigator callback gets the presenter and the same object cardUser refers to
                // at click time. If bindCardUser later replaces cardUser, that callback still
                // holds the earlier instance.
                NameCardInfosPresenter cardPresenter = presenter;
                NameCardInfosActivity activity = NameCardInfosActivity.this;
                CardUserObject model = cardUser;
                // A null model only logs; nothing else happens on the click.
                if (model == null) {
                    Logger4.log("user", "NameCardInfosActivity", "toSelectOrgs but cardModel is null");
                } else if (activity != null) {
                    // 跳转选择组织页面
                    CallbackProxyFactory.navigator(activity).to("https://qr.namecard.example/namecard_orgs.html",
                        new NameCardInfosPresenter$3(cardPresenter, model));
                }
            }
        };
        itemList.add(orgItem);
        // 初始化职位Item
        jobItem = new InputItem();
        jobItem.key = "job";
        jobItem.title = getString(R.string.edit_staff_position);
        jobItem.hint = getString(R.string.dt_name_input_title_hint);
        itemList.add(jobItem);
        // 初始化email
        emailItem = new InputItem();
        emailItem.key = "email";
        emailItem.title = getString(R.string.user_profile_email);
        emailItem.hint = getString(R.string.dt_external_input_mail);
        itemList.add(emailItem);
        // 初始化地址Item
        addressItem = new InputItem();
        addressItem.key = "addr";
        addressItem.title = getString(R.string.dt_user_staff_address);
        addressItem.hint = getString(R.string.dt_card_input_org_address_hint);
        itemList.add(addressItem);
        // 初始化个人介绍
        introduceItem = new IntroduceItem();
        introduceItem.key = "introduce";
        introduceItem.title = getString(R.string.dt_card_introduction);
        introduceItem.hint = getString(R.string.dt_card_input_self_introduction_hint);
        itemList.add(introduceItem);
        // 适配器设置Items
        adapter.setItems(itemList);
        // 设置标题
        if (mActionBar != null) {
            // The title is set only when the base activity provides an action bar.
            mActionBar.setTitle(getString(R.string.dt_card_info));
        }
        // 初始化演示层
        presenter = new NameCardInfosPresenter(this);
        // The card load starts before the receiver is registered, so broadcasts sent in between
        // are not seen by this screen.
        NameCardService.Holder.getInstance().loadCard(new NameCardInfosPresenter$1(presenter, this));
        // 初始化广播
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                dex2jar1.b(dex2jar1.a() ? 1 : 0);
                // Drops broadcasts that arrive once the activity is destroyed, so no rows or
                // dialogs are touched after teardown.
                if (NameCardInfosActivity.this.isDestroyed()) {
                    return;
                }
                String action = intent.getAction();
                if ("com.workapp.choose.pictire.from.crop".equals(action)) {
                    // This extra is read as one path string; an empty or missing path only logs
                    // and shows no dialog.
                    final String path = intent.getStringExtra("choose_picture_ids");
                    if (!TextUtils.isEmpty(path)) {
                        // The loading dialog is dismissed in both the success and the exception
                        // callback.
                        showLoadingDialog();
                        // 上传头像
                        MediaUploader.getInstance().upload(path, new MediaCallback() {
                            @Override
                            public void onSuccess(Object data) {
                                dex2jar1.b(dex2jar1.a() ? 1 : 0);
                                UploadResponse res = (UploadResponse) data;
                                // 隐藏加载对话框
                                dismissLoadingDialog();
                                // A null response or an empty mediaId only hides the dialog,
                                // leaving the model and rows unchanged.
                                if (null != res && !TextUtils.isEmpty(res.mediaId)) {
                                    // Typed values are collected into cardUser first, then the new
                                    // avatar id is set on it, so the rebind keeps both the edits
                                    // and the new picture.
                                    String mediaId = res.mediaId;
                                    // 从输入框收集信息到 model
                                    fillModelFromInputs(cardUser);
                                    // 给model经由上传的远程mediaId
                                    cardUser.avatarMediaId = mediaId;
                                    // 绑定名片
                                    MainHandler.getInstance().post(new Runnable() {
                                        // Binding is posted to the main handler because it changes
                                        // row items and calls notifyDataSetChanged, which must run
                                        // on the UI thread.
                                        @Override
                                        public void run() {
                                            bindCardUser(cardUser);
                                        }
                                    });
                                }
                            }

                            // Upload progress is not shown; only the loading dialog signals that
                            // work is in progress.
                            @Override
                            public void onProgress(long bytes, long total, int percentage) {
                            }

                            @Override
                            public void onException(int errorCode, String errorMsg) {
                                dex2jar1.b(dex2jar1.a() ? 1 : 0);
                                // An empty server message falls back to the generic avatar failure
                                // text; for example, an empty errorMsg shows load_avatar_fail.
                                AppUtils.showToast(
                                    TextUtils.isEmpty(errorMsg) ?
                                        getString(R.string.load_avatar_fail) :
                                        errorMsg);
                                dismissLoadingDialog();
                            }
                        });
                    } else {
                        Logger4.log("user", "NameCardInfosActivity", "upload user avatar path is " +
                            "empty");
                    }
                } else if ("com.workapp.recognize.card.from.camera".equals(action)) {
                    String identify = intent.getStringExtra("activity_identify");
                    // Recognition results tagged for any other identifier are ignored, so only
                    // results tagged "NameCardInfosPresenter" change this card.
                    if ("NameCardInfosPresenter".equals(identify)) {
                        // 获取名片识别结果
                        String recognizeResult = intent.getStringExtra("recognize_card_result");
                        String mediaId = intent.getStringExtra("media_id");
                        // 将json串转化为json对象
                        JSONObject jsObj = JsonUtils.toJsonObject(recognizeResult);
                        if (null != jsObj) {
                            // fastjson's getString returns null for a missing key, so a field the
                            // recognizer did not find overwrites the typed value with null.
                            String job = jsObj.getString("POSITION");
                            String email = jsObj.getString("MAIL");
                            String address = jsObj.getString("ADDRESS");
                            String tel = jsObj.getString("MPHONE");
                            String name = jsObj.getString("NAME");
                            String org = jsObj.getString("COMPANY");
                            // 绑定数据
                            fillModelFromInputs(cardUser);
                            // Recognized values replace typed ones field by field; the avatar id
                            // changes only when the broadcast carries a non-empty media_id.
                            CardUserObject model = cardUser;
                            if (!TextUtils.isEmpty(mediaId)) {
                                model.avatarMediaId = mediaId;
                            }
                            // cardProfileObject is non-null here because fillModelFromInputs just
                            // created it if it was absent.
                            model.cardProfileObject.email = email;
                            model.cardProfileObject.address = address;
                            model.name = name;
                            model.cardProfileObject.title = job;
                            model.cardProfileObject.orgName = org;
                            model.tel = tel;
                            bindCardUser(model);
                        }
                    }
                } else if ("action_name_card_select_company".equals(action)) {
                    // A missing org_id extra gives 0, and missing auth flags default to false.
                    String orgName = intent.getStringExtra("org_name");
                    long orgId = intent.getLongExtra("org_id", 0L);
                    String title = intent.getStringExtra("title");
                    boolean isAuthOrg = intent.getBooleanExtra("intent_key_org_authed", false);
                    boolean isAuthTitle = intent.getBooleanExtra("intent_key_title_authed", false);
                    // This branch does not call fillModelFromInputs first, so it has to create the
                    // profile and extension objects itself before writing to them.
                    if (cardUser.cardProfileObject == null) {
                        cardUser.cardProfileObject = new CardProfileObject();
                    }
                    cardUser.cardProfileObject.orgName = orgName;
                    cardUser.cardProfileObject.orgId = orgId;
                    cardUser.cardProfileObject.title = title;
                    if (cardUser.cardProfileObject.cardExtensionObject == null) {
                        cardUser.cardProfileObject.cardExtensionObject = new CardExtensionObject();
                    }
                    cardUser.cardProfileObject.cardExtensionObject.orgAuthed = isAuthOrg;
                    cardUser.cardProfileObject.cardExtensionObject.titleAuthed = isAuthTitle;
                    bindCardUser(cardUser);
                }
            }
        };
        // onReceive acts on only three of the registered actions; broadcasts for the other actions
        // reach it and match no branch.
        IntentFilter filter = new IntentFilter();
        // 相册选择的广播
        filter.addAction("com.workapp.choose.pictire.from.crop");
        // 地区选择
        filter.addAction("selector_region");
        // 账号ID设置
        filter.addAction("com.workapp.did.set.dingtalk.id");
        // 实名认证
        filter.addAction("intent_key_certify_submitted");
        // 工作手机号更新
        filter.addAction("com.alibaba.dingtalk.runtimebase.WORK_MOBILE_UPDATE");
        // 名片设置更新
        filter.addAction("dingCardSettingUpdated");
        // 选择公司
        filter.addAction("action_name_card_select_company");
        // 名片识别成功
        filter.addAction("com.workapp.recognize.card.from.camera");
        // 注册广播
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, filter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        // The save item is always shown in the action bar, and its id is the saveMenuId compared
        // in onOptionsItemSelected.
        MenuItem item = menu.add(Menu.NONE, saveMenuId, Menu.NONE, getString(R.string.save));
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        item.setVisible(true);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        switch (item.getItemId()) {
            case saveMenuId:
                // Visible row values are written into cardUser before the checks, so the checks
                // see what is on screen.
                fillModelFromInputs(cardUser);
                // 校验必要信息
                String validMsg;
                // The first failing check sets the message; for example, with both name and mobile
                // empty, only the name hint is shown.
                if (cardUser == null) {
                    validMsg = getString(R.string.dt_card_card_is_empty);
                } else if (TextUtils.isEmpty(cardUser.name)) {
                    validMsg = getString(R.string.manual_add_people_dlg_name_hint);
                } else if (TextUtils.isEmpty(cardUser.tel)) {
                    validMsg = getString(R.string.manual_add_people_dlg_phone_hint);
                } else {
                    // An empty message means every check passed.
                    validMsg = "";
                }
                // The service call gets a presenter callback holding this view, which is how the
                // save result gets back to the screen.
                if (TextUtils.isEmpty(validMsg)) {
                    // 创建或更新名片
                    NameCardService.Holder.getInstance().createOrUpdateCard(cardUser,
                        new NameCardInfosPresenter$2(presenter, this));
                } else {
                    AppUtils.showToast(validMsg);
                }
                break;
        }
        // The superclass handler runs for every item, including save.
        return super.onOptionsItemSelected(item);
    }

    /**
     * 设置结果并关闭界面
     */
    @Override
    public void finishWithResult() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        // The result intent carries no extras; callers only get RESULT_OK.
        Intent intent = new Intent();
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * 从输入框收集信息到模型
     *
     * @param model 待填充的名片数据
     */
    void fillModelFromInputs(CardUserObject model) {
        // getChildCount counts only the views currently attached, so rows scrolled out of view are
        // not read and their model fields keep their earlier values.
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Each key maps to a single model field, so the map's unspecified iteration order does not
        // affect the result; a repeated key keeps only the last value read.
        Map<String, String> fillData = new HashMap<String, String>();
        for (int i = 0; i < layoutManager.getChildCount(); i++) {
            View child = layoutManager.getChildAt(i);
            BaseViewHolder holder = (BaseViewHolder) recyclerView.getChildViewHolder(child);
            // Holders that do not implement Inputable contribute nothing, and neither does a null
            // input pair.
            if (holder instanceof Inputable) {
                Inputable<Pair2<String, String>> inputable = (Inputable) holder;
                Pair2<String, String> input = inputable.getInput();
                if (null != input) {
                    String key = input.first;
                    String value = input.second;
                    fillData.put(key, value);
                }
            }
        }
        // Created here so the profile-field branches below can write without null checks.
        if (model.cardProfileObject == null) {
            model.cardProfileObject = new CardProfileObject();
        }
        for (String key : fillData.keySet()) {
            String value = fillData.get(key);
            // None of the rows built in onCreate is given this key, so the avatar id normally
            // comes from the upload and scan paths.
            if ("mediaId".equals(key)) {
                model.avatarMediaId = value;
            } else if ("name".equals(key)) {
                model.name = value;
            } else if ("tel".equals(key)) {
                model.tel = value;
            } else if ("job".equals(key)) {
                model.cardProfileObject.title = value;
            } else if ("addr".equals(key)) {
                model.cardProfileObject.address = value;
            } else if ("email".equals(key)) {
                model.cardProfileObject.email = value;
            } else if ("org".equals(key)) {
                // 组织值格式：组织名|组织ID
                String orgName = value;
                // For "Acme|42", orgName becomes "Acme" and orgId becomes 42. For "Acme" or
                // "Acme|", only the name is set and orgId keeps its previous value.
                if (!TextUtils.isEmpty(value)) {
                    if (value.contains("|")) {
                        String[] split = value.split("\\|");
                        if (split.length > 0) {
                            orgName = split[0];
                        }
                        if (split.length > 1) {
                            String orgIdStr = split[1];
                            if (!TextUtils.isEmpty(orgIdStr)) {
                                // The id part is parsed with 0 as the fallback value and is
                                // written only when that part is non-empty.
                                long orgId = NumberUtils.parseLong(orgIdStr, 0L);
                                model.cardProfileObject.orgId = orgId;
                            }
                        }
                    }
                }
                // The name is always written, even when it is null or empty, which clears any
                // earlier org name.
                model.cardProfileObject.orgName = orgName;
            } else if ("introduce".equals(key)) {
                model.cardProfileObject.introduce = value;
            }
        }
    }

    /**
     * 将数据绑定到ui
     *
     * @param object 用户数据
     */
    @Override
    public void bindCardUser(CardUserObject object) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        // A null card is ignored, leaving the rows and cardUser as they were.
        if (null != object) {
            // cardUser is replaced by the given object rather than copied into, so later edits
            // apply to this instance.
            cardUser = object;
            // 绑定头像item
            avatarItem.mediaId = object.avatarMediaId;
            avatarItem.name = object.name;
            // 绑定姓名
            nameItem.value = object.name;
            // 绑定手机号
            telItem.value = object.tel;
            // 绑定职位
            jobItem.value = object.cardProfileObject == null ? null : object.cardProfileObject.title;
            // The job icon state changes only when an extension object exists; without one,
            // showIcon and the listener keep whatever they were set to before.
            if (object.cardProfileObject != null && object.cardProfileObject.cardExtensionObject !=
                null) {
                CardExtensionObject extensionModel = object.cardProfileObject.cardExtensionObject;
                // The badge appears only when the org and the title are both authenticated and a
                // job title is present.
                if (extensionModel.orgAuthed && !TextUtils.isEmpty(jobItem.value) && extensionModel
                    .titleAuthed) {
                    // 添加身份说明图标
                    jobItem.showIcon = true;
                    jobItem.iconClickListener = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AppUtils.showToast(R.string.dt_user_card_info_tips);
                        }
                    };
                } else {
                    jobItem.showIcon = false;
                    jobItem.iconClickListener = null;
                }
            }
            // 绑定邮箱
            emailItem.value = object.cardProfileObject == null ? null : object.cardProfileObject.email;
            // 绑定地址
            addressItem.value = object.cardProfileObject == null ? null : object.cardProfileObject
                .address;
            // 绑定组织信息
            if (object.cardProfileObject == null || TextUtils.isEmpty(object.cardProfileObject
                .orgName)) {
                // An empty org name clears the row, so no "|0" value is ever shown.
                orgItem.value = null;
            } else {
                // An org with no id set yields "Acme|0", which fillModelFromInputs parses back to
                // orgId 0.
                orgItem.value = object.cardProfileObject.orgName + "|" + object.cardProfileObject
                    .orgId;
            }
            // 绑定个人介绍
            introduceItem.value = object.cardProfileObject != null ? object.cardProfileObject
                .introduce : null;
            // 数据变更
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The receiver is unregistered only once the superclass teardown has run, and only if it was
     * created.
     */
    @Override
    protected void onDestroy() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        super.onDestroy();
        if (null != receiver) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        }
    }
}
