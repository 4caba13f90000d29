// Stand-in for the mail SDK's state of a mail recall: 1 and 2 in progress, 3 done; failed items are the recipients
// whose copy could not be recalled.
package com.alibaba.alimei.sdk.model;

import java.util.List;

public class RevokeStatusModel {
    public int mStatus;
    public List<String> mFailedItemList;
}
