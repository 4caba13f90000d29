package com.alibaba.android.teleconf.mozi.fragment;

/** A running screen projection conference, with the controls of a video conference. */
public class TeleProjectionConfRunningFragment extends TeleVideoConfRunningV2Fragment {
}
