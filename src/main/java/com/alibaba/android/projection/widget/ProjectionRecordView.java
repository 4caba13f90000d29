/*
 * Shows up to three earlier codes as tappable text rows plus a close view, and forwards taps to a
 * RecordListener. bindRecords keeps the given list, fills and reveals one row per entry up to
 * three, and makes the whole view visible. The row click handlers read that same list at tap time,
 * so they see later changes to it. hideRecords hides the rows and the view until the next bind.
 */
package com.alibaba.android.projection.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import unnamed.CodeWrapper;
import com.alibaba.android.rimet.R;

public class ProjectionRecordView extends LinearLayout {
    private RecordListener listener;

    private View closeView;
    private TextView thirdItem;
    private TextView secondItem;
    private TextView firstItem;

    private List<CodeWrapper> records;

    public ProjectionRecordView(Context context) {
        this(context, null);
    }

    public ProjectionRecordView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProjectionRecordView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater.from(context).inflate(R.layout.layout_focus_projecting_history_records_view, this, true);

        closeView = findViewById(R.id.history_close);
        closeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps before setRecordListener is called do nothing.
                if (listener != null) {
                    listener.onClose();
                }
            }
        });

        firstItem = (TextView)findViewById(R.id.item_content_0);
        firstItem.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each row first checks the list has its index, so row n passes records.get(n) and
                // a tap on a row with no record is ignored.
                if (listener!=null&&records!=null&&records.size()>0) {
                    listener.onRecordClick(ProjectionRecordView.this,records.get(0));
                }
            }
        });
        secondItem = (TextView) findViewById(R.id.item_content_1);
        secondItem.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener!=null&&records!=null&&records.size()>=2) {
                    listener.onRecordClick(ProjectionRecordView.this,records.get(1));
                }
            }
        });
        thirdItem = (TextView) findViewById(R.id.item_content_2);
        thirdItem.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener!=null&&records!=null&&records.size()>=3) {
                    listener.onRecordClick(ProjectionRecordView.this,records.get(2));
                }
            }
        });
    }

    public void setRecordListener(RecordListener recordListener) {
        this.listener = recordListener;
    }

    public final void bindRecords(final List<CodeWrapper> records) {
        // Null or empty input returns early and leaves the previous records, texts and visibility
        // as they were.
        if (records == null || records.isEmpty()) {
            return;
        }
        this.records = records;
        int size = this.records.size();
        // Rows follow the size: three or more show all three rows and ignore later entries, two
        // show two rows, one shows only the first.
        if (size >= 3) {
            firstItem.setVisibility(VISIBLE);
            secondItem.setVisibility(VISIBLE);
            thirdItem.setVisibility(VISIBLE);

            CodeWrapper codeWrapper = this.records.get(0);
            // A null entry still shows its row but leaves that row's earlier text in place.
            if (codeWrapper != null) {
                firstItem.setText(codeWrapper.code);
            }
            codeWrapper = this.records.get(1);
            if (codeWrapper != null) {
                secondItem.setText(codeWrapper.code);
            }
            codeWrapper = this.records.get(2);
            if (codeWrapper != null) {
                thirdItem.setText(codeWrapper.code);
            }
        } else if (size >= 2) {
            firstItem.setVisibility(VISIBLE);
            secondItem.setVisibility(VISIBLE);
            thirdItem.setVisibility(GONE);

            CodeWrapper codeWrapper = this.records.get(0);
            if (codeWrapper != null) {
                firstItem.setText(codeWrapper.code);
            }
            codeWrapper = this.records.get(1);
            if (codeWrapper != null) {
                secondItem.setText(codeWrapper.code);
            }
        } else {
            firstItem.setVisibility(VISIBLE);
            secondItem.setVisibility(GONE);
            thirdItem.setVisibility(GONE);

            CodeWrapper codeWrapper = this.records.get(0);
            if (codeWrapper != null) {
                firstItem.setText(codeWrapper.code);
            }
        }
        // Makes the whole view visible again after hideRecords.
        this.setVisibility(VISIBLE);
    }

    public final void hideRecords() {
        firstItem.setVisibility(GONE);
        secondItem.setVisibility(GONE);
        thirdItem.setVisibility(GONE);
        this.setVisibility(GONE);
    }

    /**
     * onClose fires from the close view; onRecordClick receives this view and the tapped record.
     */
    public interface RecordListener {
        void onClose();

        void onRecordClick(View v,CodeWrapper code);
    }
}
