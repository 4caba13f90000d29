package com.alibaba.android.teleconf.mozi.fragment;

/** An incoming screen projection conference: accepted or declined like a video conference. */
public class TeleProjectionConfIncomingFragment extends TeleVideoConfIncomingFragment {
}
