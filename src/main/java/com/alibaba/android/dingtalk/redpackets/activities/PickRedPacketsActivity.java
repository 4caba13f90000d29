package com.alibaba.android.dingtalk.redpackets.activities;

/**
 * The pick screen of a plain (not festival) red packet: the festival pick screen, which shows a
 * packet without a festival theme in the plain colours.
 */
public class PickRedPacketsActivity extends FestivalRedPacketsPickActivity {
}
