package com.alibaba.android.teleconf.mozi.fragment;

/** The running conference in the first version of its screen, with the same controls. */
public class TeleVideoConfRunningFragmentV1 extends TeleVideoConfRunningV2Fragment {
}
