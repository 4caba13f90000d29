/*
 * Declares the calls the app makes on a device's Bluetooth service, along with the plain field
 * classes sent and returned. Most operations come in two overloads taking different request
 * classes, each with its own result class, so the argument's static type picks both the request
 * shape and the reply model. Every call except write returns a BluetoothFuture for the reply.
 * ActiveRequest and DeviceActiveInfo also fill themselves field by field from packed data through
 * decode, keyed by the numbers in their FieldId annotations.
 */
package com.alibaba.android.dingbox.btinterface;

import com.alibaba.doraemon.bluetooth.BluetoothDataProvider;
import com.alibaba.doraemon.bluetooth.BluetoothFuture;
import com.laiwang.idl.FieldId;

import unnamed.MsgPackDecodable;

/**
 * The smart device's Bluetooth service, as the Bluetooth artifact's client proxy calls it
 * (BluetoothMagician.createBleClient(device, uuid, BleInterface.class, listener)), with the
 * models that travel over it. The light-app engine's requests (HandshakeRequest, WifiConfig,
 * WireConfig, ActiveRequest, SendRequest, WriteRequest) answer with an ErrorModel; the bind
 * presenter's models (HandshakeModel, WifiConnectModel, WireConnectModel, ActiveModel) with a
 * ResultModel.
 */
public interface BleInterface {

    /**
     * Overloads with the same name differ only in the argument's class, and the result type
     * follows it: a HandshakeRequest gets an ErrorModel, a HandshakeModel a ResultModel.
     */
    BluetoothFuture<ErrorModel> handshake(HandshakeRequest request);

    BluetoothFuture<ResultModel> handshake(HandshakeModel model);

    BluetoothFuture<ErrorModel> resetDevice(HandshakeRequest request);

    BluetoothFuture<ResultModel> resetDevice(HandshakeModel model);

    BluetoothFuture<FeatureResponse> getDeviceFeature(FeatureRequest request);

    BluetoothFuture<FeatureResponseModel> getDeviceFeature(FeatureRequestModel request);

    BluetoothFuture<ErrorModel> connectWifi(WifiConfig config);

    BluetoothFuture<ResultModel> connectWifi(WifiConnectModel model);

    BluetoothFuture<ErrorModel> connectWire(WireConfig config);

    BluetoothFuture<ResultModel> connectWire(WireConnectModel model);

    /**
     * Queries that take no request object.
     */
    BluetoothFuture<WifiInfoModel> getWifiInfo();

    BluetoothFuture<ActiveInfoModel> getActiveInfo();

    BluetoothFuture<ErrorModel> active(ActiveRequest request);

    BluetoothFuture<ResultModel> active(ActiveModel model);

    BluetoothFuture<CommandResponseModel> send(SendRequest request);

    BluetoothFuture<ErrorModel> requestWrite(WriteRequest request);

    /**
     * Hands over a provider of data to write; unlike the other calls it returns no future.
     */
    void write(BluetoothDataProvider dataProvider);

    /** Result of a command: code "200" is success. */
    class ErrorModel {
        /**
         * The code is text, and success is the string "200", so compare with equals, not as a
         * number.
         */
        public String code;
        public String reason;
        public int version;
        public String ip;
    }

    class ResultModel {
        public String code;
        public String reason;
        public int version;
        /** The address the device got on the network it joined. */
        public String ipAddress;
    }

    class HandshakeRequest {
        public int type;
        public boolean enableEncrypt;
        public int cipherType;
        public byte[] ciphertext;
        public int version;
        public String timeZone;
        public String timeZoneId;
        /**
         * In this shape, time and the two zone fields sit directly on the request; in the model
         * shape they come through TimeInfo, a HandshakeModel subclass.
         */
        public long time;
    }

    class HandshakeModel {
        public int type;
        public int flag;
        public boolean encrypted;
        public byte[] data;
    }

    /** The device clock's setting: epoch millis, "+HH:MM" offset and zone id. */
    class TimeInfo extends HandshakeModel {
        public long timestamp;
        public String utcOffset;
        public String timeZoneId;
    }

    class FeatureRequest {
        public int version;
        public int requestType;
        public boolean reqWireStatus;
        public boolean reqNetAvailable;
        public boolean reqWireMacAddress;
        public boolean reqWifiMacAddress;
        /** Ask also for the wired port's state, the network reachability and the static IP support. */
        public boolean includeWireInfo;
        public boolean includeNetworkInfo;
        public boolean includeStaticIpInfo;
    }

    class FeatureRequestModel {
        public int version;
        public boolean reqWireStatus;
        public boolean reqNetAvailable;
        public boolean reqWireMacAddress;
        public boolean reqWifiMacAddress;
    }

