/*
 * Process-wide singleton that owns the shared RepositoryHolder and an Executor that hands each
 * task to a thread group. The task Runnables read holder from this instance when they run.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.Priority;

import java.util.concurrent.Executor;

public class RecruitTaskManager {
	RepositoryHolder holder;
	private static volatile RecruitTaskManager instance;

	/**
	 * Double-checked locking: the volatile field makes other threads see a fully built instance,
	 * and the second null check stops two threads that both passed the first check from each
	 * creating one.
	 */
	public static RecruitTaskManager getInstance() {
		if (instance == null) {
			synchronized(RecruitTaskManager.class) {
				if (instance == null) {
					instance = new RecruitTaskManager();
				}
			}
		}
		return instance;
	}

	public GroupExecutor executor;

	private RecruitTaskManager() {
		this.holder = new RepositoryHolder();
		this.executor = new GroupExecutor();
	}

	// Runs tasks one at a time in the recruitment thread group.
	public static final class GroupExecutor implements Executor {
		private GroupExecutor() {
		}

		@Override
		public final void execute(@NonNull Runnable command) {
			// A thread object is fetched and configured on every call.
			com.alibaba.doraemon.threadpool.Thread thread = (com.alibaba.doraemon.threadpool.Thread) Doraemon.getArtifact("THREAD");
			thread.addThread2Group("thread_group_recruitment");
			thread.setGroupConcurrents(1);
			thread.setPriority(Priority.NORMAL);
			thread.start(command);
		}
	}
}
