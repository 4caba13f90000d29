package com.alibaba.dingtalk.tango.module.im;

/** The page module "DTAudioMessagePlayModule": playing voice messages, for page scripts. */
public class DTAudioMessagePlayModule {
}