    /**
     * Boxed Booleans let a reply leave a fact out: null means not reported, which is distinct from
     * false.
     */
    class FeatureResponse {
        public int major;
        public int minor;
        public int version;
        public Boolean supportReset;
        public Boolean wirePluggedIn;
        public Boolean networkAvailable;
        public Boolean supportWire;
        public String wireMacAddress;
        public String wifiMacAddress;
        public Boolean supportWifiStaticIp;
        public Boolean supportWireStaticIp;
    }

    /**
     * The same facts as FeatureResponse for the model overload, though the reachability field here
     * is spelled netWorkAvailable.
     */
    class FeatureResponseModel {
        public int major;
        public int minor;
        public int version;
        public Boolean supportReset;
        public Boolean wirePluggedIn;
        public Boolean netWorkAvailable;
        public Boolean supportWire;
        public String wireMacAddress;
        public String wifiMacAddress;
        public Boolean supportWifiStaticIp;
        public Boolean supportWireStaticIp;
    }

    /**
     * Static addressing in the request shape; StaticIpModel holds the same five values under the
     * model shape's names.
     */
    class StaticIpConfig {
        public String ipAddress;
        public String subnetMask;
        public String defaultGateway;
        public String preferredDns;
        public String alternativeDns;
    }

    class StaticIpModel {
        public String ipAddress;
        public String netmask;
        public String gateway;
        public String dns;
        public String backupDns;
    }

    class WifiConfig {
        public String ssid;
        public String password;
        public boolean checkNetworkAvailable;
        public StaticIpConfig staticIp;
    }

    class WifiConnectModel {
        public String ssid;
        public String password;
        public boolean checkNetwork;
        public StaticIpModel staticIp;
    }

    class WireConfig {
        public int version;
        public StaticIpConfig staticIp;
    }

    class WireConnectModel {
        public int connectType;
        public StaticIpModel staticIp;
    }

    class WifiInfoModel {
        public String wifiList;
        public String wifiMac;
        public int version;
    }

    /** The device's activation facts; info is Base64. */
    class ActiveInfoModel {
        public String info;
        public String sn;
        public String mac;
        public String devServId;
        public String compTag;
        public int deviceType;
        public int version;
    }

    /** The activation a device gets over the LAN (packet type 3), as its packed fields. */
    class ActiveRequest implements MsgPackDecodable {
        @FieldId(1)
        public int deviceId;
        @FieldId(2)
        public String activeCode;
        @FieldId(3)
        public long deviceUid;
        @FieldId(4)
        public String timeZone;
        @FieldId(5)
        public String timeZoneId;
        @FieldId(6)
        public long time;

        /**
         * Each case matches its field's FieldId number, and unknown tags are skipped, so extra
         * fields in the data don't break decoding.
         */
        @Override
        public void decode(int tag, Object value) {
            switch (tag) {
                case 1:
                    // Going through Number accepts whatever boxed width the decoder supplies; a
                    // Long 7 becomes the int 7.
                    deviceId = ((Number) value).intValue();
                    break;
                case 2:
                    activeCode = (String) value;
                    break;
                case 3:
                    deviceUid = ((Number) value).longValue();
                    break;
                case 4:
                    timeZone = (String) value;
                    break;
                case 5:
                    timeZoneId = (String) value;
                    break;
                case 6:
                    time = ((Number) value).longValue();
                    break;
                default:
                    break;
            }
        }
    }

    class ActiveModel {
        public int deviceId;
        public String activeCode;
        public long deviceUid;
        public long timestamp;
        public String timeZoneOffset;
        public String timeZoneId;
    }

    /**
     * cmd and param make up a command, and its reply is a CommandResponseModel rather than an
     * ErrorModel.
     */
    class SendRequest {
        public int cmd;
        public String param;
    }

    class CommandResponseModel {
        public String retCode;
        public String extInfo;
        public int version;
    }

    class WriteRequest {
        public int dataVersion;
        public int size;
        public int verifyType;
        public String verifyCode;
        public String dataType;
    }

    /** Outcome of a device activation over the LAN: code "Success" or an error code. */
    class ActiveResult {
        public String code;
        public String message;
    }

    /** The device's own facts, as it answers over the LAN. */
    class DeviceActiveInfo implements MsgPackDecodable {
        @FieldId(1)
        public String deviceSn;
        @FieldId(2)
        public int devServId;
        @FieldId(3)
        public String key;
        @FieldId(4)
        public String nick;
        @FieldId(5)
        public int deviceType;

        /**
         * Same tag scheme as ActiveRequest: tags 1 to 5 follow the FieldId numbers, other tags are
         * ignored, and a value of the wrong class fails with a ClassCastException.
         */
        @Override
        public void decode(int tag, Object value) {
            switch (tag) {
                case 1:
                    deviceSn = (String) value;
                    break;
                case 2:
                    devServId = ((Number) value).intValue();
                    break;
                case 3:
                    key = (String) value;
                    break;
                case 4:
                    nick = (String) value;
                    break;
                case 5:
                    deviceType = ((Number) value).intValue();
                    break;
                default:
                    break;
            }
        }
    }
}
