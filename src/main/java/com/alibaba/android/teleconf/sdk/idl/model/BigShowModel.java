package com.alibaba.android.teleconf.sdk.idl.model;

/** A conference's big-show event as the sync channel pushes it; its handler passes it on whole to the conference event center. */
public class BigShowModel {
}
