/*
 * Implements the chooseImage bridge action for H5 pages: it reads sourceType and count, opens the
 * host's album picker or a camera screen, and answers the page once the user returns. Album
 * results arrive as local broadcasts to albumReceiver, and camera results arrive through
 * activityResultListener for request code 1. Both are registered lazily in handleEvent and share
 * fields: the latest bridgeContext, the awaitingResult flag that lets only the first result
 * through, and imagePath for the camera file. Each reply goes through sendError or sendImages,
 * which unregister both callbacks so the next call registers them again.
 */
package com.alibaba.lightapp.runtime.miniapp.plugin;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.alibaba.android.dingtalkbase.service.DDBabysitterService;
import com.alibaba.dingtalk.launcherbase.MainModuleInterface;
import com.alibaba.doraemon.utils.CommonUtils;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.laiwang.photokit.picker.edit.activity.CameraActivity;
import com.alipay.mobile.h5container.api.H5Event;
import com.alipay.mobile.nebula.activity.H5ActivityResultManager;
import com.alipay.mobile.nebula.activity.OnH5ActivityResult;
import com.alipay.mobile.nebula.util.H5Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

import unnamed.AppUtils;
import unnamed.AppContextHolder;
import com.alibaba.android.rimet.R;
import unnamed.BridgeContext;
import unnamed.StorageUtils;
import unnamed.H5Page;
import unnamed.H5Plugin2;
import unnamed.H5TraceLog;
import unnamed.JsonConverter;
import unnamed.Logger4;
import unnamed.MainHandler;
import unnamed.PluginFilter;
import unnamed.AppStringUtils;

public class ChooseImagePlugin extends H5Plugin2 {

    /**
     * Filesystem path the system camera writes the photo to. chooseImage sets it, and the
     * activity-result listener checks and then clears it.
     */
    String imagePath;
    private String spaceId;
    private boolean inCameraFlow;
    /**
     * Activity of the latest event, kept so albumReceiver can be unregistered later. It is cleared
     * after each reply.
     */
    private Context context;

    /**
     * Index 0 is the album source and index 1 the camera source. chooseImage compares the page's
     * sourceType strings against these.
     */
    private static final String[] sourceTypes = {"album", "camera"};
    private BroadcastReceiver albumReceiver;
    private OnH5ActivityResult activityResultListener;
    /**
     * Overwritten on every chooseImage call. The callbacks reply through whatever value it holds
     * when a result arrives.
     */
    BridgeContext bridgeContext;

