package com.alibaba.dingtalk.tango.module.user;

/** The page module "DTProfileModule": users' profiles, for page scripts. */
public class DTProfileModule {
}
