package com.alibaba.android.search.fragment;

import com.alibaba.android.search.utils.log.SearchLogConsts;

/** The search page's results of one group: EXTERNAL_CONTACT. */
public class ExternalContactDetailSearchFragment extends BaseSearchFragment {
    @Override
    protected String getSearchType() {
        return SearchLogConsts.SearchTypeCode.EXTERNAL_CONTACT.getValue();
    }
}
