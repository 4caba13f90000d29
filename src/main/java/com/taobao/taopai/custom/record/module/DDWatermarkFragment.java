/*
 * Lets the user pick a watermark card for the capture preview and fills it with live data. On view
 * creation it builds optional date-time, location and login providers from factory functions
 * passed in the activity intent. It then lists the one available card and marks the card already
 * on the editor as selected. Selecting a card gathers the user name and a formatted date and time,
 * requests the location, and redraws; each location callback redraws again. A redraw clears the
 * watermark decorations, then adds one built from the selected card and the collected values.
 */
package com.taobao.taopai.custom.record.module;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taobao.taopai.business.R;
import com.taobao.taopai.business.adapter.TPDateTimeAdapter;
import com.taobao.taopai.business.adapter.TPLocationAdapter;
import com.taobao.taopai.business.adapter.TPLocationResultListener;
import com.taobao.taopai.business.adapter.TPLoginAdapter;
import com.taobao.taopai.business.bean.DDWatermarkInfo;
import com.taobao.taopai.business.bean.LoginInfo;
import com.taobao.taopai.container.edit.mediaeditor.CameraEditor;
import com.taobao.taopai.container.edit.mediaeditor.DecorationEditor;
import com.taobao.taopai.container.record.module.MediaCaptureToolFragment;
import com.taobao.taopai.media.task.SequenceBuilder;
import com.taobao.taopai.ui.record.DDWatermarkAdapter;
import com.taobao.tixel.dom.v1.DrawingTrack;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.SerializableFunction;

public class DDWatermarkFragment extends MediaCaptureToolFragment<DDWatermarkModule> implements View.OnClickListener, TPLocationResultListener, DDWatermarkAdapter.DDWatermarkClickListener {

    /**
     * A provider stays null when its intent extra is missing or fails to cast or build; every use
     * checks for null, so a missing provider just leaves its value out.
     */
    private TPDateTimeAdapter mDateTimeAdapter;
    private TPLoginAdapter mLoginAdapter;
    private TPLocationAdapter mLocationAdapter;

