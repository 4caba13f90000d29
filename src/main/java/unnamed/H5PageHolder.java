package unnamed;

/** What holds a web-container page. */
public interface H5PageHolder {
    H5Page getH5Page();
}
