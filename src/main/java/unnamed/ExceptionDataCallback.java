package unnamed;

/** The answer of an org settings request: its data, its progress, or an error code and message. */
public interface ExceptionDataCallback extends AsyncCallback<Object> {
}
