// Stand-in for the recorder's watermark list: one row per watermark (its id); a tap selects it, a tap on the
// selected one clears the choice, and the listener hears the watermark chosen (null when cleared).
package com.taobao.taopai.ui.record;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taobao.taopai.business.bean.DDWatermarkInfo;

import java.util.ArrayList;
import java.util.List;

public class DDWatermarkAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public interface DDWatermarkClickListener {
        void onWatermarkSelected(DDWatermarkInfo info);
    }

    private final Context context;
    private final List<DDWatermarkInfo> data = new ArrayList<DDWatermarkInfo>();
    private final DDWatermarkClickListener listener;
    private String selectedId;

    public DDWatermarkAdapter(Context context, List<DDWatermarkInfo> data, DDWatermarkClickListener listener) {
        this.context = context;
        if (data != null) {
            this.data.addAll(data);
        }
        this.listener = listener;
    }

    public void setSelectedId(String id) {
        selectedId = id;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView tv = new TextView(context);
        tv.setPadding(24, 24, 24, 24);
        return new RecyclerView.ViewHolder(tv) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final DDWatermarkInfo info = data.get(position);
        final boolean selected = info.watermarkId != null && info.watermarkId.equals(selectedId);
        TextView tv = (TextView) holder.itemView;
        tv.setText(info.watermarkId);
        tv.setSelected(selected);
        tv.setTextColor(selected ? Color.YELLOW : Color.WHITE);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean wasSelected = info.watermarkId != null && info.watermarkId.equals(selectedId);
                setSelectedId(wasSelected ? null : info.watermarkId);
                if (listener != null) {
                    listener.onWatermarkSelected(wasSelected ? null : info);
                }
            }
        });
    }
}
