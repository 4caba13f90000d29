package com.alibaba.dingtalk.tango.module.im;

/** The page module "DTConversationModule": conversations, for page scripts. */
public class DTConversationModule {
}
