/*
 * Ties a native peer link to DeviceNpc calls and their replies. DataPack decodes incoming bytes
 * into a Call. A Call named for ClientNpc answers a pending phone call and is matched only by
 * method name; any other Call is dispatched by reflection to the DeviceNpc method of that name.
 * Outgoing replies are packed with MsgPack, framed by DataPack and written with
 * alphaInterface.sendData, always tagged with DeviceNpc's name. asyncNpcMap and ackCallbacks are
 * keyed by method name alone, so at most one pending entry per method exists at a time.
 */
package unnamed;

import android.content.Context;

import com.alibaba.android.dingtalk.alpha.AlphaCallback;
import com.alibaba.android.dingtalk.alpha.AlphaInterface;
import com.alibaba.android.dingtalk.alpha.npc.ClientNpc;
import com.alibaba.android.dingtalk.alpha.npc.DeviceNpc;
import com.alibaba.doraemon.impl.nfcprotocol.Call;

import java.lang.reflect.Method;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The session's message side: the native discovery hands it what a peer sends (onReceiveData);
 * device calls go to the DeviceNpc of deviceNpcWrapper, replies to the phone's own calls go to the
 * listener waiting under their method (ackCallbacks). Replies and acks go out over serverSock.
 */
public final class NpcMessageHandler implements AlphaCallback {
    private static final String TAG = "AlphaHandler";

    final Context context;
    public final AlphaInterface alphaInterface;
    public final DeviceNpcWrapper deviceNpcWrapper;
    public final MsgPack msgPack = new MsgPack();
    public final DataPack dataPack = new DataPack();
    public AlphaStartCallback callback;
    public AssistCallback listener;
    public boolean serverSockSet;
    public int serverSock;
    public int serverSockValue;
    /** Device calls whose reply is sent later (replyAsync), by method. */
    public Map<String, Integer> asyncNpcMap;
    /** The phone's calls waiting for the device's answer, by method. */
    public ConcurrentHashMap<String, ResponseWrapper> ackCallbacks;

    public NpcMessageHandler(Context context, AlphaInterface alphaInterface) {
        this.context = context;
        this.alphaInterface = alphaInterface;
        this.deviceNpcWrapper = new DeviceNpcWrapper(context, alphaInterface);
    }

    /** A failed session: the start callback and the page listener hear it. */
    public void onError(int code, String message) {
        AlphaLogger.logMessage(TAG, AppStringUtils.concat("onError code = ", String.valueOf(code), ", msg = ", message));
        if (callback != null) {
            // The start callback and the page listener are each told, when set.
            callback.onFailure(code, message);
        }
        if (listener != null) {
            listener.onFailure(code, message);
        }
    }

    /** A peer connected on sock: calls and replies go over it from now on. */
    public void onConnected(int sock) {
        // serverSock is where sendAck writes. serverSockValue keeps this value and is not changed
        // anywhere else in this class.
        serverSock = sock;
        serverSockValue = sock;
        if (callback != null) {
            callback.onSuccess();
        }
    }

    /** What the peer sent on sock: a device call, or the answer to one of the phone's calls. */
    public void onReceiveData(int sock, byte[] bytes) {
        Call call = dataPack.decode(bytes);
        if (call == null || call.method() == null) {
            AlphaLogger.logMessage(TAG, "onReceiveData no call");
            return;
        }
        // If no connection has been reported yet, the sock of the first decodable call becomes the
        // default for sendAck.
        if (serverSock <= 0) {
            serverSock = sock;
        }
        if (ClientNpc.class.getSimpleName().equals(call.clz())) {
            // Removing the entry means each waiting listener hears at most one answer. An answer
            // that nobody waits for is dropped.
            ResponseWrapper wrapper = ackCallbacks == null ? null : ackCallbacks.remove(call.method());
            if (wrapper != null && wrapper.listener != null) {
                // Only a plain Class responseType is decoded. Any other Type, or an empty body
                // (which decode turns into null), ends in ERROR_CODE_NPC_RESPONSE_NULL.
                Object response = wrapper.responseType instanceof Class && call.body() != null
                        ? MsgPackDecoder.fromBytes((Class<?>) wrapper.responseType, call.body()) : null;
                if (response == null) {
                    wrapper.listener.onError(AlphaInterface.ErrorCode.ERROR_CODE_NPC_RESPONSE_NULL.mCode, AlphaInterface.ErrorCode.ERROR_CODE_NPC_RESPONSE_NULL.mMsg);
                } else {
                    wrapper.listener.onSuccess(response);
                }
            }
            return;
        }
        invokeDeviceNpc(sock, call);
    }

