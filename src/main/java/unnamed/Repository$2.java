/*
 * Callback adapter that converts the raw recommended-job result into a list of JobInfoObject
 * items.
 */
package unnamed;

import com.alibaba.dingtalk.recruitment.data.object.JobInfoObject;

import java.util.ArrayList;
import java.util.List;

final class Repository$2 extends CallbackAdapter {
	final Repository repository;

	Repository$2(Repository repository, AsyncCallback callback) {
		super(callback);
		this.repository = repository;
	}

	@Override
	public final Object convert(Object o) {
		List data = (List) o;
		ArrayList<JobInfoObject> result;
		// A null result stays null instead of becoming an empty list.
		if (data == null) {
			result = null;
		} else {
			result = new ArrayList<>();
			for (JobModel object : (List<JobModel>) data) {
				JobInfoObject jobInfo = JobInfoObject.fromModel(object);
				// Entries that fromModel maps to null are dropped, so the result may be shorter
				// than the input.
				if (jobInfo != null) {
					result.add(jobInfo);
				}
			}
		}
		return result;
	}
}
