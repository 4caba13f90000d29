/*
 * When run, fetches one resume from the candidate service through getResumeForApp. The callback is
 * wrapped in a Repository$4, which converts the returned model into a MemberDetail. The shared
 * Repository comes from the manager's holder.
 */
package unnamed;

import com.alibaba.dingtalk.recruitment.data.idl.RecruiterCandidateIService;

public final class RecruitTaskManager$4 implements Runnable {
	final RecruitTaskManager manager;
	final String first;
	final String second;
	final String third;
	final String fourth;
	final String fifth;
	final AsyncCallback callback;

	public RecruitTaskManager$4(RecruitTaskManager manager, String first, String second, String third, String fourth, String fifth, AsyncCallback callback) {
		this.manager = manager;
		this.first = first;
		this.second = second;
		this.third = third;
		this.fourth = fourth;
		this.fifth = fifth;
		this.callback = callback;
	}

	@Override
	public final void run() {
		RepositoryHolder holder = this.manager.holder;
		String first = this.first;
		String second = this.second;
		String third = this.third;
		String fourth = this.fourth;
		String fifth = this.fifth;
		AsyncCallback callback = this.callback;
		Repository repository = holder.repository;
		Repository$4 request = new Repository$4(repository, callback);
		// The five strings are passed by position, so the order they were given to the constructor
		// must match getResumeForApp's parameter order.
		ServiceLocator.getService(RecruiterCandidateIService.class).getResumeForApp(first, second, third, fourth, fifth, request);
	}
}
