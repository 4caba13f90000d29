/*
 * Second step of the robot info fetch: it pairs the size of the received bot list with the robot
 * count captured earlier. A null list is passed on as null data, and errors are forwarded
 * unchanged.
 */
package unnamed;

import com.alibaba.android.dingtalkim.base.model.GroupRobotInfo;
import com.pnf.dex2jar4;

import java.util.List;

final class RobotCountCallback implements AsyncCallback {
  final int robotCount;
  final AsyncCallback listener;

  RobotCountCallback(AsyncCallback dataCallback, int i) {
    this.listener = dataCallback;
    this.robotCount = i;
  }

  public final void onProgress(Object data, int progress) {

  }

  public final void onDataReceived(Object data) {
    dex2jar4.b(dex2jar4.a() ? 1 : 0);
    List list = (List) data;
    if (list == null) {
      listener.onDataReceived(null);
    } else {
      // For example, 3 bots and a count of 10 give new GroupRobotInfo(3, 10).
      GroupRobotInfo groupRobotInfo = new GroupRobotInfo(list.size(), robotCount);
      listener.onDataReceived(groupRobotInfo);
    }
  }

  public final void onException(String code, String reason) {
    listener.onException(code, reason);
  }
}
