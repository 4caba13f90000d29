package com.alibaba.android.rimet.biz;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.LocalBroadcastManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * The album of the main module: picks pictures (and videos with album_show_video) with the system's picker, or
 * takes one with the camera (album_open_camera), keeps each as a file of the app and hands their paths on under
 * choose_picture_ids: to the caller's onActivityResult when it was opened with a request code, else by local
 * broadcast (one picture that was to be cropped as the crop's answer, else as the album's answer; a cancelled
 * pick as the album's cancel).
 */
public class AlbumActivity extends Activity {
    static final String EXTRA_BY_RESULT = "album_answer_by_result";
    static final String ACTION_CROPPED = "com.workapp.choose.pictire.from.crop";
    static final String ACTION_PICKED = "com.workapp.choose.pictire.from.album";
    static final String ACTION_CANCELLED = "com.workapp.choose.picture.from.album.cancel";
    static final String EXTRA_PICTURES = "choose_picture_ids";
    private static final int REQUEST_PICK = 1;

    /** Opens the album from activity with the caller's options; requestCode below 0 answers by broadcast. */
    static void open(Activity activity, Bundle args, int requestCode) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, AlbumActivity.class);
        if (args != null) {
            intent.putExtras(args);
        }
        if (requestCode >= 0) {
            intent.putExtra(EXTRA_BY_RESULT, true);
            activity.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            return;
        }
        Intent pick;
        if (getIntent().getBooleanExtra("album_open_camera", false)) {
            pick = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        } else {
            boolean video = getIntent().getBooleanExtra("album_show_video", false);
            pick = new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE)
                    .setType(video ? "*/*" : "image/*");
            if (video) {
                pick.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"});
            }
            pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxCount() > 1);
        }
        try {
            startActivityForResult(pick, REQUEST_PICK);
        } catch (android.content.ActivityNotFoundException e) {
            // no picker or camera on the device: as a cancelled pick
            answer(new ArrayList<String>());
            finish();
        }
    }

    /** How many pictures may be chosen: one when album_single, else album_choose_num (any number when unset). */
    private int maxCount() {
        if (getIntent().getBooleanExtra("album_single", false)) {
            return 1;
        }
        int count = getIntent().getIntExtra("album_choose_num", 0);
        return count > 0 ? count : Integer.MAX_VALUE;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ArrayList<String> paths = new ArrayList<>();
        if (requestCode == REQUEST_PICK && resultCode == RESULT_OK && data != null) {
            try {
                keep(data, paths);
            } catch (IOException e) {
                paths.clear();
            }
        }
        answer(paths);
        finish();
    }

    /** Copies the picked pictures (or the camera's picture) into files of the app. */
    private void keep(Intent data, ArrayList<String> paths) throws IOException {
        File dir = new File(getCacheDir(), "album");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("no album folder");
        }
        Object photo = data.getExtras() == null ? null : data.getExtras().get("data");
        if (photo instanceof Bitmap) {
            File file = new File(dir, "camera_" + System.currentTimeMillis() + ".jpg");
            OutputStream out = new FileOutputStream(file);
            try {
                ((Bitmap) photo).compress(Bitmap.CompressFormat.JPEG, 90, out);
            } finally {
                out.close();
            }
            paths.add(file.getPath());
            return;
        }
        ArrayList<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        for (int i = 0; clip != null && i < clip.getItemCount(); i++) {
            uris.add(clip.getItemAt(i).getUri());
        }
        if (uris.isEmpty() && data.getData() != null) {
            uris.add(data.getData());
        }
        for (int i = 0; i < uris.size() && paths.size() < maxCount(); i++) {
            Uri uri = uris.get(i);
            if ("file".equals(uri.getScheme()) && uri.getPath() != null) {
                paths.add(uri.getPath());
                continue;
            }
            File file = new File(dir, "pick_" + System.currentTimeMillis() + "_" + i);
            InputStream in = getContentResolver().openInputStream(uri);
            if (in == null) {
                continue;
            }
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            } finally {
                in.close();
                out.close();
            }
            paths.add(file.getPath());
        }
    }

    private void answer(ArrayList<String> paths) {
        if (getIntent().getBooleanExtra(EXTRA_BY_RESULT, false)) {
            setResult(paths.isEmpty() ? RESULT_CANCELED : RESULT_OK,
                    new Intent().putStringArrayListExtra(EXTRA_PICTURES, paths));
            return;
        }
        Intent answer;
        if (paths.isEmpty()) {
            answer = new Intent(ACTION_CANCELLED);
        } else if (paths.size() == 1 && getIntent().getBooleanExtra("album_need_crop", false)) {
            answer = new Intent(ACTION_CROPPED).putExtra(EXTRA_PICTURES, paths.get(0));
        } else {
            answer = new Intent(getIntent().hasExtra("completed_back_to_target_action") ? getIntent().getStringExtra("completed_back_to_target_action") : ACTION_PICKED).putStringArrayListExtra(EXTRA_PICTURES, paths);
        }
        LocalBroadcastManager.getInstance(this).sendBroadcast(answer);
    }
}
