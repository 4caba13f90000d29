/*
 * Shows the screen confirming that a bot was added, with its avatar, its name and a fixed guide
 * image. The bot comes either as a whole object in the intent or only as an id. With only an id,
 * onAttachedToWindow fetches it through BotManager, stores it in mBot, shows the content, fills
 * the views and rebuilds the options menu. The menu's single item appears once the bot has a
 * conversation: it opens that chat by cid, or otherwise closes the screen. Analytics events carry
 * the group id taken from the intent's conversation extra, plus the bot's template id and uid.
 */
package com.alibaba.android.dingtalkim.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.dingtalkbase.widgets.AvatarImageView;
import com.alibaba.android.dingtalkim.IMBaseActivity;
import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.android.dingtalkim.base.model.BotModelObject;
import com.alibaba.dingtalk.runtimebase.web.WebViewInterface;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.eventbus.EventButler;
import com.alibaba.doraemon.image.ImageMagician;
import com.alibaba.wukong.im.Conversation;
import com.laiwang.protocol.media.MediaId;
import com.laiwang.protocol.media.MediaIdEncodingException;
import com.laiwang.protocol.media.MediaIdManager;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import unnamed.AppUtils;
import unnamed.BotManager;
import unnamed.CallbackProxyFactory;
import unnamed.AsyncCallback;
import unnamed.ImageThumbnailUrlBuilder;
import com.alibaba.android.rimet.R;

