/*
 * Opens the favorites list in pick mode for a chat, passing the conversation along when there is
 * one.
 */
package com.alibaba.dingtalk.cspace.favorite;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.alibaba.dingtalk.cspace.favorite.activity.FavoriteListActivity;
import com.alibaba.dingtalk.cspace.favorite.activity.FavoriteListBaseActivity;
import com.alibaba.dingtalk.cspacebase.favorite.FavoriteInterface;
import com.alibaba.wukong.im.Conversation;

/** The favorites module's entry points: a chat opens the favorites list to pick what to send to it. */
public class FavoriteInterfaceImpl extends FavoriteInterface {

    @Override
    public void openFavorites(Context context, Conversation conversation) {
        // A null context opens nothing.
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, FavoriteListActivity.class);
        intent.putExtra("favorite_selection", FavoriteListBaseActivity.SELECTION_PICK);
        if (conversation != null) {
            intent.putExtra("conversation_model", conversation);
        }
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
