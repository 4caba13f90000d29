package unnamed;

/**
 * The outcome of a signing session: code 0 with the uploaded file's URL, or an error code and
 * message (-1 cancel, 100 bad parameters, 101 download, 102 mode, 200 engine).
 */
public class DocSignResult {
    public int code;
    public String message;
    public String resultUrl;

    public void setResult(int code, String message) {
        this.code = code;
        this.message = message;
    }

    /** Records the outcome and hands it to the caller waiting on the signing session. */
    public void report(int code, String message) {
        setResult(code, message);
        DocSignEntry.getInstance().deliverResult(this);
    }
}