public class AddRobotCompleteActivity extends IMBaseActivity implements View.OnClickListener {
    /**
     * Set from the intent extra in onCreate, or later from the fetch result; it stays null until a
     * fetch succeeds when only an id was passed.
     */
    BotModelObject mBot;
    LinearLayout mLlContent;
    /**
     * Comes from mBot when present, otherwise from the "botId" long extra, which defaults to 0 and
     * then counts as invalid.
     */
    private long mBotId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_robot_complete);

        mBot = (BotModelObject) getIntent().getSerializableExtra("intent_key_robot_object");
        if (mBot != null) {
            mBotId = mBot.botId;
        } else {
            mBotId = getIntent().getLongExtra("botId", 0);
        }
        // Both branches fall through to the page-enter event below, so it is recorded even when
        // the screen closes at once.
        if (!isBotIdValid()) {
            finish();
        } else {
            setTitle("");
            // Assigned only on the valid-id path; onAttachedToWindow checks the id first, so it
            // never reaches this field when the id is invalid.
            mLlContent = (LinearLayout) findViewById(R.id.ll_content);
            loadRobotInfo();
        }
        trackEvent("im_bot_adding_finish_page_enter", null);
    }

    /**
     * Does nothing while mBot is null, which is why the fetch callback calls it again after
     * storing the fetched bot.
     */
    final void loadRobotInfo() {
        if (mBot != null) {
            AvatarImageView avatarImageView = (AvatarImageView) findViewById(R.id.robot_avatar);
            avatarImageView.setAvatar(mBot.name, mBot.icon);
            TextView tvRobotName = (TextView) findViewById(R.id.tv_robot_name);
            tvRobotName.setText(mBot.name);

            String thumbLrUrl = "";
            // A fixed media id, so the guide image is the same for every bot.
            String thumbnail = "@lALOkYNql80C280EHQ";
            try {
                // Parsing gives the image width and height; a MediaIdEncodingException skips the
                // guide image entirely, because it is caught at the end of this method.
                MediaId mediaId = MediaIdManager.transferToMediaIdObj(thumbnail);
                if (mediaId != null) {
                    thumbLrUrl = MediaIdManager.transferToHttpUrl(thumbnail);
                }
                // An image larger than 1080 on either side is requested as a thumbnail bounded to
                // 1080x1080, so a 2000x1500 source gets a bounded thumbnail URL; a 900x600 one
                // keeps the full URL.
                if (mediaId != null && (mediaId.getWidth() > 1080 || mediaId.getHeight() > 1080)) {
                    thumbLrUrl = ImageThumbnailUrlBuilder.getInstance().buildThumbnailUrl(thumbLrUrl, 1080, 1080);
                }
                final String imageUrl = thumbLrUrl;
                final MediaId mediaId2 = mediaId;
                final ImageView view = (ImageView) findViewById(R.id.iv_pc_guide);
                // Posting to the view defers the work until after layout, so getMeasuredWidth
                // returns the real width rather than 0.
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        // scale the guide image to the view width, keeping its aspect ratio
                        if (mediaId2.getWidth() > 0 && mediaId2.getHeight() > 0) {
                            // Keeps the aspect ratio with integer math, e.g. measured width 1000
                            // and a 1080x540 image give 1000*540/1080 = 500 pixels.
                            int currentHeight = view.getMeasuredWidth() * mediaId2.getHeight() / mediaId2.getWidth();
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, currentHeight);
                            params.topMargin = AppUtils.dp2px(AddRobotCompleteActivity.this, 10.0f);
                            view.setLayoutParams(params);
                        }
                        // If no image artifact is registered, the layout is still resized but no
                        // image is loaded.
                        ImageMagician imageMagician = (ImageMagician) Doraemon.getArtifact("IMAGE");
                        if (imageMagician != null) {
                            imageMagician.setImageDrawable(view, imageUrl, null, 0, false,
                                    false, null);
                        }
                    }
                });
            } catch (MediaIdEncodingException ignored) {
            }
        }
    }

    /**
     * A missing extra yields 0, and 0 or any negative id is rejected.
     */
    private boolean isBotIdValid() {
        return mBotId > 0;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!isBotIdValid()) {
            return;
        }
        // When the object came with the intent, onCreate has already filled the views, so the
        // content only needs to be made visible.
        if (mBot != null) {
            mLlContent.setVisibility(View.VISIBLE);
        } else {
            showLoadingDialog();
            // The callback is wrapped by EventButler.newCallback together with this activity, and
            // the loading dialog stays up until either onDataReceived or onException dismisses it.
            BotManager.getInstance().getBotById(mBotId, ((EventButler) Doraemon.getArtifact("EVENTBUTLER"))
                    .newCallback(new AsyncCallback<BotModelObject>() {
                        @Override
                        public void onDataReceived(BotModelObject data) {
                            dismissLoadingDialog();
                            // mBot is set before loadRobotInfo because that method reads it;
                            // supportInvalidateOptionsMenu then rebuilds the menu now that
                            // mBot.conv may be known. Null data only dismisses the dialog and
                            // leaves the content hidden.
                            if (data != null) {
                                mBot = data;
                                mLlContent.setVisibility(View.VISIBLE);
                                loadRobotInfo();
                                supportInvalidateOptionsMenu();
                            }
                        }

                        @Override
                        public void onProgress(BotModelObject data, int progress) {

                        }

                        @Override
                        public void onException(String code, String reason) {
                            dismissLoadingDialog();
                            AppUtils.showErrorToast(code, reason);
                        }
                    }, AsyncCallback.class, this));
        }

    }

    @Override
    public void onClick(View v) {
        // Only the setting_qa view is handled, and the click is tracked whether or not a guide URL
        // exists.
        if (v.getId() == R.id.setting_qa) {
            if (!TextUtils.isEmpty(mBot.mobileGuideURL)) {
                WebViewInterface.getInstance().openUrl(this, mBot.mobileGuideURL, null);
            }
            trackEvent("im_bot_adding_finish_faqlink_click", null);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Item id 1 is added only when the bot has a conversation, so before the fetch finishes
        // the menu is empty until the invalidate call rebuilds it.
        if (mBot != null && mBot.conv != null) {
            menu.add(Menu.NONE, 1, 0, R.string.dt_robot_menu_add_finished).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            return super.onCreateOptionsMenu(menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        switch (item.getItemId()) {
            case 1:
                // Needs a non-empty cid to open the bot's chat; without one the item simply closes
                // this screen.
                if (mBot != null && mBot.conv != null && !TextUtils.isEmpty(mBot.conv.cid)) {
                    IMInterface.getInstance().navigateToChat(this, mBot.conv.cid, null, true);
                } else {
                    finish();
                }
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    private void trackEvent(String tag, Map<String, String> param) {
        if (TextUtils.isEmpty(tag)) {
            return;
        }
        Map<String, String> extraMap = new HashMap<String, String>();

        Serializable serializableConv = null;
        String convId = null;
        Intent intent = getIntent();
        // The extra counts only if it is a Conversation; any other serializable value leaves the
        // group id out of the event.
        if (intent != null && intent.hasExtra("conversation")) {
            serializableConv = intent.getSerializableExtra("conversation");
            if (serializableConv instanceof Conversation) {
                Conversation conversation = (Conversation) serializableConv;
                convId = conversation.conversationId();
            }
        }
        if (!TextUtils.isEmpty(convId)) {
            extraMap.put("ding_group_id", convId);
        }

        if (mBot != null) {
            // Both values are turned into strings with String.valueOf; note that botUid is
            // reported here, not botId.
            extraMap.put("bots_template_id", String.valueOf(mBot.templateId));
            extraMap.put("bots_id", String.valueOf(mBot.botUid));
        }
        // The page-enter tag and the link-click tag are both reported through ctrlClicked with the
        // same extra map.
        CallbackProxyFactory.getInstance().ctrlClicked(tag, extraMap);
    }
}
