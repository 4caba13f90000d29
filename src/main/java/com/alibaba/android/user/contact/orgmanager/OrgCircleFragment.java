/*
 * Inflates the score layout and keeps its three views in public fields. The ring's animation
 * listener reads circleView together with todayTrend and skips any frame while either is null.
 */
package com.alibaba.android.user.contact.orgmanager;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.android.rimet.R;
import com.alibaba.android.user.model.OrgTrendItemObject;
import com.alibaba.android.user.widget.RiseNumberTextView;

/** Today's organisation score: the rising number, its text and a ring that fills to the score (of 1000). */
public class OrgCircleFragment extends Fragment {
    /**
     * Read by the ring animation on each frame: with scoreTotal 800 and an animated value of 0.5,
     * the ring is set to 400.
     */
    public OrgTrendItemObject todayTrend;
    public RiseNumberTextView riseNumberView;
    public TextView scoreDescView;
    public ProgressBar circleView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_org_score_circle, container, false);
        riseNumberView = (RiseNumberTextView) root.findViewById(R.id.tv_org_score_number);
        scoreDescView = (TextView) root.findViewById(R.id.tv_org_score_desc);
        circleView = (ProgressBar) root.findViewById(R.id.pb_org_score_circle);
        return root;
    }
}
