/*
 * When run, requests the recommended-student list for the captured key from the candidate service.
 * The caller's callback is wrapped in a Repository$1 so the raw list is converted before it
 * reaches the caller. The shared Repository comes from the manager's holder.
 */
package unnamed;

import com.alibaba.dingtalk.recruitment.data.idl.RecruiterCandidateIService;

public final class RecruitTaskManager$1 implements Runnable {
	final RecruitTaskManager manager;
	final String key;
	final AsyncCallback callback;

	public RecruitTaskManager$1(RecruitTaskManager manager, String key, AsyncCallback callback) {
		this.manager = manager;
		this.key = key;
		this.callback = callback;
	}

	@Override
	public final void run() {
		RepositoryHolder holder = this.manager.holder;
		String key = this.key;
		AsyncCallback callback = this.callback;
		Repository repository = holder.repository;
		Repository$1 request = new Repository$1(repository, callback);
		ServiceLocator.getService(RecruiterCandidateIService.class).listRecommendStudents(key, request);
	}
}
