/*
 * A vertical two-line view with the candidate's name on top and a position/company line below that
 * hides when empty. A tap reaches the listener only when both a listener and a resume are set.
 */
package com.alibaba.dingtalk.recruitment.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.MemberDetail;

/**
 * The introduction of a candidate over the resume feed: name, then position and company; a tap on
 * it tells the listener which candidate it shows.
 */
public class ResumeIntroView extends LinearLayout {

    /** Hears a tap on the introduction. */
    public interface IntroListener {
        void onIntroClick(MemberDetail resume);
    }

    private final TextView nameView;
    private final TextView positionView;
    private MemberDetail resume;
    private IntroListener listener;

    public ResumeIntroView(Context context) {
        this(context, null);
    }

    public ResumeIntroView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        nameView = new TextView(context);
        positionView = new TextView(context);
        addView(nameView);
        addView(positionView);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps before bindResume, after bindResume(null), or with no listener set do
                // nothing.
                if (listener != null && resume != null) {
                    listener.onIntroClick(resume);
                }
            }
        });
    }

    public void setListener(IntroListener listener) {
        this.listener = listener;
    }

    public void bindResume(MemberDetail resume) {
        this.resume = resume;
        nameView.setText(resume == null ? null : resume.name);
        String where = null;
        // Both non-empty gives "position · company". Otherwise the line shows whichever one is
        // set. For example, position "Engineer" with an empty company gives "Engineer".
        if (resume != null) {
            where = TextUtils.isEmpty(resume.company) ? resume.position
                    : TextUtils.isEmpty(resume.position) ? resume.company : resume.position + " · " + resume.company;
        }
        positionView.setText(where);
        // GONE rather than INVISIBLE, so the view shrinks to the name line alone when there is
        // nothing to show.
        positionView.setVisibility(TextUtils.isEmpty(where) ? GONE : VISIBLE);
    }
}
