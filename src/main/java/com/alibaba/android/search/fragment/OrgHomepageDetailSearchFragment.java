package com.alibaba.android.search.fragment;

import com.alibaba.android.search.utils.log.SearchLogConsts;

/** The search page's results of one group: ORG_HOMEPAGE. */
public class OrgHomepageDetailSearchFragment extends BaseSearchFragment {
    @Override
    protected String getSearchType() {
        return SearchLogConsts.SearchTypeCode.ORG_HOMEPAGE.getValue();
    }
}
