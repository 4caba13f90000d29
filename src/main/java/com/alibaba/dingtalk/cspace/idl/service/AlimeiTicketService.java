package com.alibaba.dingtalk.cspace.idl.service;

import com.laiwang.idl.AppName;

import unnamed.ApiCallback2;
import unnamed.IdlService;
import unnamed.UserTicket;

/** The back end's ticket service for the mail space: a ticket that signs the user in to it. */
@AppName("DD")
public interface AlimeiTicketService extends IdlService {
    void getUserTicket(ApiCallback2<UserTicket> callback);
}
