/*
 * Shows a swipeable preview of the corrected document pages passed in through the fragment
 * arguments, with an "n/total" counter, and passes the user's button choices to a
 * DocPreviewCallback set by the host. The docs list and currentIndex are shared state: onCreate
 * fills them from the arguments, onPageSelected keeps the index in step with the pager, and
 * deleteDoc shrinks the list and moves the pager. The save-space button is shown only when
 * navigation came from SCAN.
 */
package com.alibaba.dingtalk.doclens.acitvity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.dingtalk.doclens.DocCorrectInfo;
import com.alibaba.dingtalk.doclens.DocLensNavFrom;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.image.ImageMagician;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import unnamed.DocPreviewAdapter;
import unnamed.DocPreviewArgs;
import unnamed.R;
import unnamed.TextFormatter;
import unnamed.Tracer;

/**
 * 选择预览文档
 *
 */
public class DocPreviewFragment extends Fragment implements ViewPager.OnPageChangeListener, View.OnClickListener {

    private ViewPager pager;
    private TextView  indexText;

    /**
     * Starts empty; onCreate replaces it with the list from the arguments, and this one list is
     * handed to the adapter and to every callback.
     */
    private List<DocCorrectInfo> docs = new ArrayList<DocCorrectInfo>();
    private int                  currentIndex;
    private DocPreviewAdapter    adapter;
    /**
     * If the arguments lack this key, getSerializable returns null, so navFrom is not SCAN and the
     * save-space button is hidden.
     */
    private DocLensNavFrom       navFrom = DocLensNavFrom.SCAN;
    /**
     * Set from outside the class; each button handler checks it for null, so with no listener only
     * the delete button has an effect.
     */
    DocPreviewCallback listener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle argumentBundle = getArguments();
        // Without arguments there is nothing to preview, so the fragment backs out.
        if(argumentBundle == null) {
            getActivity().onBackPressed();
        } else {
            try {
                docs = (ArrayList)argumentBundle.getSerializable(DocPreviewArgs.ARG_DOCS);
                currentIndex = argumentBundle.getInt(DocPreviewArgs.ARG_INDEX);
                navFrom = (DocLensNavFrom) argumentBundle.getSerializable(DocPreviewArgs.ARG_NAV_FROM);
            } catch (Throwable e) {
                Tracer.log("DocPreviewFragment", TextFormatter.concat("fragment parse argument extra exception : ", e.getMessage()), "im");
                getActivity().onBackPressed();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_layout_doc_preview, container, false);

        indexText = (TextView) view.findViewById(R.id.tv_index);
        pager = (ViewPager) view.findViewById(R.id.view_pager_docs);

        ImageMagician imageMagician = (ImageMagician) Doraemon.getArtifact("IMAGE");
        adapter = new DocPreviewAdapter(getActivity(), docs, imageMagician);
        pager.setAdapter(adapter);
        pager.addOnPageChangeListener(this);
        // The index is copied into a final local for the runnable; posting setCurrentItem makes it
        // run on a later pass of the UI thread, after the adapter is attached and this view is
        // returned.
        final int initIndex = currentIndex;
        pager.post(new Runnable() {
            @Override
            public void run() {
                pager.setCurrentItem(initIndex);
            }
        });


        // The counter already shows the start index before the posted jump runs; for example,
        // index 2 of 5 shows "3/5".
        updateIndexText();

        view.findViewById(R.id.btn_continue_scan).setOnClickListener(this);
        view.findViewById(R.id.btn_edit).setOnClickListener(this);
        view.findViewById(R.id.btn_send).setOnClickListener(this);
        view.findViewById(R.id.img_delete).setOnClickListener(this);
        view.findViewById(R.id.btn_cancel).setOnClickListener(this);

        TextView saveSpaceButton = (TextView)view.findViewById(R.id.btn_save_space);
        if (navFrom == DocLensNavFrom.SCAN) {
            saveSpaceButton.setVisibility(View.VISIBLE);
            saveSpaceButton.setOnClickListener(this);
        } else {
            saveSpaceButton.setVisibility(View.GONE);
        }

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        pager.removeOnPageChangeListener(this);
    }

    private void updateIndexText() {
        // The counter is one-based: with currentIndex 0 and 4 docs it reads "1/4".
        indexText.setText(String.format(Locale.getDefault(), "%d/%d", currentIndex + 1, docs.size()));
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Keeps currentIndex in step with swipes, so edit and delete act on the page that is
        // visible.
        currentIndex = position;
        updateIndexText();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.btn_continue_scan) {
            if (listener != null) {
                listener.onContinueScan(docs);
            }
        } else if (viewId == R.id.btn_edit) {
            if (listener != null) {
                listener.onEdit(docs, currentIndex);
            }
        } else if (viewId == R.id.btn_send) {
            if (listener != null) {
                listener.onSend(docs);
            }
        } else if (viewId == R.id.img_delete ) {
            // Deletion needs confirmation; only the positive button calls deleteDoc.
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage(getResources().getString(R.string.dt_photo_delete_doc_confirm));

            builder.setPositiveButton(R.string.dt_photo_confirm, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    deleteDoc();
                    dialog.dismiss();
                }
            });

            builder.setNegativeButton(R.string.dt_photo_cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });

            builder.setCancelable(true);
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        } else if (viewId == R.id.btn_cancel) {
            if (listener != null) {
                listener.onCancel();
            }
        } else if (viewId == R.id.btn_save_space) {
            if (listener != null) {
                listener.onSaveSpace(docs);
            }
        }
    }

    private void deleteDoc() {
        // When this is the only doc, removing it empties the list, and the empty list goes to
        // onContinueScan instead of updating the pager.
        if(docs.size() == 1) {
            docs.remove(0);
            if (listener != null) {
                listener.onContinueScan(docs);
            }
        } else {
            docs.remove(currentIndex);
            // the index stays on the same slot, or moves back one if the last document was deleted
            currentIndex = currentIndex >= docs.size() ? docs.size() - 1 : currentIndex;
            // The adapter is given the list again and notified so the pager redraws with one page
            // fewer. For example, deleting index 2 of 3 leaves 2 docs, currentIndex becomes 1, and
            // the text reads "2/2".
            adapter.docs = docs;
            adapter.notifyDataSetChanged();
            pager.setCurrentItem(currentIndex, true);
            updateIndexText();
        }
    }

    /**
     * Each method that takes a list receives the fragment's live docs list, which may have shrunk
     * through deletions.
     */
    public interface DocPreviewCallback {
        void onCancel();
        void onContinueScan(List<DocCorrectInfo> stillDocsAfterDelete);
        void onEdit(List<DocCorrectInfo> docsAfterDelete, int currentIndex);
        void onSend(List<DocCorrectInfo> docsAfterDelete);
        void onSaveSpace(List<DocCorrectInfo> docs);
    }
}
