package com.alibaba.android.dingtalkim.models;

import java.io.Serializable;
import java.util.List;

/** The users recommended to chat with, as the back end answers or pushes them. */
public class ChatRecommendListObject implements Serializable {
    private static final long serialVersionUID = 1L;

    public List<ChatRecommendObject> recommendObjects;
}
