package com.alibaba.android.dingtalk.userbase.model;

import java.io.Serializable;

/** A name card's flags: made by the user (not only drafted from the profile), organisation and title confirmed by the organisation. */
public class CardExtensionObject implements Serializable {
    private static final long serialVersionUID = 1L;

    public boolean initedCard;
    public boolean orgAuthed;
    public boolean titleAuthed;
}
