/*
 * Popup version of the other-user menu handler. Its rows are DropMenuAdapter.MenuItem2 entries
 * taken from the list captured when the handler was built. Each row's string resource itemId picks
 * one action: sending or resending a friend request, editing the remark, editing remark and tags,
 * sharing the name card, or showing more actions. All of these read their inputs from fields on
 * the activity.
 */
package com.alibaba.android.user.profile.namecard;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.alibaba.android.dingtalk.userbase.model.FriendRequestObject;
import com.alibaba.android.dingtalkbase.models.dos.namecard.NamecardDo;
import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.android.dingtalkui.popuplist.DtListPopupWindow;

import java.util.List;

import com.alibaba.android.rimet.R;
import unnamed.DropMenuAdapter;
import unnamed.UserNavigator;

final class UserBusinessProfileActivityV2$74
  implements AdapterView.OnItemClickListener
{
  final UserBusinessProfileActivityV2 activity;
  final DtListPopupWindow popupWindow;
  /**
   * Raw list of MenuItem2, indexed by the clicked position, so it must keep the same order as the
   * rows shown.
   */
  final List menuItems;

  UserBusinessProfileActivityV2$74(UserBusinessProfileActivityV2 activity, DtListPopupWindow popupWindow, List menuItems)
  {
    this.activity = activity;
    this.popupWindow = popupWindow;
    this.menuItems = menuItems;
  }

  @Override
  public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    this.popupWindow.dismiss();
    // Reads from the captured list, not the adapter. A position past its end throws
    // IndexOutOfBoundsException.
    DropMenuAdapter.MenuItem2 menuItem = (DropMenuAdapter.MenuItem2)this.menuItems.get(position);
    // Send and resend share this one branch.
    if ((R.string.menu_to_send == menuItem.itemId) || (R.string.dt_contact_addFriend_resend_request == menuItem.itemId))
    {
      long uid;
      // With no profile loaded, uid 0 is sent.
      if (this.activity.userProfile == null)
        uid = 0L;
      else
        uid = this.activity.userProfile.uid;
      // A null source becomes the UNKNOWN value.
      int i = this.activity.friendRequestSource == null ? FriendRequestObject.FriendRequestSource.UNKNOWN.getValue() : this.activity.friendRequestSource.getValue();
      String keyword = this.activity.getIntent().getStringExtra("keyword");
      UserNavigator.nav2SendFriendRequestPage(this.activity, uid, i, this.activity.requestExtra, keyword);
      // Returns early so no later check runs. An id that matches no branch falls through all of
      // them and only closes the popup.
      return;
    }
    // Edit remark opens the alias page; edit remark and tag uses the aliasTagEditor instead.
    if (R.string.dt_contact_edit_remark == menuItem.itemId)
      UserNavigator.nav2SetAliasPage(this.activity, this.activity.userProfile, this.activity.aliasExtra, this.activity.alias);
    else if (R.string.dt_contact_edit_remark_and_tag == menuItem.itemId)
    {
      this.activity.aliasTagEditor.edit(this.activity.userProfile, this.activity.alias);
    }
    else if (R.string.dt_contacts_send_name_card == menuItem.itemId)
    {
      Bundle localBundle = new Bundle();
      NamecardDo localNamecardDo = new NamecardDo();
      // The card fields stay at their defaults when userProfile is null.
      if (this.activity.userProfile != null)
      {
        localNamecardDo.avatarMediaId = this.activity.userProfile.avatarMediaId;
        localNamecardDo.name = this.activity.userProfile.nick;
        localNamecardDo.uid = this.activity.userProfile.uid;
      }
      localBundle.putParcelable("person_name_card", localNamecardDo);
      IMInterface.getInstance().shareToConversation((Context) this.activity, (String) null, localBundle);
    }
    else if (R.string.more == menuItem.itemId)
    {
      // More defers to the activity's further action list.
      this.activity.showMoreActions();
    }
  }
}
