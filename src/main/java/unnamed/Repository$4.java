/*
 * Callback adapter that converts one raw ResumeModel into a MemberDetail by passing it straight to
 * MemberDetail.fromModel.
 */
package unnamed;

final class Repository$4 extends CallbackAdapter {
	final Repository repository;

	Repository$4(Repository repository, AsyncCallback callback) {
		super(callback);
		this.repository = repository;
	}

	@Override
	public final Object convert(Object data) {
		MemberDetail result;
		result = MemberDetail.fromModel((ResumeModel) data);
		return result;
	}
}
