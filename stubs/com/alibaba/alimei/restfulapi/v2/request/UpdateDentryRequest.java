// Stand-in for the mail SDK's cloud-space update request (move, rename, restore): the space and its items.
package com.alibaba.alimei.restfulapi.v2.request;

import java.util.List;

public class UpdateDentryRequest {
    private String spaceId;
    private List<?> items;

    public String getSpaceId() { return spaceId; }
    public void setSpaceId(String spaceId) { this.spaceId = spaceId; }
    public List<?> getItems() { return items; }
    public void setItems(List<?> items) { this.items = items; }
}
