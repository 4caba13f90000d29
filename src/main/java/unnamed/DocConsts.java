package unnamed;

/**
 * The broadcast with which the document lens hands back what it made: its type
 * ({@link com.alibaba.dingtalk.doclens.DocFileType}) and the path (a PDF) or the list of paths (pictures).
 */
public final class DocConsts {
    public static final String ACTION_DOC_FILE = "com.workapp.doclens.file";
    public static final String EXTRA_FILE_TYPE = "doc_file_type";
    public static final String EXTRA_FILE_PATH = "doc_file_path";

    private DocConsts() {
    }
}
