/*
 * Menu action that opens online editing for a file. It copies the space id, file id and a
 * converted space object into OnlineEditStatisticArgs. The conversation id comes from params, or
 * otherwise from the one mapped to the space, and the arguments are handed to SpaceInterface.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.alimei.cspace.model.DentryModel;
import com.alibaba.dingtalk.cspacebase.space.OnlineEditStatisticArgs;
import com.alibaba.dingtalk.cspacebase.space.SpaceInterface;

/**
 * open online editor
 */
public final class SpaceMenuOnlineEditHandler extends SpaceMenuHandler {

    @Override
    protected final void execute(Context context, SpaceMenuParams params, Object anchor) {
        if (!checkPrecondition(context, params, true)) {
            return;
        }

        final DentryModel dentryModel = params.dentryModel;
        // open editor
        final OnlineEditStatisticArgs args = new OnlineEditStatisticArgs();
        args.spaceId = dentryModel.getSpaceId();
        args.fileId = dentryModel.getServerId();
        args.convId = params.conversationId;
        args.spaceDo = SpaceDentryConverter.toSpaceDo(dentryModel);
        // Same fallback as the local-edit and invite handlers: an empty or null conversation id is
        // looked up by space id.
        if (TextUtils.isEmpty(args.convId)) {
            args.convId = ConversationHelper.getInstance().getConversationId(args.spaceId);
        }
        SpaceInterface.getInstance().openOnlineEditStatistic(context, args);
    }

}
