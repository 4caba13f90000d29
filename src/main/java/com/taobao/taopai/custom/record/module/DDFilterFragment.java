/*
 * Shows the capture screen's filter panel. onViewCreated inflates the layout and builds a list
 * with one filter type. It hands that list to a pager adapter that works on the module's effect
 * editor, filter manager and params. Tapping the close tab or the area outside the panel asks the
 * module to close it.
 */
package com.taobao.taopai.custom.record.module;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taobao.taopai.business.R;
import com.taobao.taopai.business.beautyfilter.BeautyFilterType;
import com.taobao.taopai.business.view.NoGestureViewPager;
import com.taobao.taopai.container.record.module.MediaCaptureToolFragment;
import com.taobao.taopai.media.task.SequenceBuilder;
import com.taobao.taopai.ui.record.DDBeautyFilterAdapter;

import java.util.ArrayList;
import java.util.List;

public class DDFilterFragment extends MediaCaptureToolFragment<DDFilterModule> implements View.OnClickListener {

    private NoGestureViewPager filterPager;
    private DDBeautyFilterAdapter filterAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_dd_filter, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The first tab label starts selected because the type list built below has only one
        // entry.
        TextView oneTextView = (TextView) view.findViewById(R.id.tab_one_textview);
        oneTextView.setSelected(true);

        View tabClose = view.findViewById(R.id.tab_close);
        tabClose.setOnClickListener(this);

        View outside = view.findViewById(R.id.outside);
        outside.setOnClickListener(this);



        filterPager = (NoGestureViewPager) view.findViewById(R.id.tp_beauty_page);
        // mModule must already be set when the view is created, since its editor session, filter
        // manager and params are read here without a null check.
        filterAdapter = new DDBeautyFilterAdapter(mModule.editorSession.getEffectEditor(), mModule.mFilterManager,mModule.taopaiParams);
        BeautyFilterType filterType = new BeautyFilterType();
        filterType.name = getContext().getResources().getString(R.string.taopai_edit_filter);
        filterType.type = "filter";
        List<BeautyFilterType> types = new ArrayList<>();
        types.add(filterType);
        filterAdapter.setTypes(types);

        // With the limit equal to the type count (one here), every page stays alive instead of
        // being rebuilt as the pager moves.
        filterPager.setOffscreenPageLimit(types.size());
        filterPager.setAdapter(filterAdapter);


    }

    @Override
    protected void onStateUpdated(String newState, Object context) {

    }

    @Override
    protected void onComplete(SequenceBuilder joiner) {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tab_close || v.getId() == R.id.outside) { // 关闭滤镜面板
            if (mModule != null) {
                mModule.closeModule();
            }
        }
    }
}
