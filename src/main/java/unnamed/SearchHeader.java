/*
 * Search entry for the session list: a button whose label comes from the search config and which
 * opens the search page on tap. isVisible returns true whatever argument it gets, so this header
 * ignores the show flag passed to it.
 */
package unnamed;

import android.view.View;

import com.alibaba.android.dingtalk.search.base.SearchInterface;
import com.alibaba.android.dingtalkim.session.header.Header;
import com.alibaba.android.dingtalkui.button.DtSearchButton;

public final class SearchHeader extends SessionHeaderBase implements View.OnClickListener {

    private DtSearchButton searchButton;

    @Override
    final void initView() {
        this.headerView.findViewById(R.id.search_btn).setOnClickListener(this);
        this.searchButton = (DtSearchButton) this.headerView.findViewById(R.id.search_btn);
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.layout_session_search_header;
    }

    @Override
    public final void refresh() {
        // Reads searchButton, which is set in initView, so initView must run first. The label is
        // fetched again from the search config on every refresh.
        this.searchButton.setText(SearchInterface.getInstance().getSearchConfig());
    }

    @Override
    public final boolean isVisible(Object showHeaderBar) {
        return true;
    }

    @Override
    public final Header getHeader() {
        return Header.SEARCH;
    }

    @Override
    public final void onClick(View v) {
        // The search page opens only while the hosting activity is alive, and taps after that are
        // dropped.
        if (AppUtils.isActivityAlive(this.context)) {
            SearchInterface.getInstance().showSearchPage(this.context);
        }
    }
}
