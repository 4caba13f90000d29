/*
 * Click handler for the MoreMenuDialog on another user's profile. After closing the dialog it
 * routes the chosen MoreMenuItem to one of five actions: sharing that user's name card, opening
 * the friend request page, setting an alias, editing alias and tags, or showing more actions. Each
 * branch reads state held on the activity: userProfile, friendRequestSource, requestExtra,
 * aliasExtra, alias or aliasTagEditor.
 */
package com.alibaba.android.user.profile.namecard;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.alibaba.android.dingtalk.userbase.model.FriendRequestObject;
import com.alibaba.android.dingtalkbase.models.dos.namecard.NamecardDo;
import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.android.user.widget.MoreMenuDialog;

import unnamed.UserNavigator;

final class UserBusinessProfileActivityV2$73
  implements AdapterView.OnItemClickListener
{
  final UserBusinessProfileActivityV2 activity;
  final MoreMenuDialog dialog;

  UserBusinessProfileActivityV2$73(UserBusinessProfileActivityV2 activity, MoreMenuDialog dialog)
  {
    this.activity = activity;
    this.dialog = dialog;
  }

  @Override
  public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    this.dialog.dismiss();
    // Unlisted items fall to the default case and do nothing beyond closing the dialog.
    switch ((MoreMenuDialog.MoreMenuItem)parent.getItemAtPosition(position))
    {
    case SEND_CARD:
    {
      Bundle localBundle = new Bundle();
      NamecardDo localNamecardDo = new NamecardDo();
      if (this.activity.userProfile != null)
      {
        localNamecardDo.avatarMediaId = this.activity.userProfile.avatarMediaId;
        localNamecardDo.name = this.activity.userProfile.nick;
        localNamecardDo.uid = this.activity.userProfile.uid;
      }
      localBundle.putParcelable("person_name_card", localNamecardDo);
      IMInterface.getInstance().shareToConversation((Context) this.activity, (String) null, localBundle);
      break;
    }
    // A first request and a resend open the same page with the same arguments.
    case SEND_FRIEND_REQUEST:
    case SEND_FRIEND_REQUEST_AGAIN:
    {
      long uid;
      // A missing profile sends uid 0 instead of failing.
      if (this.activity.userProfile == null)
        uid = 0L;
      else
        uid = this.activity.userProfile.uid;
      // A null source is replaced by the UNKNOWN value, so the page always gets an int.
      int i = this.activity.friendRequestSource == null ? FriendRequestObject.FriendRequestSource.UNKNOWN.getValue()
          : this.activity.friendRequestSource.getValue();
      // The keyword comes from the intent that started the activity; getStringExtra returns null
      // if it is absent.
      String keyword = this.activity.getIntent().getStringExtra("keyword");
      UserNavigator.nav2SendFriendRequestPage(this.activity, uid, i, this.activity.requestExtra, keyword);
      break;
    }
    case SET_ALIAS:
      // Passes the current alias and aliasExtra along with the profile.
      UserNavigator.nav2SetAliasPage(this.activity, this.activity.userProfile, this.activity.aliasExtra, this.activity.alias);
      break;
    case SET_ALIAS_TAGS:
      // Hands the profile and the current alias to the activity's aliasTagEditor.
      this.activity.aliasTagEditor.edit(this.activity.userProfile, this.activity.alias);
      break;
    case MORE:
      // MORE hands off to the activity's own further action list.
      this.activity.showMoreActions();
      break;
    default:
      break;
    }
  }
}
