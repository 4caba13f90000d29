/*
 * Drives the festival red-packet entry in a chat. The constructor rejects a null activity, view or
 * conversation and only then registers itself as the view's presenter. fetchFestivalRedPacket
 * marks the current festival entrance as clicked and asks the red-packet module for the festival
 * resource. It shows the loading indicator only when that request is accepted. On success it
 * passes the resource to the module for display; on failure it shows the error only if the view is
 * still active. openRedPacket opens the module's red-packet page, and the lifecycle hooks do
 * nothing.
 */
package unnamed;

import android.os.Bundle;
import android.text.TextUtils;

import com.aliaba.android.dingtalk.redpackets.base.RedPacketInterface;
import com.aliaba.android.dingtalk.redpackets.base.models.FestivalRedPacketsEntrance;
import com.aliaba.android.dingtalk.redpackets.base.models.FestivalRedPacketsResource;
import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.eventbus.EventButler;
import com.alibaba.wukong.im.Conversation;
import com.pnf.dex2jar4;

public final class RedPacketPresenter implements RedPacketContract.Presenter {
    DingtalkBaseActivity activity;
    Conversation conversation;
    RedPacketContract.View view;

    public RedPacketPresenter(DingtalkBaseActivity activity, RedPacketContract.View view, Conversation conversation) {
        this.activity = activity;
        this.view = view;
        this.conversation = conversation;
        // The fields are assigned before the checks, but the view is only told about this
        // presenter once all three are non-null.
        if (this.activity == null) {
            throw new NullPointerException("activity is null");
        } else if (this.view == null) {
            throw new NullPointerException("view is null");
        } else if (this.conversation == null) {
            throw new NullPointerException("Conversation is null");
        } else {
            this.view.setPresenter(this);
        }
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onStop() {
    }

    @Override
    public final void onDestroy() {
    }

    @Override
    public final void fetchFestivalRedPacket() {
        dex2jar4.b(dex2jar4.a() ? 1 : 0);
        // The key holds the package name, so each festival package gets its own clicked flag. The
        // flag is not written when there is no entrance or its package name is empty.
        FestivalRedPacketsEntrance entrance = RedPacketInterface.getInstance().getFestivalEntrance();
        if (!(entrance == null || TextUtils.isEmpty(entrance.festivalPackage))) {
            PreferenceStore.putBoolean("pre_key_chat_festival_redpacket_clicked_" + entrance.festivalPackage, true);
        }
        // The module's boolean result decides whether the request started. When it is false, no
        // loading indicator appears and neither callback is expected.
        if (RedPacketInterface.getInstance().fetchFestivalResource(((EventButler) Doraemon.getArtifact("EVENTBUTLER")).newCallback(new AsyncCallback() {
            @Override
            public final void onDataReceived(Object data) {
                dex2jar4.b(dex2jar4.a() ? 1 : 0);
                FestivalRedPacketsResource festivalRedPacketsResource = (FestivalRedPacketsResource) data;
                // The loading indicator is hidden without the isActive check used on the failure
                // path. A null resource is logged as "null" and still passed on in the bundle.
                RedPacketPresenter.this.view.hideLoading();
                Logger4.info("im", AppStringUtils.concat("RedpacketPresenter", "fetch festival package success, title:", festivalRedPacketsResource == null ? "null" : String.valueOf(festivalRedPacketsResource.title)));
                Bundle bundle = new Bundle();
                bundle.putSerializable("intent_key_festival_redpacket_resource", festivalRedPacketsResource);
                RedPacketInterface.getInstance().showFestivalRedPacket(RedPacketPresenter.this.activity, RedPacketPresenter.this.conversation, bundle);
            }

            @Override
            public final void onProgress(Object data, int progress) {
            }

            @Override
            public final void onException(String code, String reason) {
                dex2jar4.b(dex2jar4.a() ? 1 : 0);
                // The view is only updated while it is still active. The failure is logged either
                // way.
                if (RedPacketPresenter.this.view.isActive()) {
                    RedPacketPresenter.this.view.showError(code, reason);
                    RedPacketPresenter.this.view.hideLoading();
                }
                Logger4.error("im", "RedpacketPresenter", AppStringUtils.concat("fetch festival package failed. code:", code, " reason:", reason));
            }
        }, AsyncCallback.class, this.activity))) {
            // Loading is shown only after the request has been accepted.
            this.view.showLoading();
        }
    }

    @Override
    public final void openRedPacket() {
        dex2jar4.b(dex2jar4.a() ? 1 : 0);
        RedPacketInterface.getInstance().openRedPacketPage(this.activity, this.conversation);
    }
}
