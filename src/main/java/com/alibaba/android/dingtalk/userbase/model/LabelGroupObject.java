package com.alibaba.android.dingtalk.userbase.model;

import java.io.Serializable;
import java.util.List;

/** A group of labels an organisation gives its (external) contacts: its name, its colour and its labels. */
public class LabelGroupObject implements Serializable {
    private static final long serialVersionUID = 1L;

    public long id;
    public String name;
    /** The group's colour, as an ARGB int. */
    public int color;
    public List<LabelObject> labels;

    /** The group as the back end's label service takes it: this model is its own wire form. */
    public static LabelGroupObject toIDLModel(LabelGroupObject group) {
        return group;
    }
}
