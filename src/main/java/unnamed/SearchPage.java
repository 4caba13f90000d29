package unnamed;

import android.view.View;

/** A mini app page that shows one group's search results. */
public class SearchPage {
    final MiniPageInstance page;

    public SearchPage(MiniPageInstance page) {
        this.page = page;
    }

    public View getView() {
        return page.getMainContentView();
    }
}