    private void chooseImage(H5Event event, final BridgeContext bridgeContext) {
        this.bridgeContext = bridgeContext;
        new StringBuilder("event : ").append(event.toString()).append(" ").append(bridgeContext);
        JSONObject param = event.e;
        JSONArray defaultSourceArray = new JSONArray();
        defaultSourceArray.add(sourceTypes[0]);
        defaultSourceArray.add(sourceTypes[1]);
        // A missing sourceType falls back to both sources, which opens the album. count defaults
        // to 9.
        JSONArray sourceType = H5Utils.getJSONArray(param, "sourceType", defaultSourceArray);
        int count = H5Utils.getInt(param, "count", 9);
        // Set before anything is launched, so the first album broadcast or request-code-1 result
        // that follows is answered.
        awaitingResult = true;
        // For example, ["album","camera"] opens the album, ["camera"] takes the camera branch,
        // ["video"] gives error 2 and [] gives error 1.
        if (sourceType.size() > 1) { // 两种选项都有的
            openAlbum(event, count);
        } else if (sourceType.size() == 1) { // 单选
            if (TextUtils.equals(sourceTypes[0], sourceType.getString(0))) {
                openAlbum(event, count);
            } else if (TextUtils.equals(sourceTypes[1], sourceType.getString(0))) {
                // Built empty, so the opt lookups below return their defaults: cameraDevice 0
                // gives the rear camera, spaceId is empty and stickers is null.
                org.json.JSONObject json = new org.json.JSONObject();
                Logger4.log("lightapp", "nav2Camera", "params: " + json.toString());
                //跳转至拍摄页面
                inCameraFlow = true;
                int front = json.optInt("cameraDevice", 0);
                boolean isFront = front > 0;
                spaceId = json.optString("spaceId");
                if (!inCameraFlow && TextUtils.isEmpty(spaceId)) {
                    sendError(bridgeContext, 3, "spaceId can't be null");
                } else {
                    String time = null;
                    String dateWeather = null;
                    String username = null;
                    String address = null;
                    boolean i18nlogo = false;
                    org.json.JSONObject stickers = json.optJSONObject("stickers");
                    if (stickers != null) {
                        time = stickers.optString("time");
                        dateWeather = stickers.optString("dateWeather");
                        username = stickers.optString("username");
                        address = stickers.optString("address");
                        i18nlogo = stickers.optInt("i18nlogo", 0) == 1;
                    }
                    // Without a time sticker the system camera is used, and its output path is
                    // kept for the result listener. A null Uri (no activity, no storage or a
                    // launch error) is answered with error 3.
                    if (TextUtils.isEmpty(time)) {
                        Uri uri = openCamera(event.a(), 1, isFront);
                        imagePath = uri == null ? null : uri.getPath();
                        if (imagePath == null) {
                            sendError(bridgeContext, 3, "open camera fail");
                        }
                    } else {
                        // With a time sticker, CameraActivity is started with the sticker texts
                        // under request code 1, the only code the result listener accepts.
                        if (!StorageUtils.isSdcardAvailable()) {
                            AppUtils.showToast(R.string.sdcard_unavailable);
                            Logger4.log("lightapp", "openCamera", "sdcard unavailable");
                        } else {
                            AppUtils.startService(event.a(), new Intent(event.a(), DDBabysitterService.class));
                            Intent intent = new Intent(event.a(), CameraActivity.class);
                            intent.putExtra("time", time);
                            intent.putExtra("username", username);
                            intent.putExtra("address", address);
                            intent.putExtra("dateWeather", dateWeather);
                            intent.putExtra("front_camera", isFront);
                            intent.putExtra("i18nlogo", i18nlogo);
                            event.a().startActivityForResult(intent, 1);
                            resultState = 2;
                        }
                    }
                }
            } else {
                sendError(bridgeContext, 2, "Invalid  param : sourceType = " + sourceType.getString(0));
            }
        } else { // 没传sourceType
            // Reached when sourceType is an empty array. This calls bridgeContext directly, so
            // unlike this class's sendError it leaves the receiver, the listener and context in
            // place.
            bridgeContext.sendError(1, "need sourceType param");
        }
    }

    /**
     * Set to 2 when a picker or camera is launched and to 3 when an album broadcast arrives.
     */
    int resultState = 1;

    /**
     * True from a chooseImage call until the first album broadcast or request-code-1 result clears
     * it. Both callbacks ignore results while it is false.
     */
    boolean awaitingResult = false;

    /**
     * Only multiple is put into json, so every other option keeps its default: compression on, no
     * crop, no original, quality 85, crop size 0 by 0 and no stickers. A count of 1 gives multiple
     * false and album_single true; a count of 9 allows selecting up to nine images.
     */
    private void openAlbum(H5Event event, int count) {
        org.json.JSONObject json = new org.json.JSONObject();
        try {
            json.put("multiple", count > 1);
        } catch (JSONException e) {
            H5TraceLog.trace("ChooseImagePlugin", "fail to put multiple in album json");
        }
        Logger4.log("lightapp", "nav2Image", "params: " + json.toString());

        boolean needSelectOriginPic = json.optBoolean("multiple", false);
        boolean needPreCompress = json.optBoolean("compression", true);  //是否需要预先压缩
        boolean needCrop = json.optBoolean("crop", false);  //是否需要裁剪
        boolean needOriginPic = json.optBoolean("origin", false);  //是否需要原图
        int front = json.optInt("cameraDevice", 0);
        boolean isFront = front > 0;

        int compressQuality = json.optInt("quality", 85); //图片压缩比
        int outputX = json.optInt("cropWidth", 0);
        int outputY = json.optInt("cropHeight", 0);

        Bundle argBundle = new Bundle();
        argBundle.putBoolean("send_origin_picture", needOriginPic);  //是否需要原图
        argBundle.putBoolean("album_single", !needSelectOriginPic);  //是否单选
        argBundle.putBoolean("album_need_crop", needCrop);  //是否需要裁剪
        argBundle.putInt("album_choose_num", count);  //最大可选中图片张数
        argBundle.putBoolean("album_need_pre_compress", needPreCompress);  //是否需要预先压缩
        argBundle.putBoolean("album_need_pre_decode", true);  //必定预解码
        argBundle.putBoolean("front_camera", isFront);
        argBundle.putInt("outputX", outputX);
        argBundle.putInt("outputY", outputY);

        argBundle.putInt("album_compress_quality", compressQuality);  //图片压缩质量
        try {
            org.json.JSONObject jsonObjectStickers = json.optJSONObject("stickers");
            if (jsonObjectStickers != null) {
                String time, dateWeather, username, address;
                time = jsonObjectStickers.optString("time");
                dateWeather = jsonObjectStickers.optString("dateWeather");
                username = jsonObjectStickers.optString("username");
                address = jsonObjectStickers.optString("address");
                argBundle.putString("time", time);
                argBundle.putString("dateWeather", dateWeather);
                argBundle.putString("username", username);
                argBundle.putString("address", address);
            }
        } catch (Exception e) {
            Logger4.log("lightapp", "nav2Image", "parse params err: " + CommonUtils.getStackMsg(e));
            e.printStackTrace();
        }

        // Opens the host image picker with the app's own package name. The answer to the page
        // comes from albumReceiver, which handleEvent registered beforehand.
        MainModuleInterface.getInstance().openImagePicker(event.a(), AppContextHolder.getInstance().getContext().getPackageName(), argBundle);
        resultState = 2;
    }


