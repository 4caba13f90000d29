package com.alibaba.android.dingtalkim.chat.svcgrp.object;

import java.io.Serializable;
import java.util.List;

import unnamed.SvcGroupAnswerItem;
import unnamed.SvcGroupAnswerResult;

/** A service group's answers as the chat uses them: their version and the answer items. */
public class AnswerObject implements Serializable {
    public long version;
    public List<SvcGroupAnswerItem> answers;

    public static AnswerObject fromIdl(SvcGroupAnswerResult result) {
        if (result == null) {
            return null;
        }
        AnswerObject object = new AnswerObject();
        object.version = result.version == null ? 0L : result.version;
        object.answers = result.answers;
        return object;
    }
}
