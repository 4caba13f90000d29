// Stand-in for the recorder's filter list (the filter resources are downloaded content that can't be had):
// it lists the filters added to it by name.
package com.taobao.taopai.business.beautyfilter;

import java.util.ArrayList;
import java.util.List;

public class FilterManager {
    private final List<String> filters = new ArrayList<String>();

    public void addFilter(String name) {
        if (!filters.contains(name)) {
            filters.add(name);
        }
    }

    public List<String> getFilters() {
        return new ArrayList<String>(filters);
    }
}
