// Stand-in for the mail SDK's AbstractTaskCommand.
package com.alibaba.alimei.framework.task;

public class AbstractTaskCommand {
}
