// Stand-in for the recorder container's base of a tool panel fragment: it holds the module that opened it and
// hears of the recorder's state changes and of the end of a recording.
package com.taobao.taopai.container.record.module;

import android.support.v4.app.Fragment;

import com.taobao.taopai.media.task.SequenceBuilder;

public abstract class MediaCaptureToolFragment<M> extends Fragment {
    protected M mModule;

    public void setModule(M module) {
        mModule = module;
    }

    public M getModule() {
        return mModule;
    }

    public void updateState(String newState, Object context) {
        onStateUpdated(newState, context);
    }

    public void complete(SequenceBuilder joiner) {
        onComplete(joiner);
    }

    protected abstract void onStateUpdated(String newState, Object context);

    protected abstract void onComplete(SequenceBuilder joiner);
}
