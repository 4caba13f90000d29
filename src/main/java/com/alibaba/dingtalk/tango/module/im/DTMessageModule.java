package com.alibaba.dingtalk.tango.module.im;

/** The page module "DTMessageModule": the messages of conversations, for page scripts. */
public class DTMessageModule {
}
