package com.alibaba.dingtalk.recruitment.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The layer over the resume feed that holds the introduction of the candidate on screen; it makes
 * its introduction view when it has none in its layout.
 */
public class ResumeFeedFloatContainer extends FrameLayout {
    private ResumeIntroView vResumeIntro;

    public ResumeFeedFloatContainer(Context context) {
        super(context);
    }

    public ResumeFeedFloatContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ResumeIntroView getVResumeIntro() {
        if (vResumeIntro == null) {
            for (int i = 0; i < getChildCount(); i++) {
                if (getChildAt(i) instanceof ResumeIntroView) {
                    vResumeIntro = (ResumeIntroView) getChildAt(i);
                    return vResumeIntro;
                }
            }
            vResumeIntro = new ResumeIntroView(getContext());
            addView(vResumeIntro);
        }
        return vResumeIntro;
    }
}
