/*
 * Reads the edit-collaborator arguments that arrive as a parcelable in the launching intent,
 * builds a collaborator fragment from them and adds it to the activity's fragment container.
 */
package com.alibaba.dingtalk.cspace.functions.onlinedoc.members;

import com.alibaba.dingtalk.cspace.functions.members.SpaceMembersActivity;
import com.alibaba.dingtalk.cspacebase.space.EditOnlineCollaboratorArgs;
import com.pnf.dex2jar1;

import unnamed.SpaceUiUtils;
import com.alibaba.android.rimet.R;

public class SpaceEditCollaboratorActivity extends SpaceMembersActivity {

    @Override
    public final void initFragment() {
        dex2jar1.setFlag(dex2jar1.isFlagSet() ? 1 : 0);
        // The parcelable under "intent_key_args" goes through EditOnlineCollaboratorArgs.fix
        // before any of its fields are read.
        EditOnlineCollaboratorArgs args = EditOnlineCollaboratorArgs.fix(
                (EditOnlineCollaboratorArgs) getIntent().getParcelableExtra("intent_key_args"));
        // Assigns the inherited fragment field, passing the seven values in the exact order
        // newInstance expects.
        fragment = SpaceEditCollaboratorFragment.newInstance(args.spaceId,
                    args.fileId, args.spaceType, args.fileName, args.convId, args.orgId, args.msgId);

        SpaceUiUtils.addFragment(getSupportFragmentManager(), fragment, R.id.fragment_container);
    }
}
