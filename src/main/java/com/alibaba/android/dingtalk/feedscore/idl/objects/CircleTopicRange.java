package com.alibaba.android.dingtalk.feedscore.idl.objects;

/** A topic (#tag#) typed in the post editor: its text and, once chosen, the tag it stands for. */
public class CircleTopicRange extends Range {
    private CharSequence rangeCharSequence;
    private SNPostTagObject tagObject;

    public CircleTopicRange(int from, int to) {
        super(from, to);
    }

    public CharSequence getRangeCharSequence() {
        return rangeCharSequence;
    }

    public void setRangeCharSequence(CharSequence rangeCharSequence) {
        this.rangeCharSequence = rangeCharSequence;
    }

    public SNPostTagObject getTagObject() {
        return tagObject;
    }

    public void setTagObject(SNPostTagObject tagObject) {
        this.tagObject = tagObject;
    }
}
