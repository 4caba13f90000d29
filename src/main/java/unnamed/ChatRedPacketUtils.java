/*
 * Runs the festival red packet entry in a chat and marks dedicated red envelopes as read.
 * shouldShowFestivalEntry runs the conversation checks through getFestivalEntrance and
 * isValidType, then reads a per-package clicked flag in the preference store.
 * openFestivalRedPacket writes that flag and then fetches the festival resource to show the
 * packet. markZhuanXiangRead stands apart: it maps read objects to request models and sends them
 * to the red envelope control service.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.aliaba.android.dingtalk.redpackets.base.RedPacketInterface;
import com.aliaba.android.dingtalk.redpackets.base.models.FestivalRedPacketsEntrance;
import com.aliaba.android.dingtalk.redpackets.base.models.FestivalRedPacketsResource;
import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.android.dingtalkim.models.idl.service.RedEnvelopControlIService;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.eventbus.EventButler;
import com.alibaba.wukong.im.Conversation;
import com.pnf.dex2jar4;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public final class ChatRedPacketUtils {
    /**
     * An empty list sends nothing. A null entry adds a null model, so the request keeps one slot
     * per input item. The result is only logged.
     */
    public static void markZhuanXiangRead(List<RedEnvelopeReadObject> readObjects) {
        if (!ListUtil.isEmpty((Collection) readObjects)) {
            List<RedEnvelopeReadModel> redModels = new ArrayList<>();
            Iterator<RedEnvelopeReadObject> it = readObjects.iterator();
            while (true) {
                // The model is reset to null on each pass so that a null input item adds null
                // rather than the previous item's model.
                RedEnvelopeReadModel redModel = null;
                if (!it.hasNext()) {
                    break;
                }
                RedEnvelopeReadObject readObject = it.next();
                if (readObject != null) {
                    redModel = new RedEnvelopeReadModel();
                    redModel.conversationId = readObject.conversationId;
                    redModel.clusterId = readObject.clusterId;
                    redModel.senderId = readObject.senderId;
                }
                redModels.add(redModel);
            }
            // The service is given an empty anonymous subclass of the callback adapter around the
            // AsyncCallback below, and the call returns at once without waiting for the answer.
            ServiceLocator.get(RedEnvelopControlIService.class).markZhuanXiangRedEnvelopeRead(redModels, new IdlCallbackAdapter<Void>(new AsyncCallback() {
                @Override
                public final void onDataReceived(Object obj) {
                    dex2jar4.b(dex2jar4.a() ? 1 : 0);
                    ChatLogger.log("RedpacketUtils", "ChatUtil markZhuanXiangRedEnvelopeRead success");
                }

                // Progress reports are ignored: only the end of the request is logged.
                @Override
                public final void onProgress(Object obj, int progress) {
                }

                @Override
                public final void onException(String code, String reason) {
                    dex2jar4.b(dex2jar4.a() ? 1 : 0);
                    ChatLogger.log("RedpacketUtils", AppStringUtils.concat("ChatUtil markZhuanXiangRedEnvelopeRead s = ", code, ", s1 = ", reason));
                }
            }) {
            });
        }
    }

    /**
     * The entry is hidden once its festival package was clicked. Writers elsewhere use the same
     * prefix plus "_" plus package, e.g. package p1 gives
     * pre_key_chat_festival_redpacket_clicked_p1. A new package name shows the entry again.
     */
    public static boolean shouldShowFestivalEntry(Conversation conversation, boolean checkOverseaUser) {
        // The checks run from cheapest to costliest: the conversation block first, then the
        // entrance's package name, then the conversation and user rules, and the stored clicked
        // flag last.
        if (ConversationUtils.isFestivalEntryBlocked(conversation)) {
            return false;
        }
        FestivalRedPacketsEntrance entrance = RedPacketInterface.getInstance().getFestivalEntrance();
        if (entrance == null || TextUtils.isEmpty(entrance.festivalPackage)) {
            return false;
        }
        String key = AppStringUtils.concat("pre_key_chat_festival_redpacket_clicked", "_", entrance.festivalPackage);
        // Only a null result matters here. It means the conversation, the user or the conversation
        // type was rejected, or that no entrance exists.
        if (getFestivalEntrance(conversation, checkOverseaUser) == null) {
            return false;
        }
        if (PreferenceStore.getBoolean(key, false)) {
            return false;
        }
        return true;
    }

    /**
     * Returns null for a null conversation, for a non-domestic user when checkOverseaUser is true,
     * or when isValidType rejects the conversation.
     */
    public static FestivalRedPacketsEntrance getFestivalEntrance(Conversation conversation, boolean checkOverseaUser) {
        // Returns null in these cases without touching the contact or red packet interfaces.
        if (conversation == null) {
            return null;
        }
        if (checkOverseaUser && !ContactInterface.getInstance().isDomesticUser()) {
            return null;
        }
        if (!isValidType(conversation)) {
            return null;
        }
        return RedPacketInterface.getInstance().getFestivalEntrance();
    }

    /**
     * Nothing happens for an invalid activity or a null entrance. The clicked flag is written
     * before the fetch, so a failed fetch still hides the entry. The loading dialog appears only
     * for a DingtalkBaseActivity and only when the fetch started. Both callbacks dismiss it, and a
     * failure also shows a toast.
     */
    public static void openFestivalRedPacket(final Activity activity, final Conversation conversation) {
        if (AppUtils.isActivityValid(activity)) {
            FestivalRedPacketsEntrance entrance = RedPacketInterface.getInstance().getFestivalEntrance();
            if (entrance != null) {
                // With an empty package name no flag is written. shouldShowFestivalEntry already
                // returns false for such an entrance, so nothing is lost.
                if (!TextUtils.isEmpty(entrance.festivalPackage)) {
                    PreferenceStore.putBoolean("pre_key_chat_festival_redpacket_clicked_" + entrance.festivalPackage, true);
                }
                // The listener runs on the fetch result. On success it dismisses the loading
                // dialog, then hands the resource to the red packet interface to show the packet
                // in this conversation.
                AsyncCallback<FestivalRedPacketsResource> listener = new AsyncCallback() {
                    @Override
                    public final void onDataReceived(Object obj) {
                        dex2jar4.b(dex2jar4.a() ? 1 : 0);
                        FestivalRedPacketsResource festivalRedPacketsResource = (FestivalRedPacketsResource) obj;
                        // A null resource is logged as "null", but it is still put into the bundle
                        // and passed on to showFestivalRedPacket.
                        ChatLogger.log("RedpacketUtils", AppStringUtils.concat("fetch festival package success, title:", festivalRedPacketsResource == null ? "null" : String.valueOf(festivalRedPacketsResource.title)));
                        // The dialog is dismissed before the packet is shown, so the loading
                        // dialog does not stay on top of it.
                        dismissLoading(activity);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("intent_key_festival_redpacket_resource", festivalRedPacketsResource);
                        RedPacketInterface.getInstance().showFestivalRedPacket(activity, conversation, bundle);
                    }

                    @Override
                    public final void onProgress(Object obj, int progress) {
                    }

                    @Override
                    public final void onException(String code, String reason) {
                        dex2jar4.b(dex2jar4.a() ? 1 : 0);
                        ChatLogger.log("RedpacketUtils", AppStringUtils.concat("fetch festival package failed, code: ", code, ", reason: ", reason));
                        dismissLoading(activity);
                        AppUtils.showToast(R.string.unknown_error);
                    }

                    // Uses the same instanceof test as the call that shows the dialog, so only an
                    // activity that could have shown it is asked to dismiss it.
                    private void dismissLoading(Activity activity) {
                        if (activity instanceof DingtalkBaseActivity) {
                            ((DingtalkBaseActivity) activity).dismissLoadingDialog();
                        }
                    }
                };
                // The listener is wrapped through the event butler together with the activity
                // before it is handed to fetchFestivalResource. Because of the && order,
                // showLoadingDialog is only called after the fetch reports that it started.
                if (RedPacketInterface.getInstance().fetchFestivalResource(((EventButler) Doraemon.getArtifact("EVENTBUTLER")).newCallback(listener, AsyncCallback.class, activity)) && (activity instanceof DingtalkBaseActivity)) {
                    ((DingtalkBaseActivity) activity).showLoadingDialog();
                }
            }
        }
    }

    /**
     * Conversations that ConversationUtils marks as red packet unsupported are rejected before the
     * tag test.
     */
    private static boolean isValidType(Conversation conversation) {
        // Only tags 2, 0, 13 and 9 qualify. A type 1 conversation whose id parses to the current
        // user's uid is rejected.
        if (conversation == null || ConversationUtils.isRedPacketUnsupported(conversation)) {
            return false;
        }
        if (!(conversation.tag() == 2L || conversation.tag() == 0L || conversation.tag() == 13L || conversation.tag() == 9L)) {
            return false;
        }
        // For a type other than 1 the uid is never parsed. For example, a type 1 conversation
        // whose id parses to 42 is rejected when the current uid is 42 and accepted for any other
        // uid.
        return conversation.type() != 1 || ConversationUtils.parseUid(conversation.conversationId()) != UserAccountManager.getInstance().getCurrentUid();
    }
}
