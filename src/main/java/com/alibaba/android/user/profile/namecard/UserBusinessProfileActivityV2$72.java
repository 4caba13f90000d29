/*
 * Offers the same three actions as the MoreMenuDialog handler, but for a DtListPopupWindow whose
 * rows are DropMenuAdapter.MenuItem2 entries. Each entry's itemId is a string resource id, and
 * that id selects sending a name card, editing one's card or opening the current user's info page.
 */
package com.alibaba.android.user.profile.namecard;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.alibaba.android.dingtalkbase.models.dos.namecard.NamecardDo;
import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.android.dingtalkui.popuplist.DtListPopupWindow;
import com.alibaba.android.user.contact.utils.UserUtils;
import com.alibaba.android.user.model.SWPersonObject;

import com.alibaba.android.rimet.R;
import unnamed.DropMenuAdapter;
import unnamed.UserNavigator;

final class UserBusinessProfileActivityV2$72
  implements AdapterView.OnItemClickListener
{
  final UserBusinessProfileActivityV2 activity;
  final DtListPopupWindow popupWindow;

  UserBusinessProfileActivityV2$72(UserBusinessProfileActivityV2 activity, DtListPopupWindow popupWindow)
  {
    this.activity = activity;
    this.popupWindow = popupWindow;
  }

  @Override
  public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    this.popupWindow.dismiss();
    // The item is read through the adapter, so the cast assumes every row it holds is a MenuItem2.
    DropMenuAdapter.MenuItem2 menuItem = (DropMenuAdapter.MenuItem2)parent.getItemAtPosition(position);
    // Entries are matched by their label's string resource id. An id that matches none of the
    // three branches only closes the popup.
    if (R.string.dt_contacts_send_name_card == menuItem.itemId)
    {
      Bundle localBundle = new Bundle();
      NamecardDo localNamecardDo = new NamecardDo();
      // With no profile loaded, avatar, name and uid stay at the NamecardDo defaults, but the card
      // is still shared.
      if (this.activity.userProfile != null)
      {
        localNamecardDo.avatarMediaId = this.activity.userProfile.avatarMediaId;
        localNamecardDo.name = this.activity.userProfile.nick;
        localNamecardDo.uid = this.activity.userProfile.uid;
      }
      localBundle.putParcelable("person_name_card", localNamecardDo);
      // Shares the bundle with a null second argument; the card sits under person_name_card.
      IMInterface.getInstance().shareToConversation((Context) this.activity, (String) null, localBundle);
    }
    else if (R.string.dt_contacts_edit_card == menuItem.itemId)
      UserUtils.openNamecardEdit("from=facetoface&type=init", this.activity, this.activity.editCardRequest);
    else if (R.string.dt_contact_my_info_page_title == menuItem.itemId)
      UserNavigator.nav2MyInfoPage((Activity) this.activity, (SWPersonObject) null, UserUtils.getCurrentUid());
  }
}
