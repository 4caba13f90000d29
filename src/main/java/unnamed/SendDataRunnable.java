/*
 * Streams a payload to the device over BLE in chunks and reports progress and the final outcome.
 * run() turns the source string into a BluetoothDataProvider according to its type: literal text,
 * base64, a file path, or a resource URL resolved to a local file. It then hands that provider to
 * the BLE interface's write(). The provider serves data through get() and remaining(); each get()
 * reports the running byte count as an app event tagged with the caller's token and size, and
 * close() reports code 200. Setup failures report -106 when no provider could be built, or 500 for
 * a missing interface or an exception.
 */
package unnamed;

import com.alibaba.lightapp.runtime.miniapp.model.LocalResModel;

import android.text.TextUtils;

import com.alibaba.android.dingbox.btinterface.BleInterface;
import com.alibaba.dingtalk.runtimebase.LightAppRuntimeReverseInterface;
import com.alibaba.doraemon.bluetooth.BluetoothDataProvider;
import com.alibaba.doraemon.utils.CommonUtils;
import com.alibaba.doraemon.utils.IOUtils;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * 发送数据
 */
public class SendDataRunnable implements Runnable {
    private static final String TAG = SendDataRunnable.class.getSimpleName();

    /**
     * size is only echoed back in progress events; it does not bound how much data is read.
     */
    public SendDataRunnable(BleProvider provider, String type, String source, int size, String token, BleResultListener listener) {
        this.bleProvider = provider;
        this.sourceType = type;
        this.source = source;
        this.size = size;
        this.token = token;
        this.listener = listener;
    }

    private BleProvider bleProvider;
    private String sourceType;
    private String source;
    private String token;
    private int size;
    private BleResultListener listener;

    @Override
    public void run() {
        if (bleProvider != null && bleProvider.getBleInterface() != null) {
            try {
                // The anonymous listener closes over token, size and bleProvider, so progress
                // events and the final result go to this runnable's caller.
                BluetoothDataProvider dataProvider = createDataProvider(new SendDataListener() {
                    @Override
                    public final void onProgress(final int offset) {
                        JSONObject eventData = new JSONObject();
                        eventData.put("token", token);
                        eventData.put("size", size);
                        eventData.put("offset", offset);
                        bleProvider.invokeCommand("LAEAppEvent_SmartDeviceBleEngine_BleDataSend", eventData);
                    }

                    @Override
                    public final void onClose() {
                        // Success is reported only here, when the data provider's close() runs;
                        // run() reports nothing after write() returns.
                        reportResult(createErrorModel("200"));
                    }
                });

                // A null provider covers an empty source, an unknown type, a base64 decode error
                // and a file or resource that could not be opened, all reported as -106.
                if (dataProvider == null) {
                    Logger4.log("door", TAG, CommonUtils.getAppendString("getBluetoothDataProvider ret null"));
                    reportResult(createErrorModel("-106"));
                } else {
                    bleProvider.getBleInterface().write(dataProvider);
                }
            } catch (Exception e) {
                Logger4.log("door", TAG, CommonUtils.getAppendString("sendData exception:", CommonUtils.getStackMsg(e)));
                // Exceptions after setup, such as one thrown by write(), end here with 500.
                reportResult(createErrorModel("500"));
            }
        } else {
            Logger4.log("door", TAG, CommonUtils.getAppendString("provider is null when handle sendData"));
            reportResult(createErrorModel("500"));
        }
    }

    /**
     * Builds a bare ErrorModel carrying only the given code; no reason or version is set.
     */
    private static BleInterface.ErrorModel createErrorModel(String code) {
        BleInterface.ErrorModel errorModel = new BleInterface.ErrorModel();
        errorModel.code = code;
        return errorModel;
    }

    /**
     * Logs the final code and, if a listener is set, converts the model with buildErrorResult.
     * This also runs from onClose, so the listener is then called on whichever thread invokes
     * close().
     */
    private void reportResult(BleInterface.ErrorModel errorModel) {
        Logger4.log("door", TAG, CommonUtils.getAppendString("handle sendData end, code=", errorModel == null ? "null" : errorModel.code));
        if (listener != null) {
            org.json.JSONObject result = ResultUtil.buildErrorResult(errorModel);
            listener.onResult(result);
        }
    }

    /***
     * 根据参数创建不同的sendData参数
     *
     * @param sendDataListener sendData事件监听器
     */
    private BluetoothDataProvider createDataProvider(final SendDataListener sendDataListener) {
        // Returns null on every unhandled case; decode and file errors are logged and swallowed,
        // so run() sees only null.
        BluetoothDataProvider provider = null;
        String type = sourceType;
        String target = source;
        if (!TextUtils.isEmpty(target)) {
            if ("text".equals(type)) {
                // getBytes() with no argument uses the platform default charset.
                provider = new ByteArrayDataProvider(target.getBytes(), sendDataListener);
            } else if ("base64".equals(type)) {
                try {
                    // Any decode exception is caught, so a malformed string yields a null provider
                    // rather than aborting run().
                    byte[] decode = Base64Codec.decode(target, 2);
                    provider = new ByteArrayDataProvider(decode, sendDataListener);
                } catch (Exception e) {
                    Logger4.log("door", TAG, CommonUtils.getAppendString("sendData decode base64 error,", CommonUtils.getStackMsg(e)));
                }
            } else if ("file".equals(type)) {
                try {
                    provider = new FileDataProvider(target, sendDataListener);
                } catch (Exception e) {
                    Logger4.log("door", TAG, CommonUtils.getAppendString("sendData read file error,", CommonUtils.getStackMsg(e)));
                }
            } else if ("resource".equals(type)) {
                try {
                    // The URL is resolved to a local file by the light-app runtime; a missing
                    // model or empty file path is logged and yields null.
                    LocalResModel resModel = LightAppRuntimeReverseInterface.getInterfaceImpl().getResFromUrl(target);
                    if (resModel == null || TextUtils.isEmpty(resModel.filePath)) {
                        Logger4.log("door", TAG,
                                CommonUtils.getAppendString("sendData read resource fail,url=", target));
                    } else {
                        provider = new FileDataProvider(resModel.filePath, sendDataListener);
                    }
                } catch (Exception e) {
                    Logger4.log("door", TAG, CommonUtils.getAppendString("sendData read file error,", CommonUtils.getStackMsg(e)));
                }
            }
        }
        return provider;
    }

