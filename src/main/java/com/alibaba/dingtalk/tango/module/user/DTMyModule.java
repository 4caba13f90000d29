package com.alibaba.dingtalk.tango.module.user;

/** The page module "DTMyModule": the signed-in user, for page scripts. */
public class DTMyModule {
}
