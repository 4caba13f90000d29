/*
 * Decides whether the current device supports handwriting by matching its brand and model against
 * a device list read from a JSON file in the app's files directory. init() starts a one-time
 * background read of that file into a thread-safe list, and isSupported() calls init() before
 * checking the list. Because the read is asynchronous, calls made before it finishes see an empty
 * list and return false.
 */
package unnamed;

import android.os.Build;
import android.text.TextUtils;

import com.alibaba.dingtalk.component.docsign.model.HandwritingSupportDeviceModel;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class HandwritingSupportManager {
    private static volatile HandwritingSupportManager instance;
    /**
     * A copy-on-write list lets isSupported read while the background thread replaces the
     * contents.
     */
    private List<HandwritingSupportDeviceModel> devices;
    /**
     * Set to true as soon as the reading thread starts, not when reading finishes, so a read that
     * finds no file is not repeated.
     */
    private volatile boolean initialized;

    private HandwritingSupportManager() {
        devices = new CopyOnWriteArrayList<>();
        initialized = false;
    }

    /**
     * 获取单例
     *
     * @return HandwritingSupportManager
     */
    public static final HandwritingSupportManager getInstance() {
        if (instance == null) {
            synchronized (HandwritingSupportManager.class) {
                if (instance == null) {
                    instance = new HandwritingSupportManager();
                }
            }
        }
        return instance;
    }

    /**
     * 初始化，从本地文件读取支持手写的设备列表.
     */
    public final void init() {
        try {
            if (!initialized) {
                // 从本地文件进行读取
                AppUtils.newThread("DocSignCloudSettingManager").start(new Runnable() {
                    @Override
                    public void run() {

                        // 获取文件路径
                        String filePath = null;

                        File dir = AppContextHolder.getInstance().getContext().getFilesDir();
                        StringBuilder pathBuilder = new StringBuilder();

                        // Creates the files directory if it is missing, then the docSign
                        // subdirectory inside it.
                        if (dir != null && !dir.exists()) {
                            dir.mkdirs();
                        }

                        dir = new File(dir, "docSign");
                        if (!dir.exists()) {
                            dir.mkdirs();
                        }

                        if (dir == null) {
                            DocSignLogger.log("DocSignCloudSettingManager", "get FilePath null");
                        } else {
                            // The path becomes the docSign directory plus the device file name. A
                            // separator is added only when the absolute path does not already end
                            // with one.
                            String fileFullPath = dir.getAbsolutePath();
                            pathBuilder.append(fileFullPath);
                            if (!TextUtils.isEmpty(fileFullPath)
                                    && !fileFullPath.endsWith(File.separator)) {
                                pathBuilder.append(File.separator);
                            }
                            pathBuilder.append("dt_docsign_handwriting_support_devices");
                            filePath = pathBuilder.toString();
                        }

                        if (TextUtils.isEmpty(filePath)) {
                            DocSignLogger.log("DocSignCloudSettingManager",
                                    "init return, filePath is null");
                            return;
                        }
                        // A missing or unreadable file yields null, and the list stays as it was.
                        StringBuilder sb = TextFileUtils.readFile(filePath, "UTF-8");
                        if (sb == null) {
                            DocSignLogger.log("DocSignCloudSettingManager",
                                    "init return, content is null");
                            return;
                        }
                        // If parsing yields null, the list is left unchanged; otherwise its
                        // contents are replaced wholesale with the parsed entries.
                        List<HandwritingSupportDeviceModel> handwritingSupportDeviceModels = JsonUtils.parseArray(sb.toString(), HandwritingSupportDeviceModel.class);
                        if (handwritingSupportDeviceModels != null) {
                            synchronized (HandwritingSupportManager.class) {
                                devices.clear();
                                devices.addAll(handwritingSupportDeviceModels);
                            }
                        }
                        DocSignLogger.log("DocSignCloudSettingManager", "init success");
                    }
                });
                initialized = true;
            }
        } catch (Throwable e) {
            // If starting the thread throws, initialized stays false, so the next call to init
            // tries again.
            DocSignLogger.log("DocSignCloudSettingManager",
                    AppStringUtils.concat(new String[]{"init failed exp : ", e.getMessage()}));
        }
    }


    public final boolean isSupported() {
        init();
        HandwritingSupportDeviceModel deviceModel = new HandwritingSupportDeviceModel();
        deviceModel.setBrand(Build.BRAND);
        deviceModel.setModel(Build.MODEL);
        // contains relies on the model's equals, so a match depends on how
        // HandwritingSupportDeviceModel compares brand and model.
        return devices.contains(deviceModel);
    }
}
