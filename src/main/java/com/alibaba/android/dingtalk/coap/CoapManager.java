/*
 * Sends one string as a broadcast through the native coap library and reports the first reply or a
 * timeout to a listener. The library is loaded once in the static block; if that failed, every
 * send fails at once with code 2. A send picks the subnet broadcast address, initializes the
 * native side only if no receive is in progress, registers a fresh native callback, sends, starts
 * receiving and arms a main-thread timeout. Either the reply or the timeout stops and releases the
 * native side and clears the receiving flag, so the next send initializes again.
 */
package com.alibaba.android.dingtalk.coap;

import com.alibaba.android.dingtalk.alpha.common.WifiUtil;
import com.alibaba.doraemon.utils.CommonUtils;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.List;

import unnamed.AlphaLogger;
import unnamed.CoapSendListener;
import unnamed.MainHandler;
import unnamed.AppStringUtils;

public class CoapManager {

    /**
     * Created lazily by getInstance with double-checked locking; volatile makes the fully built
     * instance visible to other threads.
     */
    private static volatile CoapManager instance;
    /**
     * Set by the static block and checked on each send, so the native methods are not called when
     * the library failed to load.
     */
    private static boolean loaded = false;

    static {
        try {
            System.loadLibrary("coap");
            loaded = true;
        } catch (Throwable e) {
            AlphaLogger.logMessage("CoapManager", AppStringUtils.join("load coap so exception ", e.toString()) );
            loaded = false;
        }
    }

    /**
     * These hold the listener and payload of the latest send; the timeout task reads them, so
     * after a superseding send a timeout reports the newer payload.
     */
    private CoapSendListener callback = null;
    private String sendData = null;
    /**
     * True from coapInit until the stop and release pair; it keeps the native side from being
     * initialized twice or released twice.
     */
    private boolean receiving = false;

    public static CoapManager getInstance() {
        if (instance == null) {
            synchronized (CoapManager.class) {
                if (instance == null) {
                    instance = new CoapManager();
                }
            }
        }

        return instance;
    }

    /**
     * coap发送
     */
    public void sendCoapData(String send, CoapSendListener callback) {
        // Uses a default timeout of 2000 ms.
        sendCoapData(send, 2000, callback);
    }

    /**
     * coap发送
     * @param timeout 超时时间
     */
    public void sendCoapData(String send, int timeout, CoapSendListener callback) {
        AlphaLogger.logMessage("CoapManager", CommonUtils.getAppendString("coap send :", send));

        if(!loaded) {
            AlphaLogger.logMessage("CoapManager", "coap send fail because so not loaded!");
            if (callback != null) {
                callback.onCoapSendFailed(send, null, 2);
            }
            return;
        }

        // A send still waiting for its reply is superseded: the native side answers only the latest.
        if (receiving && this.callback != null) {
            this.callback.onCoapSendFailed(this.sendData, null, 1);
        }
        this.callback = callback;
        this.sendData = send;
        String sendHostAddress = getBroadcastAddress();
        //当获取广播地址失败时，用全1的广播地址发送
        if (sendHostAddress == null) {
            sendHostAddress = "255.255.255.255";
        }
        // When a receive is already running, coapInit is skipped, so the native side keeps the
        // broadcast address chosen by the earlier send.
        if (!receiving) {
            coapInit(sendHostAddress);
            receiving = true;
        }
        CoapCallback callbackInner = new CoapCallback() {
            @Override
            public void onCoapResponseReceived(String receive) {
                super.onCoapResponseReceived(receive);
                AlphaLogger.logMessage("CoapManager", CommonUtils.getAppendString("coap receive data:", receive));
                // Cancels the pending timeout, so the listener does not also get a failure for
                // this send.
                MainHandler.getHandler().removeCallbacks(timeoutTask);
                if (receiving) {
                    coapStopReceive();
                    coapRealease();
                    receiving = false;
                }
                // This is the listener passed to this call, not the field, so a reply reaches the
                // listener of the send that registered this callback.
                if (callback != null) {
                    callback.onCoapSendSuccess(send, receive);
                }
            }
        };
        coapRegisterCallback(callbackInner);
        coapSend(send);
        coapStartReceive();
        // Removing first leaves one pending timeout: a superseded send's timer is replaced, e.g. a
        // 2000 ms send followed by a 500 ms send times out 500 ms after the second.
        MainHandler.getHandler().removeCallbacks(timeoutTask);
        MainHandler.getHandler().postDelayed(timeoutTask, timeout);
    }



    private Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            AlphaLogger.logMessage("CoapManager", "coap receive data timout");
            if (receiving) {
                coapStopReceive();
                coapRealease();
                receiving = false;
            }
            if (callback != null) {
                callback.onCoapSendFailed(sendData, null, 1);
            }
        }
    };

    private static String getBroadcastAddress() {
        String targetAddress = null;
        String ip = WifiUtil.getIpAddress();

        if (ip == null || (ip != null && ip.equals("0.0.0.0"))) {
            return null;
        }

        try {
            NetworkInterface temp = NetworkInterface.getByInetAddress(InetAddress.getByName(ip));
            if (temp != null) {
                List<InterfaceAddress> addresses = temp.getInterfaceAddresses();
                if (addresses != null && addresses.size() > 0) {

                    for (InterfaceAddress inetAddress: addresses) {
                        if (inetAddress.getAddress() instanceof Inet4Address && inetAddress.getBroadcast() != null) {
                            targetAddress = inetAddress.getBroadcast().getHostAddress();
                        }
                    }
                }
            }
        }catch (SocketException e1) {
            e1.printStackTrace();
        } catch (UnknownHostException e2) {
            e2.printStackTrace();
        }

        return targetAddress;
    }

    //native methods

    /**
     * coap初始化
     * @param ip 要发送的广播ip地址
     */
    private native void coapInit(String ip);

    /**
     * 回调注册
     */
    private native void coapRegisterCallback(CoapCallback callback);

    /**
     * 发送数据
     */
    private native void coapSend(String data);

    /**
     * 开始接收数据
     */
    private native void coapStartReceive();

    /**
     * 停止接收数据
     */
    private native void coapStopReceive();

    /**
     * 释放
     */
    private native void coapRealease();
}
