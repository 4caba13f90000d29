// Stand-in for the mail SDK's answer to a cloud-space update request: one item per entry.
package com.alibaba.alimei.restfulapi.v2.response;

import java.util.List;

public class DentryUpdateResult {
    private List<DentryUpdateResultItem> items;

    public List<DentryUpdateResultItem> getItems() { return items; }
    public void setItems(List<DentryUpdateResultItem> items) { this.items = items; }
}
