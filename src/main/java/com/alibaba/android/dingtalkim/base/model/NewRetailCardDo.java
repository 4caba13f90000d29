package com.alibaba.android.dingtalkim.base.model;

import java.io.Serializable;

/** The card a retail shop sends into a chat. */
public class NewRetailCardDo implements Serializable {
    /** The summary a business sees in the conversation list. */
    public String msgSummary4B;
}
