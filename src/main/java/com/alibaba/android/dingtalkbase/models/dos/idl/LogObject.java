/*
 * Serializable log record carrying a code, a level, a message and the user, app, OS and device
 * fields, with a one-way conversion into LogIdlModel.
 */
package com.alibaba.android.dingtalkbase.models.dos.idl;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

import unnamed.LogIdlModel;

public class LogObject implements Serializable {
    private static final long serialVersionUID = -4494231490936662776L;

    @Expose
    public int code;
    @Expose
    public String uid;
    @Expose
    public String app;
    @Expose
    public String appVer;
    @Expose
    public String os;
    @Expose
    public String osVer;
    @Expose
    public String manufacturer;
    @Expose
    public String model;

    @Expose
    public int level;
    @Expose
    public String message;

    /**
     * Copies each of the ten fields one for one into a new LogIdlModel. Returns null for a null
     * input, so callers must check the result before use.
     */
    public static LogIdlModel toIDLModel(LogObject log) {
        if (log == null) {
            return null;
        }

        LogIdlModel result = new LogIdlModel();

        result.code = log.code;
        result.uid = log.uid;
        result.app = log.app;
        result.appVer = log.appVer;
        result.os = log.os;
        result.osVer = log.osVer;
        result.manufacturer = log.manufacturer;
        result.model = log.model;
        result.level = log.level;
        result.message = log.message;

        return result;
    }
}
