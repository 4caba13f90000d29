package com.alibaba.dingtalk.tango.module.provider;

/** The page module "DTTGDataProviderModule": the app's data, for page scripts. */
public class DtDataProvider {
}
