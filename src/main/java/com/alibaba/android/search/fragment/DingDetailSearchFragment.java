package com.alibaba.android.search.fragment;

import com.alibaba.android.search.utils.log.SearchLogConsts;

/** The search page's results of one group: DING. */
public class DingDetailSearchFragment extends BaseSearchFragment {
    @Override
    protected String getSearchType() {
        return SearchLogConsts.SearchTypeCode.DING.getValue();
    }
}
