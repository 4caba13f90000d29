package unnamed;

/** The argument keys of the document lens's preview: the pages, the page shown first, where the lens was opened from. */
public final class DocPreviewArgs {
    public static final String ARG_DOCS = "doc_preview_docs";
    public static final String ARG_INDEX = "doc_preview_index";
    public static final String ARG_NAV_FROM = "doc_preview_nav_from";

    private DocPreviewArgs() {
    }
}