    @Override
    public void onPrepare(PluginFilter filter) {
        // Registers the single action this plugin answers. The loop runs once, for index 0.
        String[] strArr = {"chooseImage"};
        for (int i = 0; i <= 0; i++) {
            String action = strArr[0];
            filter.addAction(action);
        }
    }

    @Override
    public boolean handleEvent(H5Event event, final BridgeContext bridgeContext) {
        boolean ret = true;
        String action = event.a;
        // When event.b is not an H5Page, the call is rejected with INVALID_PARAM, yet true is
        // returned so the event counts as handled.
        if (!(event.b instanceof H5Page)) {
            H5TraceLog.traceWithCategory("mini_api", "ChooseImagePlugin", new Object[]{"not from h5 page."});
            bridgeContext.sendError(event, H5Event.Error.INVALID_PARAM);
        } else {
            H5TraceLog.trace("ChooseImagePlugin", "onActionCalled:" + action);
            context = event.a();
            final Activity ac = event.a();
            // Created once and reused. unregisterReceiver nulls it after each reply, so it is
            // recreated and re-added on the next call.
            if (activityResultListener == null) {
                activityResultListener = new OnH5ActivityResult() {
                    @Override
                    public void onGetResult(final int reqCode, final int resCode, final Intent data) {
                        // Ignores other request codes and any result after the first, so a second
                        // activity result cannot answer the page twice.
                        if (!awaitingResult || reqCode != 1) return;
                        awaitingResult = false;
                        if (reqCode == 1) {
                            // A missing camera file is reported as error 11, and imagePath is
                            // cleared in either case.
                            if (StorageUtils.isFileExists(imagePath)) {
                                ArrayList<String> arrayList = new ArrayList<String>();
                                arrayList.add(imagePath);
                                sendImages(ChooseImagePlugin.this.bridgeContext, arrayList);
                            } else {
                                sendError(ChooseImagePlugin.this.bridgeContext, 11, "no photo selected");
                            }
                            imagePath = null;
                        }
                    }
                };
                H5ActivityResultManager.getInstance().put(activityResultListener);
            }
            if (albumReceiver == null) {
                albumReceiver = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        String action = intent.getAction();
                        Logger4.log("lightapp", "ChooseImagePlugin", "img onReceive " + action);
                        if (awaitingResult) {
                            awaitingResult = false;
                            if (TextUtils.equals(action, "com.workapp.choose.pictire.from.album")) {
                                ArrayList<String> images = intent.getStringArrayListExtra("choose_picture_ids");
                                if (images != null && images.size() > 0) {
                                    sendImages(ChooseImagePlugin.this.bridgeContext, images);
                                } else {
                                    sendError(ChooseImagePlugin.this.bridgeContext, 11, "no photo selected");
                                }
                            } else if (TextUtils.equals(action, "com.workapp.choose.picture.from.album.cancel")) {
                                sendError(ChooseImagePlugin.this.bridgeContext, 11, "onCancel");
                            }
                        }
                        // Runs even when nothing was pending. sendImages keeps its own
                        // bridgeContext argument, so clearing the field here does not stop the
                        // reply it posts later.
                        resultState = 3;
                        ChooseImagePlugin.this.bridgeContext = null;
                    }
                };
                IntentFilter filter = new IntentFilter();
                filter.addAction("com.workapp.choose.pictire.from.album");
                filter.addAction("com.workapp.choose.picture.from.album.cancel");
                // Registered with the local broadcast manager, so only broadcasts sent inside this
                // app's process reach the receiver.
                LocalBroadcastManager.getInstance(ac).registerReceiver(albumReceiver, filter);
            }
            if ("chooseImage".equals(action)) {
                chooseImage(event, bridgeContext);
            } else {
                // Any other action returns false to report that it was not handled here.
                ret = false;
            }
        }
        return ret;
    }


    /**
     * Replies with the error, then drops both callbacks and the stored context. A later
     * chooseImage registers them again.
     */
    protected final void sendError(BridgeContext bridgeContext, int errorCode, String errorDesc) {
        bridgeContext.sendError(errorCode, errorDesc);
        unregisterReceiver(this.context);
        this.context = null;
    }

    /**
     * @param pathList 选中图片的路径或ID列表
     */
    private void sendImages(final BridgeContext bridgeContext, final List<String> pathList) {
        // A null list is answered with error 11 at once. Otherwise the JSON body is built on an
        // AppUtils background executor, marked with success true and scene assets, and then posted
        // back to the main handler, which sends it and drops the callbacks.
        if (pathList == null) {
            bridgeContext.sendError(11, "no photo selected");
            unregisterReceiver(this.context);
        } else {
            AppUtils.getExecutor("ChooseImagePlugin", 1).start(new Runnable() {
                @Override
                public void run() {
                    final JSONObject jsnBody = JsonConverter.toJsonObject(pathList);
                    jsnBody.put("success", (Object) true);
                    jsnBody.put("scene", (Object) "assets");
                    MainHandler.getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            bridgeContext.sendBridgeResult(jsnBody);
                            // context here is the plugin field, read when this runnable runs on
                            // the main handler, not when sendImages was called.
                            unregisterReceiver(context);
                            context = null;
                        }
                    });
                }
            });
        }
    }

    /**
     * 打开相机
     *
     * @param activity    the activity
     * @param reqCode     请求码
     * @param frontCamera 是否需要打开前置摄像头
     * @return 拍摄照片的URI
     */
    private Uri openCamera(final Activity activity, final int reqCode, boolean frontCamera) {
        Uri imageUri = null;
        if (activity == null) {
            return imageUri;
        }
        // 检查sd卡是否可用
        if (!StorageUtils.isSdcardAvailable()) {
            AppUtils.showToast(R.string.sdcard_unavailable);
            Logger4.log("lightapp", "openCamera", "sdcard unavailable");
            return imageUri;
        }
        try {
            // Named after the current time in milliseconds, so successive shots get distinct
            // names. The parent directory is created if it is missing.
            String fileName = System.currentTimeMillis() + ".jpg";
            File atFile = new File(StorageUtils.getCameraDir(activity), fileName);
            File atDir = atFile.getParentFile();
            if (atDir != null && !atDir.exists()) atDir.mkdirs();
            imageUri = Uri.fromFile(atFile);
            Intent intent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
            Uri exteraImageUri = imageUri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                exteraImageUri = FileProvider.getUriForFile(activity, StorageUtils.getFileProviderAuthority(activity), atFile);
            }
            intent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, exteraImageUri);
            if (frontCamera) {
                // 设置使用前置摄像头
                intent.putExtra("android.intent.extras.CAMERA_FACING", 1);
            }
            activity.startActivityForResult(intent, reqCode);
            resultState = 2;
        } catch (Exception e) {
            Logger4.log("lightapp", "openCamera", AppStringUtils.concat("start err:", e.getMessage()));
            imageUri = null;
        }
        return imageUri;
    }

    /**
     * Clears both callbacks. With a null context the receiver field is dropped without a
     * LocalBroadcastManager call, while the activity-result listener is removed regardless.
     */
    private void unregisterReceiver(Context context) {
        if (albumReceiver != null) {
            if (context != null) {
                LocalBroadcastManager.getInstance(context).unregisterReceiver(albumReceiver);
            }
            albumReceiver = null;
        }
        if (activityResultListener != null) {
            H5ActivityResultManager.getInstance().remove(activityResultListener);
            activityResultListener = null;
        }
    }

    @Override
    public void onRelease() {
        // Releases both callbacks and the stored context when the plugin is torn down, before the
        // base class release.
        unregisterReceiver(this.context);
        this.context = null;
        super.onRelease();
    }
}
