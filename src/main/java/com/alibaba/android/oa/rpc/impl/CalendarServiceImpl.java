package com.alibaba.android.oa.rpc.impl;

import com.laiwang.idl.client.BackEnd;

import unnamed.BossSetting;
import unnamed.AsyncCallback;

/**
 * The calendar module's calls to the server about an org's boss: its settings and its
 * subscription to the employees' message pushes.
 */
public final class CalendarServiceImpl {

    /** The server's calendar service, as the back end answers it. */
    public interface CalendarService {
        void getOrgEmpManagerCalSetting(Long orgId, AsyncCallback<BossSetting> callback);

        void subscribeOrgEmpMessagePush(Long orgId, AsyncCallback<Void> callback);

        void cancelSubscribeOrgEmpMessagePush(Long orgId, AsyncCallback<Void> callback);
    }

    private static final CalendarServiceImpl INSTANCE = new CalendarServiceImpl();

    private CalendarServiceImpl() {
    }

    public static CalendarServiceImpl getInstance() {
        return INSTANCE;
    }

    private static CalendarService service() {
        return BackEnd.get(CalendarService.class);
    }

    public void getOrgEmpManagerCalSetting(long orgId, AsyncCallback<BossSetting> callback) {
        service().getOrgEmpManagerCalSetting(orgId, callback);
    }

    public void subscribeOrgEmpMessagePush(long orgId, AsyncCallback callback) {
        service().subscribeOrgEmpMessagePush(orgId, callback);
    }

    public void cancelSubscribeOrgEmpMessagePush(long orgId, AsyncCallback callback) {
        service().cancelSubscribeOrgEmpMessagePush(orgId, callback);
    }
}
