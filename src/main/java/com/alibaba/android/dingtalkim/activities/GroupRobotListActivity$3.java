/*
 * Handles a tap on a row of the group robot list. The tapped position is shifted by the list's
 * header count to get the adapter index. A robot with a link URL opens that URI. Any other robot
 * opens a profile page and records a click statistic with the group id and the robot id.
 */
package com.alibaba.android.dingtalkim.activities;

import android.view.View;
import android.widget.AdapterView;

import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalkim.base.model.BotModelObject;
import com.alibaba.dingtalk.launcherbase.MainModuleInterface;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.HashMap;

import unnamed.CallbackProxyFactory;

final class GroupRobotListActivity$3 implements AdapterView.OnItemClickListener {
    final GroupRobotListActivity outer;

    GroupRobotListActivity$3(GroupRobotListActivity outer) {
        this.outer = outer;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // ListView positions include header views, so with one header a tap at position 3 maps to
        // adapter index 2. Taps on headers give a negative index, and the range check ignores
        // them.
        int realIndex = position - outer.robotList.getHeaderViewsCount();
        if (realIndex >= 0 && realIndex < outer.adapter.getCount()) {
            BotModelObject item = outer.adapter.getBot(realIndex);
            if (item != null) {
                String linkUrl = item.linkUrl;
                if (!TextUtils.isEmpty(linkUrl)) {
                    MainModuleInterface.getInstance().openUri((Activity) outer, Uri.parse(linkUrl), (Bundle) null);
                } else {
                    // A template with a positive globalBotUid opens the robot's own profile by
                    // botUid. Otherwise the template profile is opened by templateId.
                    if (item.botTemplateModelObject != null && item.botTemplateModelObject.globalBotUid > 0L) {
                        ContactInterface.getInstance().showBotProfile((Activity) outer, item.botUid, (Bundle) null);
                    } else {
                        ContactInterface.getInstance().showBotTemplateProfile(outer, item.templateId, null);
                    }

                    HashMap<String, String> statistics = new HashMap<>();
                    if (outer.conversation != null) {
                        statistics.put("ding_group_id", outer.conversation.conversationId());
                    }

                    statistics.put("bots_id", String.valueOf(item.botUid));
                    CallbackProxyFactory.getStatistics().ctrlClicked("im_bot_botlist_botcell_click", statistics);
                }

            }
        }
    }
}
