package com.taobao.ma.model;

import java.io.Serializable;
import java.util.List;

/** The recognition of a card picture: the picture's media id and the fields read from it. */
public class RecognizeResponseObject implements Serializable {
    public String mediaId;
    public List<CardInfoObject> results;
}
