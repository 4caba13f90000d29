package com.alibaba.android.dingtalk.circle;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.android.dingtalk.circle.activity.CircleHomeActivity;
import com.alibaba.android.dingtalk.circle.activity.CirclePostActivity;
import com.alibaba.android.dingtalk.circlebase.CircleInterface;
import com.alibaba.android.dingtalk.feedscore.idl.objects.SNLinkContentObject;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageContent;

import java.util.HashMap;

import unnamed.CircleGrayUtil;
import unnamed.CollectionUtils;
import unnamed.GroupChatSwitchManager;
import unnamed.OrgCenter;
import unnamed.SilenceConfigManager;

/**
 * The circle module's API as the rest of the app reaches it: its page is the home feed; the circle
 * is there in this build, and it is on for the user when one of the user's orgs has it.
 */
public class CircleInterfaceImpl extends CircleInterface {

    /** The circle's home feed. */
    @Override
    public void openPage(Activity activity) {
        if (activity != null) {
            activity.startActivity(new Intent(activity, CircleHomeActivity.class));
        }
    }

    @Override
    public boolean isSupported() {
        return true;
    }

    @Override
    public boolean isEnabled() {
        return !CollectionUtils.isEmpty(OrgCenter.getOrgInfoList());
    }

    @Override
    public boolean isOrgEnabled(long corpId) {
        return corpId > 0 && CircleGrayUtil.isEnabledV2(corpId);
    }

    /** Loads again which orgs have the circle's group features, and the orgs' silence settings. */
    @Override
    public void refresh() {
        GroupChatSwitchManager.getInstance().loadAllSceneGrayEmpOrgs(true);
        SilenceConfigManager.syncSilenceConfigs();
    }

    /** A link message becomes the link card of a new circle post; other messages hold no link to post. */
    @Override
    public void shareMessage(Activity context, Message message) {
        if (message != null && message.messageContent() instanceof MessageContent.LinkedContent) {
            MessageContent.LinkedContent link = (MessageContent.LinkedContent) message.messageContent();
            openPost(context, newLink(link.url(), link.title(), link.text(), link.picUrl()));
        }
    }

    /** A mini page becomes the link card of a new circle post, shown with the page's icon and name. */
    @Override
    public void shareMiniApp(Activity context, String icon, String name, String title, String content, String url, String link) {
        SNLinkContentObject linkContent = newLink(link, title, content, url);
        linkContent.extension = new HashMap<>();
        linkContent.extension.put("miniAppIcon", icon);
        linkContent.extension.put("miniAppName", name);
        openPost(context, linkContent);
    }

    private static SNLinkContentObject newLink(String url, String title, String text, String picture) {
        SNLinkContentObject linkContent = new SNLinkContentObject();
        linkContent.shareUrl = url;
        linkContent.title = title;
        linkContent.text = text;
        linkContent.mediaId = picture;
        return linkContent;
    }

    /** The post page reads the link card from "circle_extra_link". */
    private static void openPost(Activity activity, SNLinkContentObject linkContent) {
        if (activity != null) {
            activity.startActivity(new Intent(activity, CirclePostActivity.class).putExtra("circle_extra_link", linkContent));
        }
    }
}