    /**
     * 数据发送进度监听
     */
    interface SendDataListener {
        /**
         * 更新进度
         */
        void onProgress(final int offset);

        /**
         * 关闭
         */
        void onClose();
    }

    /**
     * Shared base that keeps the listener and the running bytesSent count; subclasses update
     * bytesSent before calling super.get(), so the progress callback sees the new total.
     */
    abstract static class BaseDataProvider implements BluetoothDataProvider {
        protected final SendDataListener listener;
        protected int bytesSent;

        BaseDataProvider(SendDataListener listener) {
            this.listener = listener;
        }

        /**
         * 提供发送用buff
         *
         * @param buff   目标数据
         * @param offset 偏移量
         * @param count  计数
         */
        @Override
        public void get(byte[] buff, int offset, int count) {
            // Progress fires once per get() call, after the subclass has advanced bytesSent.
            if (listener != null) {
                listener.onProgress(bytesSent);
            }
        }

        /**
         * 关闭
         */
        @Override
        public void close() {
            // Fires the completion callback; both subclasses release their data first and then
            // call this.
            if (listener != null) {
                listener.onClose();
            }
        }
    }

    /**
     * 通过byte数组传入数据
     */
    static final class ByteArrayDataProvider extends BaseDataProvider {
        private ByteBuffer buffer;

        /**
         * A null source leaves buffer null, so remaining() reports -1 and get() copies nothing.
         */
        ByteArrayDataProvider(byte[] source, SendDataListener listener) {
            super(listener);
            if (source != null) {
                buffer = ByteBuffer.wrap(source);
            }
        }

        /**
         * 提供发送用buff
         *
         * @param buff   目标数据
         * @param offset 偏移量
         * @param count  计数
         */
        @Override
        public final void get(byte[] buff, int offset, int count) {
            if (buffer != null) {
                // ByteBuffer.get throws BufferUnderflowException if count exceeds what remains, so
                // callers must ask for at most remaining() bytes. Example: from 10 bytes,
                // get(buff, 0, 4) twice leaves 2 remaining and bytesSent at 8.
                buffer.get(buff, offset, count);
            }
            // Added even when buffer is null, so bytesSent can grow with nothing copied.
            bytesSent += count;
            super.get(buff, offset, count);
        }

        /**
         * 剩余待发送字节数，无数据时为-1
         */
        @Override
        public final int remaining() {
            return buffer == null ? -1 : buffer.remaining();
        }

        /**
         * 关闭
         */
        @Override
        public final void close() {
            // Dropping the buffer first means remaining() returns -1 after close, as for a null
            // source.
            buffer = null;
            super.close();
        }
    }

    /**
     * 通过文件传入数据
     */
    static final class FileDataProvider extends BaseDataProvider {
        private int fileSize;
        private InputStream stream;

        /**
         * Private, but reachable from the enclosing class. FileInputStream throws
         * FileNotFoundException for a path it cannot open, which createDataProvider catches.
         */
        private FileDataProvider(String filePath, SendDataListener listener) throws FileNotFoundException {
            super(listener);
            File file = new File(filePath);
            // File.length() is a long narrowed to int here, and remaining() counts down from it.
            fileSize = (int) file.length();
            stream = new FileInputStream(filePath);
        }

        /**
         * 提供发送用buff
         *
         * @param buff   目标数据
         * @param offset 偏移量
         * @param count  计数
         */
        @Override
        public final void get(byte[] buff, int offset, int count) {
            try {
                // read may return fewer than count bytes, so bytesSent advances by the actual
                // amount; -1 marks end of stream and sets bytesSent to fileSize so remaining()
                // becomes 0. Example: a 100-byte file read as 60 then 40 gives remaining 40, then
                // 0.
                int read = stream.read(buff, offset, count);
                if (read == -1) {
                    bytesSent = fileSize;
                } else {
                    bytesSent += read;
                }
            } catch (IOException e) {
                Logger4.log("door", TAG, CommonUtils.getAppendString("sendData read file error,", CommonUtils.getStackMsg(e)));
            }
            super.get(buff, offset, count);
        }

        /**
         * 剩余待发送字节数
         */
        @Override
        public final int remaining() {
            // Counts down from the file length by the bytes get() has read so far.
            return fileSize - bytesSent;
        }

        /**
         * 关闭
         */
        @Override
        public final void close() {
            // The stream is closed before the completion callback fires.
            IOUtils.close(stream);
            super.close();
        }
    }
}
