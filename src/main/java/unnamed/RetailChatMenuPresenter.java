/*
 * Sets up the retail variant of a chat screen: a header banner, a watermarked background, voice
 * input and an add-app panel whose items are each gated by the conversation's feature set. The
 * photo item opens the photo picker, while the video and location items use listeners passed to
 * the constructor. The phone, goods, coupon, content and quick-reply items and the call button log
 * a click and share one flow. That flow gets the peer's profile from cache or by an async fetch,
 * then keeps the organizations the peer and the current user both belong to. One organization is
 * chosen directly or through a dialog, stored in currentOrgId, and then openFeature runs. After
 * disable() that flow stops before an organization is chosen.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.dingtalkbase.dialog.ActionMenuDialog;
import com.alibaba.android.dingtalkbase.models.AddAppContainer;
import com.alibaba.android.dingtalkbase.widgets.WaterDrawable;
import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog;
import com.alibaba.android.dingtalkbase.widgets.views.InputPanelView;
import com.alibaba.android.dingtalkim.IMBaseActivity;
import com.alibaba.android.dingtalkim.activities.ChatMsgActivity;
import com.alibaba.android.dingtalkim.video.VideoCompressWorkImpl;
import com.alibaba.dingtalk.launcherbase.MainModuleInterface;
import com.alibaba.dingtalk.runtimebase.LightAppRuntimeReverseInterface;
import com.alibaba.dingtalk.telebase.TelConfInterface;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.statistics.Statistics;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.wukong.im.Conversation;
import com.pnf.dex2jar4;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public class RetailChatMenuPresenter extends BaseChatPresenter {
    /**
     * Set by disable(); navigateByType checks it on entry, so clicks are still logged and profiles
     * still fetched, but nothing opens afterwards.
     */
    private boolean disabled;
    /**
     * Logs the click with an isretail=true argument, then opens the photo picker from the context,
     * which must be an Activity for the cast to succeed.
     */
    private View.OnClickListener photoClickListener = new View.OnClickListener() {
        @Override
        public final void onClick(View view) {
            dex2jar4.b(dex2jar4.a() ? 1 : 0);
            Map<String, String> municationArgs = new HashMap<>();
            municationArgs.put("isretail", "true");
            ((Statistics) Doraemon.getArtifact("STATISTICS")).ctrlClicked("chat_photo_button_click", municationArgs);
            MainModuleInterface.getInstance().openPhotoPicker((Activity) RetailChatMenuPresenter.this.context, true, true, true, ChatMsgActivity.emptyTag, 8, true, true, true, true, new VideoCompressWorkImpl());
        }
    };
    /**
     * Supplied by the constructor and may be null; it is handed to the video item unchanged.
     */
    private View.OnClickListener videoClickListener;
    /**
     * Uses the same type code (1) as onCallClick, so the menu item and the call button behave
     * alike.
     */
    private View.OnClickListener telClickListener = new View.OnClickListener() {
        @Override
        public final void onClick(View view) {
            dex2jar4.b(dex2jar4.a() ? 1 : 0);
            CallbackProxyFactory.getStatistics().ctrlClicked("retail_im_msglist_detail_chatmore_tel");
            RetailChatMenuPresenter.this.fetchProfileAndNavigate(1);
        }
    };
    private View.OnClickListener goodsClickListener = new View.OnClickListener() {
        @Override
        public final void onClick(View view) {
            dex2jar4.b(dex2jar4.a() ? 1 : 0);
            CallbackProxyFactory.getStatistics().ctrlClicked("retail_im_msglist_detail_chatmore_goods");
            RetailChatMenuPresenter.this.fetchProfileAndNavigate(2);
        }
    };
    private View.OnClickListener couponClickListener = new View.OnClickListener() {
        @Override
        public final void onClick(View view) {
            dex2jar4.b(dex2jar4.a() ? 1 : 0);
            CallbackProxyFactory.getStatistics().ctrlClicked("retail_im_msglist_detail_chatmore_coupon");
            RetailChatMenuPresenter.this.fetchProfileAndNavigate(3);
        }
    };
    private View.OnClickListener contentClickListener = new View.OnClickListener() {
        @Override
        public final void onClick(View view) {
            dex2jar4.b(dex2jar4.a() ? 1 : 0);
            CallbackProxyFactory.getStatistics().ctrlClicked("retail_im_msglist_detail_contentcenter");
            RetailChatMenuPresenter.this.fetchProfileAndNavigate(4);
        }
    };
    /**
     * Supplied by the constructor and may be null; it is handed to the location item unchanged.
     */
    private View.OnClickListener gisAddAppClickListener;
    private View.OnClickListener shortcutClickListener = new View.OnClickListener() {
        @Override
        public final void onClick(View view) {
            dex2jar4.b(dex2jar4.a() ? 1 : 0);
            CallbackProxyFactory.getStatistics().ctrlClicked("customer_massage_Shortcut_edit_click");
            RetailChatMenuPresenter.this.fetchProfileAndNavigate(5);
        }
    };
    /**
     * Set by the owner of this presenter. It is invoked for the quick-reply type (5), and when it
     * is null that item does nothing after choosing an organization.
     */
    public ClickCallback clickCallback;
    /**
     * Organization chosen by navigateByType, read by openFeature and buildUrlWithParams to get the
     * corp id and staff id. It starts at 0 and keeps its last value between clicks.
     */
    private long currentOrgId;
    private static final String tag = RetailChatMenuPresenter.class.getSimpleName();

    public interface ClickCallback {
        void onClick();
    }

    @Override
    public final void addHeader(ViewGroup viewGroup) {
        dex2jar4.b(dex2jar4.a() ? 1 : 0);
        // A null container is ignored. Otherwise a white, centered 13-unit text banner is added,
        // as wide as the parent and 30dp tall, and the container is made visible.
        if (viewGroup != null) {
            TextView textView = new TextView(this.context);
            textView.setBackgroundColor(this.context.getResources().getColor(android.R.color.white));
            textView.setText(this.context.getString(R.string.dt_im_chat_talk_with_custom));
            textView.setTextSize(1, 13.0f);
            textView.setTextColor(ColorUtils.getColor(this.context, R.color.ui_common_level1_text_color));
            textView.setGravity(17);
            viewGroup.setVisibility(0);
            viewGroup.addView(textView, new ViewGroup.LayoutParams(-1, AppUtils.dp2px(this.context, 30.0f)));
        }
    }

    @Override
    public final void setupInputPanel(InputPanelView inputPanelView) {
        // The panel must not be null; this presenter only turns on voice recording.
        inputPanelView.setVoiceRecord(true);
    }

    public RetailChatMenuPresenter(Context context, Conversation conversation, @Nullable View.OnClickListener onVideoClickListener, @Nullable View.OnClickListener onGisAddAppClickListener) {
        super(context, conversation);
        this.videoClickListener = onVideoClickListener;
        this.gisAddAppClickListener = onGisAddAppClickListener;
    }

    /**
     * Builds a watermark from the account's watermark text over the chat background color. API 16
     * and later use setBackground; older versions use setBackgroundDrawable. With a null imageView
     * the drawable is built but not used.
     */
    @Override
    public final void setWaterMark(ImageView imageView) {
        dex2jar4.b(dex2jar4.a() ? 1 : 0);
        WaterDrawable waterDrawable = new WaterDrawable(this.context);
        waterDrawable.watermarkText = UserAccountManager.getInstance().getWatermarkText();
        waterDrawable.setBgColor(ColorUtils.getColor(this.context, R.color.chat_bg_color));
        if (imageView != null) {
            if (Build.VERSION.SDK_INT >= 16) {
                imageView.setBackground(waterDrawable);
            } else {
                imageView.setBackgroundDrawable(waterDrawable);
            }
            imageView.setVisibility(0);
        }
    }

    @Override
    public final boolean addMenuItems(AddAppContainer addAppContainer) {
        dex2jar4.b(dex2jar4.a() ? 1 : 0);
        // Existing items are cleared first, so calling this again rebuilds the list instead of
        // adding duplicates.
        if (addAppContainer == null) {
            addAppContainer = new AddAppContainer(this.context);
        } else if (addAppContainer.getItems() != null) {
            addAppContainer.clearItems();
        }
        // Each item is added only when there is no feature set or the feature set allows that
        // item's id. The order of the checks is the order of the items in the panel.
        if (this.featureSet == null || this.featureSet.isAllowed(1)) {
            addAppContainer.addPhotoItem(false, this.photoClickListener, null);
        }
        if (this.featureSet == null || this.featureSet.isAllowed(18)) {
            addAppContainer.addItem(R.string.icon_phone_fill, R.string.dt_conference_bizcall_name, false, this.telClickListener, null);
        }
        if (this.featureSet == null || this.featureSet.isAllowed(3)) {
            addAppContainer.addVideoItem(false, this.videoClickListener, null);
        }
        if (this.featureSet == null || this.featureSet.isAllowed(19)) {
            addAppContainer.addItem(R.string.icon_quickreply_fill, R.string.dt_im_quick_reply_item_text, false, this.shortcutClickListener, null);
        }
        if (this.featureSet == null || this.featureSet.isAllowed(20)) {
            addAppContainer.addItem(R.string.icon_shop_fill, R.string.dt_im_cspace_shop_item, false, this.goodsClickListener, null);
        }
        if (this.featureSet == null || this.featureSet.isAllowed(21)) {
            addAppContainer.addItem(R.string.icon_coupon_fill, R.string.dt_im_cspace_coupon, false, this.couponClickListener, null);
        }
        // The content item needs both a remote switch, which defaults to false, and feature id 22.
        if (ContactInterface.getInstance().getBooleanSwitch("im_switch_tao_panel_add_content", false) && (this.featureSet == null || this.featureSet.isAllowed(22))) {
            addAppContainer.addItem(R.string.icon_content_fill, R.string.dt_im_cspace_content_item, false, this.contentClickListener, null);
        }
        if (this.featureSet == null || this.featureSet.isAllowed(12)) {
            addAppContainer.addLocationItem(false, this.gisAddAppClickListener, null);
        }
        return true;
    }

    /**
     * Runs the same phone flow as the menu item, logged under its own statistics key.
     */
    @Override
    public final boolean onCallClick() {
        dex2jar4.b(dex2jar4.a() ? 1 : 0);
        CallbackProxyFactory.getStatistics().ctrlClicked("retail_im_msglist_detail_call");
        fetchProfileAndNavigate(1);
        return true;
    }

    @Override
    public final boolean isSwitchable() {
        return false;
    }

    @Override
    public final void disable() {
        this.disabled = true;
    }

    /**
     * The type code is one of openFeature's cases. A cached profile is used at once. Otherwise the
     * profile is fetched asynchronously and navigation happens in the callback, or it does not
     * happen at all.
     */
    private void fetchProfileAndNavigate(final int type) {
        dex2jar4.b(dex2jar4.a() ? 1 : 0);
        UserProfileObject profileObject = ContactInterface.getInstance().getCachedUserProfile(this.conversation.getPeerId());
        if (profileObject == null) {
            AsyncCallback listener = new AsyncCallback() {
                @Override
                public final void onDataReceived(Object obj) {
                    dex2jar4.b(dex2jar4.a() ? 1 : 0);
                    UserProfileObject userProfileObject = (UserProfileObject) obj;
                    // The result is discarded when it is null, when the conversation is gone, or
                    // when its uid is not the conversation's peer. These cases are only logged
                    // with the type code, and the user sees nothing.
                    if (userProfileObject == null || RetailChatMenuPresenter.this.conversation == null || RetailChatMenuPresenter.this.conversation.getPeerId() != userProfileObject.uid) {
                        Logger4.error("im", null, AppStringUtils.concat(RetailChatMenuPresenter.tag, "EventType:", String.valueOf(type), "ErrorType:Null"));
                        return;
                    }
                    RetailChatMenuPresenter.this.navigateByType(type, userProfileObject);
                }

                @Override
                public final void onProgress(Object obj, int progress) {
                }

                @Override
                public final void onException(String code, String reason) {
                    dex2jar4.b(dex2jar4.a() ? 1 : 0);
                    // Fetch failures are only logged with the type code and the error code.
                    Logger4.error("im", null, AppStringUtils.concat(RetailChatMenuPresenter.tag, "EventType:", String.valueOf(type), "ErrorType:", code));
                }
            };
            // The callback is wrapped through CallbackProxyFactory only when the context is an
            // IMBaseActivity; otherwise the plain listener is used.
            if (this.context != null && this.context instanceof IMBaseActivity) {
                listener = CallbackProxyFactory.createProxy(listener, AsyncCallback.class, (IMBaseActivity) this.context);
            }
            ContactInterface.getInstance().fetchUserProfile(this.conversation.getPeerId(), listener);
            return;
        }
        navigateByType(type, profileObject);
    }

    /**
     * Finds the organizations shared by the peer, read from the memberOrgIdList in the profile's
     * org info JSON, and by the current user. Example: peer [3, 7, 9] and user [7, 9] give [7, 9],
     * so a dialog lists both names, and picking index 1 sets currentOrgId to 9. If there are no
     * shared organizations, or the JSON cannot be parsed, nothing happens.
     */
    private void navigateByType(final int type, @NotNull UserProfileObject userProfileObject) {
        if (!this.disabled) {
            String orgInfoJson = userProfileObject.orgInfoStr;
            final List<Long> orgIdList = ContactInterface.getInstance().getCurrentUserProfile().orgIdList;
            JSONArray idArray = null;
            try {
                // A parse failure is only printed and leaves idArray null, which skips everything
                // below.
                idArray = JsonUtils.parseObject(orgInfoJson).getJSONArray("memberOrgIdList");
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (idArray != null && idArray.size() > 0 && orgIdList != null && orgIdList.size() > 0) {
                final List<Long> resultIdList = new ArrayList<>();
                List<ActionMenuDialog.MenuWrapper> menus = new ArrayList<>();
                int index = 0;
                while (index < idArray.size()) {
                    Object idSrc = idArray.get(index);
                    Long id = 0L;
                    // The elements may be Integer or Long. Integers are widened because
                    // List<Long>.contains compares with equals, and Integer 7 never equals Long 7.
                    // Null or other types become 0L.
                    if (idSrc != null) {
                        if (idSrc instanceof Integer) {
                            id = Long.valueOf((long) ((Integer) idSrc).intValue());
                        } else if (idSrc instanceof Long) {
                            id = (Long) idSrc;
                        }
                    }
                    // The peer's order is kept, so menu index i and resultIdList index i refer to
                    // the same organization.
                    if (orgIdList.contains(id)) {
                        resultIdList.add(id);
                        menus.add(new ActionMenuDialog.MenuWrapper(null, UserAccountManager.getInstance().getOrgName(id.longValue())));
                    }
                    index++;
                }
                // With exactly one shared organization there is nothing to choose, so the feature
                // opens at once.
                if (resultIdList.size() == 1) {
                    this.currentOrgId = resultIdList.get(0).longValue();
                    openFeature(type);
                } else if (resultIdList.size() > 1) {
                    // several shared organizations: let the user pick one first
                    ActionMenuDialog actionMenuDialog = new ActionMenuDialog(this.context, new ActionMenuDialog.OnMenuClickListener() {
                        @Override
                        public final void onMenuClick(DialogInterface dialogInterface, int which) {
                            dex2jar4.b(dex2jar4.a() ? 1 : 0);
                            // The chosen menu index maps back through resultIdList. The disabled
                            // flag is not checked again here, so a dialog already showing still
                            // opens the feature.
                            RetailChatMenuPresenter.this.currentOrgId = resultIdList.get(which).longValue();
                            RetailChatMenuPresenter.this.openFeature(type);
                        }
                    });
                    actionMenuDialog.setMenus(menus);
                    actionMenuDialog.show();
                }
            }
        }
    }

    // 1: call, 2: goods, 3: coupon, 4: content center, 5: quick reply
    private void openFeature(int type) {
        dex2jar4.b(dex2jar4.a() ? 1 : 0);
        switch (type) {
            case 1:
                // The call starts only when the context is an Activity; otherwise case 1 does
                // nothing.
                if (this.context instanceof Activity) {
                    TelConfInterface.getInstance().startCallInCorp((Activity) this.context, this.conversation, ConversationUtils.getCorpId(this.currentOrgId));
                    return;
                }
                return;
            case 2:
                String goodsUrl = "https://retail.example/messageGoods";
                // The base address depends on the contact environment: ENV_PRE and 0 each have
                // their own, and any other value uses the first one.
                if (ContactInterface.getInstance().getEnvironment() == ContactInterface.ENV_PRE) {
                    goodsUrl = "https://pre-retail.example/messageGoods";
                } else if (ContactInterface.getInstance().getEnvironment() == 0) {
                    goodsUrl = "http://retail.daily.example/messageGoods";
                }
                String goodsNavUrl = buildUrlWithParams(goodsUrl);
                // An empty result means buildUrlWithParams found no corp id and has already shown
                // its dialog, so no web view opens.
                if (!TextUtils.isEmpty(goodsNavUrl)) {
                    Bundle goodsBundle = new Bundle();
                    goodsBundle.putString("url", goodsNavUrl);
                    LightAppRuntimeReverseInterface.getInterfaceImpl().navToCommonWebView(this.context, goodsBundle, 268435456);
                    return;
                }
                return;
            case 3:
                String couponUrl = "https://retail.example/messageCoupon";
                if (ContactInterface.getInstance().getEnvironment() == ContactInterface.ENV_PRE) {
                    couponUrl = "https://pre-retail.example/messageCoupon";
                } else if (ContactInterface.getInstance().getEnvironment() == 0) {
                    couponUrl = "http://retail.daily.example/messageCoupon";
                }
                String couponNavUrl = buildUrlWithParams(couponUrl);
                if (!TextUtils.isEmpty(couponNavUrl)) {
                    Bundle couponBundle = new Bundle();
                    couponBundle.putString("url", couponNavUrl);
                    LightAppRuntimeReverseInterface.getInterfaceImpl().navToCommonWebView(this.context, couponBundle, 268435456);
                    return;
                }
                return;
            case 4:
                String contentUrl = "https://retail.example/daogouContentSend";
                // Same environment choice and web view steps as the goods and coupon cases, for
                // the content page.
                if (ContactInterface.getInstance().getEnvironment() == ContactInterface.ENV_PRE) {
                    contentUrl = "https://pre-retail.example/daogouContentSend";
                } else if (ContactInterface.getInstance().getEnvironment() == 0) {
                    contentUrl = "https://pre-retail.example/daogouContentSend";
                }
                String contentNavUrl = buildUrlWithParams(contentUrl);
                if (!TextUtils.isEmpty(contentNavUrl)) {
                    Bundle contentBundle = new Bundle();
                    contentBundle.putString("url", contentNavUrl);
                    LightAppRuntimeReverseInterface.getInterfaceImpl().navToCommonWebView(this.context, contentBundle, 268435456);
                    return;
                }
                return;
            case 5:
                // Quick reply is left to the owner through clickCallback.
                if (this.clickCallback != null) {
                    this.clickCallback.onClick();
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Nullable
    private String buildUrlWithParams(String src) {
        dex2jar4.b(dex2jar4.a() ? 1 : 0);
        String corpId = ConversationUtils.getCorpId(this.currentOrgId);
        if (corpId == null) {
            DDAppCompatAlertDialog.Builder builder = new DDAppCompatAlertDialog.Builder(this.context);
            builder.setTitle(this.context.getString(R.string.dt_im_newretail_dissolve_relationship_error)).setCancelable(true).setPositiveButton(this.context.getText(R.string.dt_common_i_know), new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface dialogInterface, int which) {
                    dialogInterface.dismiss();
                }
            });
            builder.setAutoDismiss(true);
            // Any exception thrown while showing the dialog is only printed, and null is still
            // returned.
            try {
                builder.show().setCanceledOnTouchOutside(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
        Uri uri = Uri.parse(src);
        return uri.buildUpon().appendQueryParameter("taobaoId", RetailParamUtils.toTaobaoId(this.conversation.getPeerId())).appendQueryParameter("cId", RetailParamUtils.toCid(this.conversation)).appendQueryParameter("currentStaffId", RetailParamUtils.toStaffId(this.currentOrgId)).appendQueryParameter("corpId", corpId).appendQueryParameter("dd_func_wk", "true").build().toString();
    }
}
