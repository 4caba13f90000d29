package com.alibaba.dingtalk.cspace.favorite.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.dingtalkbase.models.dos.space.SpaceDo;
import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.dingtalk.cspace.favorite.viewmodel.FavViewModel;
import com.alibaba.wukong.im.Conversation;

import java.util.ArrayList;
import java.util.List;

import unnamed.SendContentCache;

/**
 * The frame of the favorite lists. Extras: "org_id" and "space_id" (the space of the favorites),
 * "favorite_selection" (SELECTION_BROWSE opens a favorite, SELECTION_PICK hands it back to the
 * screen that asked) and "conversation_model" (the chat that asked). Picks arrive at
 * onMessagesPicked (texts and links) or onSpacePicked (files).
 */
public class FavoriteListBaseActivity extends FavoriteVoiceBaseActivity {
    public static final int SELECTION_BROWSE = 0;
    public static final int SELECTION_PICK = 1;

    /** The list shown, which reloads its favorites. */
    public interface ListController {
        void reload();
    }

    protected Activity hostActivity;
    protected long orgId;
    protected String spaceId;
    protected int favoriteSelection;
    protected Conversation conversationModel;
    public ListController listController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            orgId = intent.getLongExtra("org_id", 0L);
            spaceId = intent.getStringExtra("space_id");
            favoriteSelection = intent.getIntExtra("favorite_selection", SELECTION_BROWSE);
            Object conversation = intent.getSerializableExtra("conversation_model");
            if (conversation instanceof Conversation) {
                conversationModel = (Conversation) conversation;
            }
        }
    }

    public int getFavoriteSelection() {
        return favoriteSelection;
    }

    public long getOrgId() {
        return orgId;
    }

    /** A favorite picked in the list: a file goes back as its space entry, anything else as a message. */
    public void pickFavorite(FavViewModel model) {
        if (model == null) {
            return;
        }
        if (model.getFile() != null) {
            SpaceDo spaceDo = new SpaceDo();
            spaceDo.spaceId = model.getFile().getSpaceId();
            spaceDo.fileId = model.getFile().getServerId();
            spaceDo.fileName = model.getFile().getName();
            spaceDo.orgId = orgId > 0 ? String.valueOf(orgId) : null;
            onSpacePicked(spaceDo);
            return;
        }
        IMInterface.SendMessageObject message = new IMInterface.SendMessageObject();
        if (model.getViewType() == FavViewModel.TYPE_LINK && !TextUtils.isEmpty(model.getUrl())) {
            IMInterface.LinkMessageObject link = new IMInterface.LinkMessageObject();
            link.url = model.getUrl();
            link.title = model.getText();
            link.text = model.getText();
            message.messageType = 3;
            message.messageData = link;
        } else {
            message.messageType = 1;
            message.messageData = model.getText();
        }
        List<IMInterface.SendMessageObject> messages = new ArrayList<IMInterface.SendMessageObject>();
        messages.add(message);
        onMessagesPicked(messages);
    }

    /**
     * A send asked of this screen: the message of the content type, with the content that was
     * cached for it (fromCache) — the conversations cached with it stay for the chat that sends.
     */
    protected void openPicker(int contentType, boolean fromCache, boolean withConversations) {
        String content = fromCache ? SendContentCache.getInstance().getString("favorite_send_content_cache") : null;
        if (TextUtils.isEmpty(content)) {
            return;
        }
        IMInterface.SendMessageObject message = new IMInterface.SendMessageObject();
        message.messageType = contentType;
        message.messageData = content;
        List<IMInterface.SendMessageObject> messages = new ArrayList<IMInterface.SendMessageObject>();
        messages.add(message);
        onMessagesPicked(messages);
    }

    protected void onMessagesPicked(List<IMInterface.SendMessageObject> sendMessageObjects) {
    }

    protected void onSpacePicked(SpaceDo spaceDo) {
    }
}
