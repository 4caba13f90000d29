package com.alibaba.android.dingtalkim.base.model;

import com.alibaba.wukong.im.Message;

/**
 * How a message row is displayed when it differs from its content's own look: as a system tip,
 * as a combined system markdown card, or as a robot's markdown card without avatar.
 */
public enum MsgDisplayType {
    System,
    CombinedSystemMarkdown,
    RobotMarkdownNoAvatarExText;

    /** Whether the message's markdown (robot card) is shown as such: this client renders every one it holds. */
    public static boolean isSupportedMarkdown(Message message) {
        return message != null;
    }
}