    private void invokeDeviceNpc(int sock, Call call) {
        // getMethods includes inherited public methods and returns them in no set order, so with
        // overloads only the first match found is invoked.
        for (Method method : DeviceNpc.class.getMethods()) {
            if (!method.getName().equals(call.method())) {
                continue;
            }
            try {
                Class<?>[] types = method.getParameterTypes();
                // A one-parameter method gets the body decoded into that parameter's type, or null
                // when there is no body. Other methods get no arguments.
                Object arg = types.length == 1 && call.body() != null ? MsgPackDecoder.fromBytes(types[0], call.body()) : null;
                // An exception thrown inside the DeviceNpc method arrives wrapped in
                // InvocationTargetException. It is logged below, and nothing is sent back.
                Object result = method.invoke(deviceNpcWrapper.deviceNpc, types.length == 1 ? new Object[]{arg} : new Object[0]);
                // Only methods declared to return AlphaAckTask lead to a reply; other results are
                // dropped.
                if (method.getReturnType() == AlphaAckTask.class) {
                    AlphaAckTask<?> ackTask = (AlphaAckTask<?>) result;
                    if (ackTask == null || ackTask.message == null) {
                        // answered later through replyAsync
                        if (asyncNpcMap == null) {
                            asyncNpcMap = new ConcurrentHashMap<>();
                        }
                        // The call's own sock is kept so that replyAsync answers on the link the
                        // call came from, not on serverSock.
                        asyncNpcMap.put(call.method(), sock);
                    } else {
                        // The method name serves as the ackId, and sendAck sends it as the reply's
                        // method.
                        ackTask.ackId = call.method();
                        ackTask.run();
                    }
                }
            } catch (Exception e) {
                AlphaLogger.logMessage(TAG, AppStringUtils.concat("invoke ", call.method(), " exp = ", e.toString()));
            }
            // Returns after the first name match, whether or not the call succeeded.
            return;
        }
        AlphaLogger.logMessage(TAG, AppStringUtils.concat("no device call ", call.method()));
    }

    /** The later reply to the device call method that is waiting in asyncNpcMap. */
    public void replyAsync(String method, MsgPackDecodable response, ResultListener listener) {
        // Removal makes each waiting call answerable only once; a second reply for the same method
        // gets onError(-1, "").
        Integer sock = asyncNpcMap == null ? null : asyncNpcMap.remove(method);
        if (sock == null) {
            AlphaLogger.logMessage(TAG, AppStringUtils.concat("replyAsync no waiting call ", method));
            if (listener != null) {
                listener.onError(-1, "");
            }
            return;
        }
        send(sock, DeviceNpc.class.getSimpleName(), method, response, listener);
    }

    /** The reply (ack) to the device call ackId. */
    public void sendAck(MsgPackDecodable message, String ackId, ResultListener listener) {
        // Unlike replyAsync, this always writes to serverSock, whichever sock the call arrived on.
        send(serverSock, DeviceNpc.class.getSimpleName(), ackId, message, listener);
    }

    private void send(int sock, String clz, String method, MsgPackDecodable body, ResultListener listener) {
        // A sock of zero or less means no link is known yet.
        if (sock <= 0) {
            AlphaLogger.logMessage(TAG, AppStringUtils.concat("send sock error, sock = ", String.valueOf(sock)));
            if (listener != null) {
                listener.onError(-1, "");
            }
            return;
        }
        try {
            Call call = new Call().clz(clz).method(method);
            if (body != null) {
                call.body(msgPack.pack(body, false));
            }
            alphaInterface.sendData(sock, dataPack.encode(call).array());
            if (listener != null) {
                // Success here only means that sendData returned without throwing.
                listener.onSuccess(null);
            }
        } catch (Exception e) {
            AlphaLogger.logMessage(TAG, AppStringUtils.concat("send exp = ", e.toString()));
            if (listener != null) {
                listener.onError(-1, "");
            }
        }
    }

    /** Packs a message bean as msgpack. */
    public static final class MsgPack {
        public byte[] pack(Object message, boolean unused) throws Exception {
            MsgPackWriter writer = new MsgPackWriter();
            writer.writeObject(message);
            return writer.buffer.toByteArray();
        }
    }

    /** A call on the wire: class, method and body, each as a length and its bytes. */
    public static final class DataPack {
        private static final Charset UTF8 = Charset.forName("UTF-8");

        public ByteBuffer encode(Call call) {
            byte[] clz = call.clz() == null ? new byte[0] : call.clz().getBytes(UTF8);
            byte[] method = call.method() == null ? new byte[0] : call.method().getBytes(UTF8);
            byte[] body = call.body() == null ? new byte[0] : call.body();
            // The 12 bytes hold three four-byte big-endian length prefixes. For example, clz "Ab",
            // method "go" and a 3-byte body give 12 + 2 + 2 + 3 = 19 bytes.
            ByteBuffer buffer = ByteBuffer.allocate(12 + clz.length + method.length + body.length);
            buffer.putInt(clz.length).put(clz).putInt(method.length).put(method).putInt(body.length).put(body);
            // The position is left at the end. send uses array(), which returns the whole backing
            // array regardless of position.
            return buffer;
        }

        public Call decode(byte[] bytes) {
            // A null array, a truncated frame or a negative length throws a RuntimeException here,
            // and the frame is then reported as null.
            try {
                ByteBuffer buffer = ByteBuffer.wrap(bytes);
                byte[] clz = new byte[nextLength(buffer)];
                buffer.get(clz);
                byte[] method = new byte[nextLength(buffer)];
                buffer.get(method);
                byte[] body = new byte[nextLength(buffer)];
                buffer.get(body);
                // An empty body becomes null, and a null clz or method written by encode comes
                // back as an empty string.
                return new Call().clz(new String(clz, UTF8)).method(new String(method, UTF8)).body(body.length == 0 ? null : body);
            } catch (RuntimeException e) {
                return null;
            }
        }

        private static int nextLength(ByteBuffer buffer) {
            int length = buffer.getInt();
            // For example, a length of 1000 with only 10 bytes left fails here. A negative length
            // passes this check and fails at new byte[] instead.
            if (length > buffer.remaining()) {
                throw new BufferUnderflowException();
            }
            return length;
        }
    }
}
