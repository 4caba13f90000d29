/*
 * Forwards a dentry's location from the space menu. handle records the action, then forwards only
 * when the access check passes and the context is a DingtalkBaseActivity, and it passes no
 * callback. SpaceMenuAddressCallback also calls forwardDentry, with a callback. Only dentries in
 * public-area and cooperation spaces are forwarded through ForwardHelper.Sender; every other case
 * ends in dispatchError.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.alibaba.alimei.cspace.model.DentryModel;
import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;

public final class SpaceMenuAddressHandler extends SpaceMenuHandler {

    @Override
    protected final void handle(Context context, SpaceMenuParams params, Object self) {
        SpaceStatUtils.trackAction(null, "FileAddress");
        if (checkAccess(context, params, true) && context instanceof DingtalkBaseActivity) {
            SpaceMenuAddressHandler.forwardDentry(context, params.dentry, params.orgId, null);
        }
    }

    /**
     * 仅支持企业公共区和协作空间的文件，其余情况通过 callback 返回错误。
     */
    public static void forwardDentry(Context context, DentryModel dentry, long orgId, AsyncCallback<Void> callback) {
        // A null context, a context that is not an Activity, or a null dentry all end in the "null
        // param" error below, because the Sender is built from an Activity.
        if (null != context && context instanceof Activity && null != dentry) {
            int spaceType = SpaceTypeUtils.toSpaceType(dentry.getSpaceTypeBelong());
            if (SpaceTypeUtils.isPublicArea(spaceType) || SpaceTypeUtils.isCooperation(spaceType)) {
                ForwardHelper.Sender sender = new ForwardHelper.Sender((Activity) context, dentry, orgId);
                sender.callback = callback;
                sender.send();
            } else {
                ConversationResultDispatcher.dispatchError("invalid spaceType, only for PublicArea and Cooperation space", ConversationResultDispatcher.getErrorTip(R.string.dt_cspace_invalid_param_tip), callback);
            }
        } else {
            ConversationResultDispatcher.dispatchError("null param", ConversationResultDispatcher.getErrorTip(R.string.dt_cspace_invalid_param_tip), callback);
        }
    }

}
