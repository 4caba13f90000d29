package com.alibaba.android.mozisdk.mozi.idl.models;

import java.util.List;

/** The request for the conference engine that the given callees' clients support. */
public class MoziGetEngineIndexModel {
    public List<String> calleeList;
}
