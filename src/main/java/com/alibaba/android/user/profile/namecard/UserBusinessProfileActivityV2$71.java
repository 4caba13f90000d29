/*
 * Click handler for MoreMenuDialog items on the user's own profile page. It closes the dialog,
 * then maps the clicked MoreMenuItem to one of three actions: sharing a name card built from the
 * activity's userProfile, editing the card, or opening the current user's info page.
 */
package com.alibaba.android.user.profile.namecard;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.alibaba.android.dingtalkbase.models.dos.namecard.NamecardDo;
import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.android.user.contact.utils.UserUtils;
import com.alibaba.android.user.model.SWPersonObject;
import com.alibaba.android.user.widget.MoreMenuDialog;

import unnamed.UserNavigator;

final class UserBusinessProfileActivityV2$71
  implements AdapterView.OnItemClickListener
{
  final UserBusinessProfileActivityV2 activity;
  final MoreMenuDialog dialog;

  UserBusinessProfileActivityV2$71(UserBusinessProfileActivityV2 activity, MoreMenuDialog dialog)
  {
    this.activity = activity;
    this.dialog = dialog;
  }

  @Override
  public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    // The dialog is closed first, for every item, including ones the switch ignores.
    this.dialog.dismiss();
    switch ((MoreMenuDialog.MoreMenuItem)parent.getItemAtPosition(position))
    {
    case SEND_CARD:
    {
      Bundle localBundle = new Bundle();
      NamecardDo localNamecardDo = new NamecardDo();
      // If no profile is loaded, the card is still shared, with avatar, name and uid left at the
      // NamecardDo defaults.
      if (this.activity.userProfile != null)
      {
        localNamecardDo.avatarMediaId = this.activity.userProfile.avatarMediaId;
        localNamecardDo.name = this.activity.userProfile.nick;
        localNamecardDo.uid = this.activity.userProfile.uid;
      }
      localBundle.putParcelable("person_name_card", localNamecardDo);
      // The card goes in the bundle under person_name_card, and the second argument is null.
      IMInterface.getInstance().shareToConversation((Context) this.activity, (String) null, localBundle);
      break;
    }
    case EDIT_CARD:
      // Passes a fixed query string that marks a face-to-face initial edit, plus the activity's
      // editCardRequest.
      UserUtils.openNamecardEdit("from=facetoface&type=init", this.activity, this.activity.editCardRequest);
      break;
    case MY_INFO:
      // Opens the info page of the signed-in user, found by UserUtils.getCurrentUid, and passes no
      // person object.
      UserNavigator.nav2MyInfoPage((Activity) this.activity, (SWPersonObject) null, UserUtils.getCurrentUid());
      break;
    // Any other item only closes the dialog.
    default:
      break;
    }
  }
}
