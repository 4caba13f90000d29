package com.alibaba.lightapp.runtime;

/**
 * A plugin's answer to a call: its status and message (a JSON object or array, or a text). An
 * answer that the plugin will send later is the further response.
 */
public class ActionResponse {

    public enum Status {
        NO_RESULT, OK, ERROR, FURTHER
    }

    private final Status status;
    private final Object message;
    private boolean keepCallback;

    public ActionResponse(Status status) {
        this(status, null);
    }

    public ActionResponse(Status status, Object message) {
        this.status = status;
        this.message = message;
    }

    /** Says that the plugin answers later, through the manager. */
    public static ActionResponse furtherResponse() {
        return new ActionResponse(Status.FURTHER);
    }

    public Status getStatus() {
        return status;
    }

    public Object getMessage() {
        return message;
    }

    public boolean getKeepCallback() {
        return keepCallback;
    }

    public void setKeepCallback(boolean keepCallback) {
        this.keepCallback = keepCallback;
    }
}
