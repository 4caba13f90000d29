package com.alibaba.dingtalk.tango.module.im;

/** The page module "DTCategoryModule": conversation categories, for page scripts. */
public class DTCategoryModule {
}
