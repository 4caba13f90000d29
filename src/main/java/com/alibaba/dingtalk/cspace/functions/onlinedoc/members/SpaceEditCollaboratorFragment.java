/*
 * Shows the collaborators of an online document. newInstance packs the document's identifiers into
 * the arguments bundle, and onCreate reads them back and picks a presenter by space type, passing
 * this fragment to it. onCreateView rewrites the empty-state views after the superclass has built
 * its view. The three tracking hooks each report a fixed control name through
 * CallbackProxyFactory.
 */
package com.alibaba.dingtalk.cspace.functions.onlinedoc.members;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.dingtalk.cspace.functions.members.SpaceMembersFragment;
import com.pnf.dex2jar1;

import unnamed.AppUtils;
import unnamed.SpaceUiUtils;
import com.alibaba.android.rimet.R;
import unnamed.CallbackProxyFactory;
import unnamed.ConvSpaceCollaboratorPresenter;
import unnamed.OrgSpaceCollaboratorPresenter;
import unnamed.SpaceTypeUtils;

public class SpaceEditCollaboratorFragment extends SpaceMembersFragment {

    /**
     * Each parameter is stored under a string key that onCreate reads back. A key changed on only
     * one side reads back null, or 0 for the int space type.
     */
    public static SpaceEditCollaboratorFragment newInstance(String spaceId, String fileId, int spaceType, String fileName, String convId,String orgId, String msgId) {
        Bundle args = new Bundle();
        args.putString("key_space_id", spaceId);
        args.putString("key_file_id", fileId);
        args.putInt("key_space_type", spaceType);
        args.putString("key_file_name", fileName);
        args.putString("key_conv_id", convId);
        args.putString("key_org_id", orgId);
        args.putString("key_msg_id", msgId);


        SpaceEditCollaboratorFragment fragment = new SpaceEditCollaboratorFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        dex2jar1.setFlag(dex2jar1.isFlagSet() ? 1 : 0);
        super.onCreate(savedInstanceState);

        Activity activity = getActivity();
        Bundle args = getArguments();
        // If the activity or the arguments are missing, no presenter is created. A failure toast
        // is shown instead, and the activity is finished when there is one.
        if (activity != null && args != null) {
            activity.setTitle(R.string.dt_space_auth_title);
            String spaceId = args.getString("key_space_id");
            String fileId = args.getString("key_file_id");
            int spaceType = args.getInt("key_space_type");
            String fileName = args.getString("key_file_name");
            String convId = args.getString("key_conv_id");
            String orgId = args.getString("key_org_id");
            String msgId = args.getString("key_msg_id");

            // Conversation spaces get fileName, convId and msgId. Other spaces get only orgId, so
            // the remaining arguments go unused there. Neither presenter is kept in a field.
            if (SpaceTypeUtils.isConversationSpace(spaceType)) {
                new ConvSpaceCollaboratorPresenter(this, activity, spaceId, fileId, spaceType, fileName, convId, msgId);
            } else {
                new OrgSpaceCollaboratorPresenter(this, activity, spaceId, fileId, spaceType, orgId);
            }
        } else {
            AppUtils.showToast(R.string.dt_cspace_fail_tip);
            if (activity != null) {
                activity.finish();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        dex2jar1.setFlag(dex2jar1.isFlagSet() ? 1 : 0);
        // The superclass view must be created first, because the lookups below read mRootView.
        View result = super.onCreateView(inflater, container, savedInstanceState);

        // For the empty list, the icon is hidden and both the no-members tip and its description
        // are set and made visible.
        ImageView ivEmptyIcon = (ImageView)mRootView.findViewById(R.id.iv_empty_icon);
        SpaceUiUtils.setVisibility(ivEmptyIcon, View.GONE);

        TextView tvEmptyTip = (TextView)mRootView.findViewById(R.id.tv_empty_tip);
        tvEmptyTip.setText(R.string.dt_cspace_onlindoc_no_members_tip);
        SpaceUiUtils.setVisibility(tvEmptyTip, View.VISIBLE);

        TextView tvEmptyDesc = (TextView)mRootView.findViewById(R.id.tv_empty_desc);
        tvEmptyDesc.setText(R.string.dt_cspace_onlindoc_no_members_desc);
        SpaceUiUtils.setVisibility(tvEmptyDesc, View.VISIBLE);

        return result;
    }

    @Override
    protected final void trackAddGroupClick() {
        dex2jar1.setFlag(dex2jar1.isFlagSet() ? 1 : 0);
        CallbackProxyFactory.getInstance().ctrlClicked("cspace_file_mobile_invite_addgroup");
    }

    @Override
    protected final void trackAddMemberClick() {
        dex2jar1.setFlag(dex2jar1.isFlagSet() ? 1 : 0);
        CallbackProxyFactory.getInstance().ctrlClicked("cspace_file_mobile_invite_add");
    }

    @Override
    protected final void trackManageClick() {
        dex2jar1.setFlag(dex2jar1.isFlagSet() ? 1 : 0);
        CallbackProxyFactory.getInstance().ctrlClicked("cspace_file_mobile_invite_manage");
    }
}
