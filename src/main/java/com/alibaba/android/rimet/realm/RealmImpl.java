/*
 * Answers, through a Boolean callback, whether a conversation or space lies in the realm.
 * syncConversation and syncSpaceById return silently on a null callback and report false when
 * realm checking is disabled. Otherwise they check a single-chat peer with checkPeerPermission or
 * test an organization id with isOrgInRealm. syncSpace only converts the space's text org id and
 * delegates to syncSpaceById. A null ContactInterface is reported as an exception by
 * syncConversation but as false by syncSpaceById.
 */
package com.alibaba.android.rimet.realm;

import android.app.Application;
import android.text.TextUtils;

import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalkbase.models.dos.space.SpaceDo;
import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.auth.AuthService;
import com.alibaba.wukong.im.Conversation;

import org.jetbrains.annotations.Nullable;

import unnamed.UserAccountManager;
import unnamed.ConversationUtils;
import unnamed.Logger;

public class RealmImpl extends RealmInterface {

    @Override
    public void init(Application app) {
    }


    @Override
    public final void syncConversation(@Nullable Conversation conversation, @Nullable final Callback<Boolean> cb) {
        if (cb == null) {
            return;
        }
        if (conversation == null) {
            cb.onSuccess(false);
            return;
        }

        ContactInterface contactInterface = ContactInterface.getInstance();
        if (contactInterface == null) {
            cb.onException("", "ContactInterface null");
            return;
        }

        if (!contactInterface.isRealmEnabled()) {
            cb.onSuccess(false);
            return;
        }

        // 1: 单聊, 2: 群聊
        if (conversation.type() == 1) {
            long peerId = conversation.getPeerId();
            checkPeerPermission(peerId, cb);
        } else if (conversation.type() == 2) {
            // Group chats are judged by the organization the conversation belongs to.
            long orgId = IMInterface.getInstance().getOrgId(conversation);
            cb.onSuccess(contactInterface.isOrgInRealm(orgId));
        } else {
            cb.onSuccess(false);
        }
    }

    /**
     * Both callers return first on a null callback, so cb is non-null here despite the annotation.
     * Apart from the two fixed uids, the current user always passes, and any other uid is left to
     * ContactInterface.
     */
    private static void checkPeerPermission(long peerUid, @Nullable Callback<Boolean> cb) {
        // 这两个固定uid直接返回true
        if (peerUid == 4248001 || peerUid == 21000) {
            cb.onSuccess(true);
            return;
        }
        if (peerUid == UserAccountManager.getInstance().getUid()) {
            cb.onSuccess(true);
            return;
        }
        ContactInterface.getInstance().checkUserInRealm(peerUid, cb);
    }

    @Override
    public final void syncSpace(@Nullable SpaceDo space, @Nullable final Callback<Boolean> cb) {
        if (cb == null) {
            return;
        }
        if (space == null) {
            cb.onSuccess(false);
        } else {
            long orgId = 0L;
            // Long.valueOf throws NumberFormatException for null or non-numeric text. So "123"
            // gives 123, while "abc" or null leaves orgId at 0, which syncSpaceById treats as no
            // organization.
            try {
                orgId = Long.valueOf(space.orgId);
            } catch (NumberFormatException exp) {
                exp.printStackTrace();
            }
            syncSpaceById(orgId, space.dentrySpaceType, space.cid, cb);
        }
    }

    @Override
    public final void syncSpaceById(@Nullable Long orgId, @Nullable String dentrySpaceType, @Nullable String conversationCid, @Nullable final Callback<Boolean> cb) {
        if (cb == null) {
            return;
        }
        ContactInterface contactInterface = ContactInterface.getInstance();

        if (contactInterface == null) {
            Logger.log("realm", "realm", "contact service null.");
            cb.onSuccess(false);
            return;
        }

        if (!contactInterface.isRealmEnabled()) {
            cb.onSuccess(false);
            return;
        }

        // A single-chat space with a cid is judged by its peer, even when it also carries an org
        // id.
        if (!TextUtils.isEmpty(conversationCid)
            && TextUtils.equals(dentrySpaceType, "imSingle")) {
            long peerUid = ConversationUtils.getPeerUid(conversationCid);
            checkPeerPermission(peerUid, cb);
        } else {
            // Example: orgId 0 with type "ding" gives true, while orgId 0 with any type outside
            // the four listed gives false.
            if (orgId != 0L) {
                cb.onSuccess(contactInterface.isOrgInRealm(orgId));
            } else {
                // 特殊空间类型处理
                cb.onSuccess(TextUtils.equals(dentrySpaceType, "operator")
                             || TextUtils.equals(dentrySpaceType, "ding")
                             || TextUtils.equals(dentrySpaceType, "favorites")
                             || TextUtils.equals(dentrySpaceType, "calendar"));
            }
        }
    }
}
