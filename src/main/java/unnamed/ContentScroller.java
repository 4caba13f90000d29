package unnamed;

import android.view.ViewGroup;

/** A screen's scrolling title bar; its title provider hands out the views of the title. */
public class ContentScroller {
    public TitleProvider titleProvider;

    public interface TitleProvider {
        ViewGroup getTitleViewGroup();
    }
}
