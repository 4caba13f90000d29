/*
 * Callback adapter that converts the raw recommended-student result into a list of MemberDetail.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

final class Repository$1 extends CallbackAdapter {
	final Repository repository;

	Repository$1(Repository repository, AsyncCallback callback) {
		super(callback);
		this.repository = repository;
	}

	@Override
	public final Object convert(Object o) {
		List data = (List) o;
		ArrayList<MemberDetail> result;
		// A null result stays null instead of becoming an empty list.
		if (data == null) {
			result = null;
		} else {
			result = new ArrayList<>();
			for (ResumeModel object : (List<ResumeModel>) data) {
				// Null entries, and models that fromModel maps to null, are skipped, so the output
				// can be shorter than the input.
				if (object != null) {
					MemberDetail detailObject = MemberDetail.fromModel(object);
					if (detailObject != null) {
						result.add(detailObject);
					}
				}
			}
		}
		return result;
	}
}
