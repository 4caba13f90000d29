/*
 * Binds the search button in a given root view: its text comes from the search config, and a click
 * opens the search page for the held activity. The constructor only wires the click listener, so
 * refreshSearchText must be called before the button shows any configured text.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import com.alibaba.android.dingtalk.search.base.SearchInterface;
import com.alibaba.android.dingtalkui.button.DtSearchButton;
import com.pnf.dex2jar4;

import org.jetbrains.annotations.NotNull;

/**
 * "search entry" component
 */
public final class SearchEntryView implements View.OnClickListener {
    /**
     * context
     */
    private Activity activity;

    /**
     * rootView
     */
    private View rootView;

    /**
     * searchButton
     */
    private DtSearchButton searchButton;

    /**
     * public construct
     */
    public SearchEntryView(@NotNull final Activity activity, @NotNull final View rootView) {
        this.activity = activity;
        this.rootView = rootView;
        // The root view must contain a search_btn that is a DtSearchButton, or the cast or the
        // next line fails.
        searchButton = (DtSearchButton) rootView.findViewById(R.id.search_btn);
        searchButton.setOnClickListener(this);
    }

    /**
     * set searchButton's text
     */
    public final void refreshSearchText() {
        dex2jar4.b(dex2jar4.a() ? 1 : 0);
        // Reads the config again on every call, so calling this again picks up a changed config.
        searchButton.setText(SearchInterface.getInstance().getSearchConfig());
    }

    /**
     * click event
     */
    @Override
    public final void onClick(final View view) {
        dex2jar4.b(dex2jar4.a() ? 1 : 0);
        // Clicks are dropped unless AppUtils reports the activity available.
        if (AppUtils.isActivityAvailable(activity)) {
            SearchInterface.getInstance().showSearchPage(activity);
        }
    }
}
