package com.alibaba.android.mozisdk.mozi.idl.models;

/** A conference's room code and the phone number to dial into it. */
public class MoziQueryRoomCodeInfoResultModel {
    public String roomCode;
    public String pstnNum;
}
