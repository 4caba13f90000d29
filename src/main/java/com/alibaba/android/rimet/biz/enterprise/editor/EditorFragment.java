package com.alibaba.android.rimet.biz.enterprise.editor;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppContextHolder;
import android.support.v4.content.LocalBroadcastManager;

/**
 * The editor a web page opens with a JSON config: a title, one text field per entry of "fields"
 * ({"name", "placeholder"}) and a post body with pictures ("content": its placeholder). Submitting
 * hands the typed values and the pictures back to the page as the broadcast ACTION_SUBMIT; the
 * page answers with EditorActivity.ACTION_EDITOR_DONE.
 */
public class EditorFragment extends Fragment {
    public static final String ACTION_SUBMIT = "editor_submit" + EditorActivity.TAG;
    /** At most this many pictures go with one post. */
    static final int MAX_PICTURES = 9;

    /** What the hosting screen shows of the editor. */
    public interface EditorListener {
        void setActionBarTitle(String title);

        void setConfirmMenuTitle(String title);

        void onSelectedCountChanged(int count);
    }

    public JSONObject jsonConfig = new JSONObject();
    public final List<EditText> editTexts = new ArrayList<>();
    public EditorView editorView;
    private final List<String> fieldNames = new ArrayList<>();

    public static EditorFragment newInstance(String json) {
        EditorFragment fragment = new EditorFragment();
        Bundle args = new Bundle();
        args.putString("json_object", json);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String json = getArguments() != null ? getArguments().getString("json_object") : null;
        try {
            jsonConfig = new JSONObject(json == null ? "{}" : json);
        } catch (JSONException e) {
            jsonConfig = new JSONObject();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        editTexts.clear();
        fieldNames.clear();
        JSONArray fields = jsonConfig.optJSONArray("fields");
        for (int i = 0; fields != null && i < fields.length(); i++) {
            JSONObject field = fields.optJSONObject(i);
            if (field == null) {
                continue;
            }
            EditText edit = new EditText(context);
            edit.setHint(field.optString("placeholder"));
            fieldNames.add(field.optString("name"));
            editTexts.add(edit);
            root.addView(edit);
        }
        editorView = new EditorView(context);
        editorView.body.setHint(jsonConfig.optString("content"));
        root.addView(editorView);
        EditorListener listener = listener();
        if (listener != null && !TextUtils.isEmpty(jsonConfig.optString("title"))) {
            listener.setActionBarTitle(jsonConfig.optString("title"));
        }
        return root;
    }

    private EditorListener listener() {
        return getActivity() instanceof EditorListener ? (EditorListener) getActivity() : null;
    }

    /** Called on the main thread with the thumbnails that ThumbnailTask made from picked pictures. */
    final void addPictures(List<String> paths, List<Bitmap> thumbnails, boolean original) {
        if (editorView == null) {
            return;
        }
        for (int i = 0; i < paths.size() && editorView.pictures.size() < MAX_PICTURES; i++) {
            editorView.addPicture(paths.get(i), thumbnails.get(i));
        }
        editorView.sendOriginal = original;
        EditorListener listener = listener();
        if (listener != null) {
            listener.onSelectedCountChanged(editorView.pictures.size());
        }
    }

    /**
     * Hands the post to the page: false (nothing is sent) while every field and the body are
     * empty and no picture is picked.
     */
    public boolean submit() {
        JSONObject data = new JSONObject();
        boolean empty = true;
        try {
            for (int i = 0; i < editTexts.size(); i++) {
                String value = editTexts.get(i).getText().toString();
                empty &= TextUtils.isEmpty(value);
                data.put(fieldNames.get(i), value);
            }
            String content = editorView.getPostContent();
            empty &= TextUtils.isEmpty(content) && editorView.pictures.isEmpty();
            data.put("content", content);
            data.put("images", new JSONArray(editorView.pictures));
            data.put("sendOrigin", editorView.sendOriginal);
        } catch (JSONException e) {
            return false;
        }
        if (empty) {
            return false;
        }
        Intent intent = new Intent(ACTION_SUBMIT);
        intent.putExtra("data", data.toString());
        LocalBroadcastManager.getInstance((Context) AppContextHolder.getInstance().getContext()).sendBroadcast(intent);
        return true;
    }

    /** The post body: its text and a row of picture thumbnails. */
    public static final class EditorView extends LinearLayout {
        final EditText body;
        final LinearLayout thumbnails;
        final List<String> pictures = new ArrayList<>();
        boolean sendOriginal;

        EditorView(Context context) {
            super(context);
            setOrientation(VERTICAL);
            body = new EditText(context);
            body.setMinLines(4);
            addView(body);
            thumbnails = new LinearLayout(context);
            addView(thumbnails);
        }

        /** A thumbnail's side: a quarter of the screen's width. */
        public int getMaximumThumbnailWidth() {
            return getResources().getDisplayMetrics().widthPixels / 4;
        }

        public String getPostContent() {
            return body.getText().toString();
        }

        void addPicture(String path, Bitmap thumbnail) {
            pictures.add(path);
            ImageView image = new ImageView(getContext());
            image.setImageBitmap(thumbnail);
            int side = getMaximumThumbnailWidth();
            thumbnails.addView(image, new LayoutParams(side, side));
        }
    }
}
