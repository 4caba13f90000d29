package com.alibaba.android.dingtalk.alpha.npc.model;

import com.laiwang.idl.FieldId;

import java.util.Map;

import unnamed.MsgPackDecodable;

/**
 * A device's request to be bound and activated: what it is, its activation data, what it says of
 * itself (descMap) and its network facts (extras: "proto", "poe", "version").
 */
public class AssistActiveRequest implements MsgPackDecodable {
    @FieldId(1)
    public String deviceType;
    @FieldId(2)
    public byte[] activeInfo;
    /** What the device says of itself, key to value. */
    @FieldId(3)
    public Map<String, String> descMap;
    @FieldId(4)
    public String nick;
    @FieldId(5)
    public Integer devServId;
    @FieldId(6)
    public String deviceMac;
    @FieldId(7)
    public Map<String, String> extras;

    @Override
    public void decode(int i, Object obj) {
        switch (i) {
            case 1:
                this.deviceType = (String) obj;
                return;
            case 2:
                this.activeInfo = (byte[]) obj;
                return;
            case 3:
                this.descMap = (Map) obj;
                return;
            case 4:
                this.nick = (String) obj;
                return;
            case 5:
                this.devServId = (Integer) obj;
                return;
            case 6:
                this.deviceMac = (String) obj;
                return;
            case 7:
                this.extras = (Map) obj;
                return;
            default:
                return;
        }
    }

    @Override
    public String toString() {
        return "AssistActiveRequest{deviceType=" + deviceType + ", nick=" + nick + ", devServId=" + devServId
                + ", deviceMac=" + deviceMac + ", extras=" + extras + "}";
    }

    /** How the device reaches the internet, as its "proto" extra names it. */
    public enum Proto {
        DHCP,
        PPPOE,
        STATIC;

        /** The protocol of a "proto" value (any case), or null for none or an unknown one. */
        public static Proto getProto(String value) {
            if (value == null) {
                return null;
            }
            for (Proto proto : values()) {
                if (proto.name().equalsIgnoreCase(value)) {
                    return proto;
                }
            }
            return null;
        }
    }
}
