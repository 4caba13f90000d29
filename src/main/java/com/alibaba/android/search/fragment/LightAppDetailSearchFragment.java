package com.alibaba.android.search.fragment;

import com.alibaba.android.search.utils.log.SearchLogConsts;

/** The search page's results of one group: LIGHT_APP. */
public class LightAppDetailSearchFragment extends BaseSearchFragment {
    @Override
    protected String getSearchType() {
        return SearchLogConsts.SearchTypeCode.LIGHT_APP.getValue();
    }
}