    private DDWatermarkInfo mSelectedWatermark;
    /**
     * Starts empty rather than null, so the "location" entry is present in the values map even
     * before any location arrives.
     */
    private String mLocation = "";
    /**
     * These keep their last value between selections; a later request that yields nothing leaves
     * the earlier value in place.
     */
    private String mDate;
    private String mTime;
    private String mUsername;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_dd_watermark, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        SerializableFunction<Context, TPDateTimeAdapter> dateTimeFuncton;
        try {
            // Each extra is expected to hold a serializable factory taking a Context. A missing
            // extra gives null and skips the provider, and any failure in the cast or the factory
            // is caught so the panel still opens.
            dateTimeFuncton = (SerializableFunction<Context, TPDateTimeAdapter>) getActivity().getIntent().getSerializableExtra("dd_datetime_adapter");
            if (dateTimeFuncton != null) {
                mDateTimeAdapter = dateTimeFuncton.apply(getContext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        SerializableFunction<Context, TPLocationAdapter> locationFunction;
        try {
            locationFunction = (SerializableFunction<Context, TPLocationAdapter>) getActivity().getIntent().getSerializableExtra("dd_location_adapter");
            if (locationFunction != null) {
                mLocationAdapter = locationFunction.apply(getContext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        SerializableFunction<Context, TPLoginAdapter> loginFunction;
        try {
            loginFunction = (SerializableFunction<Context, TPLoginAdapter>) getActivity().getIntent().getSerializableExtra("dd_login_adapter");
            if (loginFunction != null) {
                mLoginAdapter = loginFunction.apply(getContext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        // 根据参数，生成水印数据


        view.setOnClickListener(this);
        RecyclerView watermarkList = (RecyclerView) view.findViewById(R.id.watermark_layout);

        // Two cards per row.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2, 1, false);

        watermarkList.setLayoutManager(layoutManager);

        List<DDWatermarkInfo> data = new ArrayList<>();

        // The list holds one card; its id and JSON asset path are what updateWatermark later
        // passes to the decoration editor.
        DDWatermarkInfo waterMarkInfo = new DDWatermarkInfo();
        waterMarkInfo.watermarkId = "1";
        waterMarkInfo.watermarkJson = "taopai/dingtalk-card-0.json";

        data.add(waterMarkInfo);


        DDWatermarkAdapter watermarkAdapter = new DDWatermarkAdapter(getContext(), data, this);
        watermarkList.setAdapter(watermarkAdapter);


        try {
            DecorationEditor decorationEditor = mModule.editorSession.getDecorationEditor();

            // Only the first decoration of the watermark type is read; its track name becomes the
            // adapter's selected id, so reopening the panel shows the current choice.
            List<DecorationEditor.Decoration> stickers = decorationEditor.getDecorations("type_watermask");
            if (stickers != null && !stickers.isEmpty()) {
                DecorationEditor.Decoration decoration = stickers.get(0);
                if (decoration != null) {
                    DrawingTrack drawingTrack = (DrawingTrack) decoration.data;
                    if (drawingTrack != null) {
                        String watermarkId = drawingTrack.getName();
                        watermarkAdapter.setSelectedId(watermarkId);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onStateUpdated(String newState, Object context) {

    }

    @Override
    protected void onComplete(SequenceBuilder joiner) {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.watermark_outside) {
            if (mModule != null) {
                mModule.closeModule();
            }
        }
    }

    @Override
    public void onWatermarkSelected(DDWatermarkInfo info) {
        // A null info still reaches updateWatermark, which then only clears the watermark, so it
        // works as a deselection.
        mSelectedWatermark = info;

        if (mSelectedWatermark != null) {

            if (mLoginAdapter != null) {
                LoginInfo loginInfo = mLoginAdapter.onRequestLoginInfo();
                if (loginInfo != null) {
                    mUsername = loginInfo.userName;
                }
            }


            if (mDateTimeAdapter != null) {
                long datetime = mDateTimeAdapter.onRequestDateTime();

                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(datetime);

                int hour = calendar.get(Calendar.HOUR_OF_DAY);
                int minute = calendar.get(Calendar.MINUTE);
                // Hour and minute come from HOUR_OF_DAY, the 24-hour field, and are formatted
                // through a string resource pattern.
                mTime = getContext().getString(R.string.taopai_dingding_time_pattern, hour, minute);

                int year = calendar.get(Calendar.YEAR);
                // Calendar months start at zero, so one is added; e.g. a time in March gives 2 + 1
                // = 3.
                int month = calendar.get(Calendar.MONTH) + 1;
                int day = calendar.get(Calendar.DAY_OF_MONTH);

                String weekday = "";
                int weekOfDay = calendar.get(Calendar.DAY_OF_WEEK);
                switch (weekOfDay) {
                    case Calendar.SUNDAY:
                        weekday = getContext().getString(R.string.taopai_dingding_sunday);
                        break;
                    case Calendar.MONDAY:
                        weekday = getContext().getString(R.string.taopai_dingding_monday);
                        break;
                    case Calendar.TUESDAY:
                        weekday = getContext().getString(R.string.taopai_dingding_tuesday);
                        break;
                    case Calendar.WEDNESDAY:
                        weekday = getContext().getString(R.string.taopai_dingding_wednesday);
                        break;
                    case Calendar.THURSDAY:
                        weekday = getContext().getString(R.string.taopai_dingding_thursday);
                        break;
                    case Calendar.FRIDAY:
                        weekday = getContext().getString(R.string.taopai_dingding_friday);
                        break;
                    case Calendar.SATURDAY:
                        weekday = getContext().getString(R.string.taopai_dingding_saturday);
                        break;
                }
                mDate = getContext().getString(R.string.taopai_dingding_date_pattern, year, month, day, weekday);
            }


            if (mLocationAdapter != null) {
                // The location may arrive after this call returns, and each arrival triggers its
                // own redraw. The card can therefore be drawn twice, first with the previous or
                // empty location.
                mLocationAdapter.onRequestLocation(this);
            }
        }

        updateWatermark();
    }


    @Override
    public void onLocationReceived(String location) {
        // Stored even when no card is selected; in that case updateWatermark only clears.
        mLocation = location;
        updateWatermark();
    }

    private void updateWatermark() {
        try {
            DecorationEditor decorationEditor = mModule.editorSession.getDecorationEditor();
            CameraEditor cameraEditor = mModule.editorSession.getCameraEditor();

            // Clearing first means each redraw replaces the watermark instead of stacking another
            // decoration on top of it.
            decorationEditor.clearDecorations("type_watermask");

            if (mSelectedWatermark != null) {
                String watermarkJson = mSelectedWatermark.watermarkJson;
                String watermarkId = mSelectedWatermark.watermarkId;
                Map<String, Object> dynamicValues = new HashMap<>();
                dynamicValues.put("location", mLocation);
                // Empty or null date, time and user name are left out of the map rather than
                // passed as empty text; location is always included.
                if (!TextUtils.isEmpty(mDate)) {
                    dynamicValues.put("datetime_day_n_weekday", mDate);
                }
                if (!TextUtils.isEmpty(mTime)) {
                    dynamicValues.put("datetime_time", mTime);
                }
                if (!TextUtils.isEmpty(mUsername)) {

                    dynamicValues.put("author", mUsername);
                }

                // Width is fixed at 720 and height keeps the preview's aspect ratio, multiplied
                // before the integer division. For example, a 1080 x 1920 preview gives 720 * 1920
                // / 1080 = 1280.
                DrawingTrack track = decorationEditor.createWaterMaskTrack(
                        getContext(),
                        watermarkJson,
                        watermarkId,
                        0,
                        0,
                        cameraEditor.getCameraPreviewWidth(),
                        cameraEditor.getCameraPreviewHeight(),
                        720,
                        720 * cameraEditor.getCameraPreviewHeight() / cameraEditor.getCameraPreviewWidth(),
                        dynamicValues);

                DecorationEditor.Decoration decoration = new DecorationEditor.Decoration();
                decoration.type = "type_watermask";
                decoration.data = track;

                decorationEditor.addDecoration(decoration);
            }
        } catch (Exception e) {
            // Any failure, including a missing module or editor, is only printed, leaving the
            // watermark cleared or unchanged depending on where it stopped.
            e.printStackTrace();
        }
    }


}
