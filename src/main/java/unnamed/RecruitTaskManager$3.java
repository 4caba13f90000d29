package unnamed;

import com.alibaba.dingtalk.recruitment.data.idl.ChannelIService;

/**
 * When run, requests the school-recruit base page from the channel service, with the two captured
 * strings in their given order. The callback is wrapped in a Repository$3, which converts the
 * returned detail result into a bundle. The shared Repository comes from the manager's holder.
 */
public final class RecruitTaskManager$3 implements Runnable {
	final RecruitTaskManager manager;
	final String first;
	final String second;
	final AsyncCallback callback;

	public RecruitTaskManager$3(RecruitTaskManager manager, String first, String second, AsyncCallback callback) {
		this.manager = manager;
		this.first = first;
		this.second = second;
		this.callback = callback;
	}

	@Override
	public final void run() {
		RepositoryHolder holder = this.manager.holder;
		String first = this.first;
		String second = this.second;
		AsyncCallback callback = this.callback;
		Repository repository = holder.repository;
		Repository$3 request = new Repository$3(repository, callback);
		// first and second are passed positionally, so the constructor's argument order must match
		// the service method's parameters.
		ServiceLocator.getService(ChannelIService.class).getSchoolRecruitBasePage(first, second, request);
	}
}
