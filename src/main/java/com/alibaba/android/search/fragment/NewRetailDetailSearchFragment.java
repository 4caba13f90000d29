package com.alibaba.android.search.fragment;

import com.alibaba.android.search.utils.log.SearchLogConsts;

/** The search page's results of one group: NEW_RETAIL_MEMBER. */
public class NewRetailDetailSearchFragment extends BaseSearchFragment {
    @Override
    protected String getSearchType() {
        return SearchLogConsts.SearchTypeCode.NEW_RETAIL_MEMBER.getValue();
    }
}
