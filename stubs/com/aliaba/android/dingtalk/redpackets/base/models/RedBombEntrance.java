// Stand-in for the red-packets base module's RedBombEntrance: the red-bomb entrance, a festival entrance of its own kind.
package com.aliaba.android.dingtalk.redpackets.base.models;

public class RedBombEntrance extends FestivalRedPacketsEntrance {
}
