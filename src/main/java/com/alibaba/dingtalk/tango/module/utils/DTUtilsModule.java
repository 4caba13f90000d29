package com.alibaba.dingtalk.tango.module.utils;

/** The page module "DTUtilsModule": utilities for page scripts. */
public class DTUtilsModule {
}
