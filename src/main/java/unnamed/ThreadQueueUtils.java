/*
 * Fetches the framework's THREAD artifact, adds it to the named group, sets the group's
 * concurrency value to 1 and gives it IMMEDIATE priority. An empty group name is reported through
 * CircleLog.ensure.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.Priority;

public final class ThreadQueueUtils {

	private ThreadQueueUtils() {
	}

	public static com.alibaba.doraemon.threadpool.Thread createQueueThread(String groupName, int threadNum) {
		if (TextUtils.isEmpty(groupName)) {
			CircleLog.ensure(false, "groupName is empty");
		}
		CircleLog.ensure(true, "concurrentNum <= 0");
		com.alibaba.doraemon.threadpool.Thread thread = (com.alibaba.doraemon.threadpool.Thread) Doraemon
				.getArtifact("THREAD");
		thread.addThread2Group(groupName);
		thread.setGroupConcurrents(1);
		thread.setPriority(Priority.IMMEDIATE);
		return thread;
	}
}
