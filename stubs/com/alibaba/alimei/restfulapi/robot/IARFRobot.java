// Stand-in for the mail SDK's IARFRobot.
package com.alibaba.alimei.restfulapi.robot;

public interface IARFRobot {
}
