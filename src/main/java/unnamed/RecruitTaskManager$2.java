package unnamed;

import com.alibaba.dingtalk.recruitment.data.idl.RECRCandidateJobIService;

/**
 * When run, asks the candidate-job service for recommended jobs. It passes a Repository$2 that
 * wraps the callback, so the returned list is converted before the caller gets it. The shared
 * Repository comes from the manager's holder.
 */
public final class RecruitTaskManager$2 implements Runnable {
	final RecruitTaskManager manager;
	final AsyncCallback callback;

	public RecruitTaskManager$2(RecruitTaskManager manager, AsyncCallback callback) {
		this.manager = manager;
		this.callback = callback;
	}

	@Override
	public final void run() {
		RepositoryHolder holder = this.manager.holder;
		AsyncCallback callback = this.callback;
		Repository repository = holder.repository;
		Repository$2 request = new Repository$2(repository, callback);
		ServiceLocator.getService(RECRCandidateJobIService.class).listRecommendJobs(request);
	}
}
