/*
 * Base fragment that shows a picture grid and switches between the grid, an empty tip and a
 * delayed progress bar. Subclasses parse arguments and supply the item count, adapter and swipe
 * objects. refreshGrid is the only method here that sets visibility, and it builds a fresh adapter
 * on each call that finds items. The view fields exist only after onCreateView, which itself calls
 * refreshGrid, so earlier refreshes do nothing. The click listener must be set before the fragment
 * is added, while the video state fetcher may be set at any time.
 */
package com.alibaba.laiwang.photokit.browser;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ProgressBar;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.image.ImageMagician;
import com.alibaba.laiwang.photokit.swipe.SwipeObject;
import com.pnf.dex2jar1;

import java.util.ArrayList;

import unnamed.UiUtils;
import unnamed.MainHandler;
import unnamed.R;
import unnamed.SectionHeaderAdapterWrapper;
import unnamed.TraceLog;
import unnamed.VideoLoadingStateFetcher;

public abstract class BaseGridFragment extends Fragment {
    protected int position;
    protected BasePictureListAdapter adapter;
    protected int columnCount;
    protected View emptyTipView;
    protected boolean loading = false;
    protected GridView gridView;
    protected ProgressBar progressBar;
    protected View emptyTipTextView;
    protected AdapterView.OnItemClickListener onItemClickListener;
    protected VideoLoadingStateFetcher videoLoadingStateFetcher;

    /**
     * Lets a caller feed arguments directly instead of through getArguments; a null bundle is
     * logged and ignored.
     */
    public final void initWithBundle(Bundle argv) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        if (argv == null) {
            TraceLog.logDebug("BaseGridFragment", "Bad param bundle,it is null");
            return;
        }
        readArguments(argv);
    }

    protected abstract void readArguments(Bundle arguments);

    /**
     * Reads any attached arguments on creation, so readArguments runs twice if initWithBundle was
     * also called.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle argument = getArguments();
        if (argument != null) {
            readArguments(argument);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        View rootView = inflater.inflate(R.layout.fragment_layout_grid, container, false);
        emptyTipView = rootView.findViewById(R.id.empty_tip);
        emptyTipTextView = rootView.findViewById(R.id.empty_tip_txt);
        gridView = (GridView) rootView.findViewById(R.id.gv_pic);
        // Forwards each click to the field as it stands at click time; a null listener means
        // clicks are ignored.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                if (BaseGridFragment.this.onItemClickListener != null) {
                    onItemClickListener.onItemClick(adapterView, view, position, id);
                }
            }
        });
        progressBar = (ProgressBar) rootView.findViewById(R.id.progress_bar);
        ((ImageMagician) Doraemon.getArtifact("IMAGE")).setFastScrollEnabled(gridView, true);
        refreshGrid();
        return rootView;
    }

    public final void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        // Once the fragment is added, the new listener is dropped and only a debug line is logged.
        if (isAdded()) {
            TraceLog.logDebug("BaseGridFragment", "Please set the OnItemClickListener before adding fragment to activity.");
        } else {
            onItemClickListener = listener;
        }
    }

    public final void setVideoLoadingStateFetcher(VideoLoadingStateFetcher fetcher) {
        videoLoadingStateFetcher = fetcher;
        // Also pushes the fetcher into an existing adapter; each later adapter gets it in
        // refreshGrid.
        if (adapter != null) {
            adapter.setVideoLoadingStateFetcher(fetcher);
        }
    }

    protected final void refreshGrid() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        // Does nothing until the views exist, and nothing while the activity is missing or
        // finishing.
        if (emptyTipView != null && gridView != null && getActivity() != null && !getActivity().isFinishing()) {
            if (getItemCount() > 0) {
                emptyTipView.setVisibility(View.GONE);
                gridView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                // A new adapter replaces the old one on every refresh that has items.
                adapter = createAdapter();
                adapter.setVideoLoadingStateFetcher(videoLoadingStateFetcher);
                // position is the item to reveal, and 0 needs no scroll. The pre-draw listener
                // runs once the grid has its adapter. It converts the item index to a grid index
                // because section headers occupy cells, then removes itself and returns false to
                // skip that one frame.
                if (position > 0) {
                    // Scroll to the requested item once the grid is laid out
                    gridView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                        @Override
                        public final boolean onPreDraw() {
                            if (gridView.getAdapter() instanceof SectionHeaderAdapterWrapper) {
                                int newPosition = ((SectionHeaderAdapterWrapper) gridView.getAdapter()).toGridPosition(position);
                                gridView.setSelection(newPosition);
                            }
                            gridView.getViewTreeObserver().removeOnPreDrawListener(this);
                            return false;
                        }
                    });
                }
                gridView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                return;
            }
            emptyTipView.setVisibility(View.VISIBLE);
            gridView.setVisibility(View.GONE);
            // With no items and no loading, the empty text shows. While loading, the text is
            // hidden and the progress bar appears after 300 ms, but only if loading is still true
            // and the activity is alive then, so quick loads never flash the spinner.
            if (!loading) {
                emptyTipTextView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                return;
            }
            emptyTipTextView.setVisibility(View.GONE);
            if (progressBar != null) {
                MainHandler.getInstance().postDelayed(new Runnable() {
                    @Override
                    public final void run() {
                        dex2jar1.b(dex2jar1.a() ? 1 : 0);
                        if (loading && UiUtils.isActivityAlive(getActivity())) {
                            progressBar.setVisibility(View.VISIBLE);
                        }
                    }
                }, 300);
            }
        }
    }

    public final void refreshAdapter() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    protected abstract BasePictureListAdapter createAdapter();

    protected abstract int getItemCount();

    public abstract ArrayList<SwipeObject> getSwipeObjects();
}
