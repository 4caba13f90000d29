/*
 * Draws a text watermark as the background of a chat's watermark view. The constructor reads the
 * conversation and the view from its two providers; any failure, such as a null argument, leaves
 * the presenter disabled instead of throwing. updateWaterMark derives a company id from the
 * conversation's extensions, decides from contact settings, org settings and the realm config
 * whether to show a mark, and then either draws the mark text through drawWaterMark or clears the
 * background through setViewBackground.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.model.OrgSettingsObject;
import com.alibaba.android.dingtalkbase.config.RealmConfig;
import com.alibaba.android.dingtalkbase.widgets.WaterDrawable;
import com.alibaba.doraemon.utils.Preconditions;
import com.alibaba.wukong.im.Conversation;
import com.pnf.dex2jar4;

public final class WaterMarkPresenter implements WaterMarkContract {
    private Context context;
    private Conversation conversation;
    private View waterMarkView;
    /**
     * True only when the constructor got a context, a conversation and a view; while it is false,
     * showWaterMark does nothing.
     */
    private boolean enabled;

    public interface ConversationModel {
        Conversation getConversation();
    }

    public interface WaterMarkView {
        View getWaterMarkView();
    }

    public WaterMarkPresenter(Context context, ConversationModel model, WaterMarkView view) {
        try {
            this.context = Preconditions.checkNotNull(context, "context == null");
            this.conversation = Preconditions.checkNotNull(model, "model == null").getConversation();
            Preconditions.checkNotNull(conversation, "mConversationObject = null");

            this.waterMarkView = Preconditions.checkNotNull(view, "view == null").getWaterMarkView();
            Preconditions.checkNotNull(waterMarkView, "mIvWaterMark = null");

            this.enabled = true;
        } catch (Throwable throwable) {
            this.enabled = false;
        }
    }

    @Override
    public void showWaterMark() {
        if (!enabled) {
            return;
        }

        // Zero makes drawWaterMark use the default watermark color resource.
        updateWaterMark(0);
    }

    /**
     * Does not check enabled and dereferences conversation and waterMarkView, so it needs a
     * presenter whose constructor succeeded.
     */
    public void updateWaterMark(int textColor) {
        dex2jar4.b(dex2jar4.a() ? 1 : 0);
        long companyId = 0;

        // The id extension takes priority over orgId; Long.valueOf throws NumberFormatException on
        // a non-numeric value.
        if (conversation.extension("id") != null) {
            companyId = Long.valueOf(conversation.extension("id"));
        } else if (conversation.extension("orgId") != null) {
            companyId = Long.valueOf(conversation.extension("orgId"));
        }

        // The view is made visible in every case; a hidden mark is done by clearing the
        // background.
        waterMarkView.setVisibility(View.VISIBLE);

        boolean showWaterMark = true;
        // showWaterMark starts true and is cleared when the global chat switch is off, when the
        // user is not a member of the company, or when the config is missing or its flag for the
        // chat kind is 0: the inner-chat flag for company chats, the normal-chat flag for type 2
        // and the single-chat flag otherwise.
        if (ContactInterface.getInstance().isChatWaterMarkEnabled()) {
            if (companyId > 0) {
                if (ContactInterface.getInstance().isOrgMember(companyId)) {
                    RealmConfig config = RealmConfigHolder.getInstance().config;
                    if (config == null || config.isShowInnerChatWaterMark == 0) {
                        showWaterMark = false;
                    }
                } else {
                    showWaterMark = false;
                }
            } else if (conversation != null) {
                if (conversation.type() == 2) {
                    RealmConfig config = RealmConfigHolder.getInstance().config;
                    if (config == null || config.isShowNormalChatWaterMark == 0) {
                        showWaterMark = false;
                    }
                } else {
                    RealmConfig config = RealmConfigHolder.getInstance().config;
                    if (config == null || config.isShowSingleChatWaterMark == 0) {
                        showWaterMark = false;
                    }
                }
            } else {
                showWaterMark = false;
            }
        } else {
            showWaterMark = false;
        }

        // For company chats the org's groupWaterMark setting alone is enough to draw; for example
        // companyId 5 with groupWaterMark true draws even when showWaterMark is false.
        if (companyId > 0) { // 与企业绑定
            OrgSettingsObject orgSetting = UserAccountManager.getInstance()
                                                                   .getOrganizationSettings(companyId);
            if (orgSetting != null && orgSetting.groupWaterMark || showWaterMark) {

                String markText = UserAccountManager.getInstance().getOrgWaterMarkText(companyId);
                // Empty org text falls back to the user's watermark text.
                if (TextUtils.isEmpty(markText)) {
                    markText = UserAccountManager.getInstance().getUserWaterMarkText();
                }

                drawWaterMark(markText, textColor);
            } else {
                setViewBackground(waterMarkView, null);
            }
        } else { // 与个人绑定

            // Personal chats depend only on showWaterMark.
            if (showWaterMark) {
                drawWaterMark(UserAccountManager.getInstance().getUserWaterMarkText(), textColor);
            } else {
                setViewBackground(waterMarkView, null);
            }
        }
    }

    @SuppressLint("NewApi")
    private void drawWaterMark(String userName, int textColor) {
        dex2jar4.b(dex2jar4.a() ? 1 : 0);
        // 要分两个平台处理
        if (AppUtils.isSdkAtLeast(16)) {
            WaterDrawable wd = new WaterDrawable(context);
            wd.subText = UserAccountManager.getInstance().getWaterMarkSubText();
            int textColor2 = textColor;
            // A textColor of 0 means the default watermark color resource.
            if (textColor2 == 0) {
                textColor2 = context.getResources()
                                    .getColor(R.color.chat_bg_water_color);
            }

            wd.setBackgroundRes(android.R.color.transparent);
            wd.setText(userName);
            wd.textColor = textColor2;

            setViewBackground(waterMarkView, wd);
        } else {
            Bitmap bitmap = WaterMarkUtils.createWaterMarkBitmap(
                    context,
                    userName,
                    UserAccountManager.getInstance().getWaterMarkSubText(),
                    textColor != 0 ? textColor : context.getResources()
                                   .getColor(R.color.chat_bg_water_color),
                    context.getResources()
                                   .getColor(R.color.chat_bg_color));
            Drawable drawable = new BitmapDrawable(bitmap);
            ((BitmapDrawable) drawable).setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
            setViewBackground(waterMarkView, drawable);
        }
    }

    @SuppressLint("NewApi")
    private static void setViewBackground(View v, Drawable background) {
        if (v != null) {
            if (android.os.Build.VERSION.SDK_INT >= 16) {
                v.setBackground(background);
            } else {
                v.setBackgroundDrawable(background);
            }
        }
    }

}
