package com.alibaba.android.dingtalk.redpackets.fragments;

/**
 * A group's "good time" red packet: a random red packet that its members pick at a planned time
 * (the "pick_send_time" argument that SendFragment sends with it).
 */
public class SendLuckyTimeRedPacketsFragment extends SendRandomRedPacketsFragment {
}
