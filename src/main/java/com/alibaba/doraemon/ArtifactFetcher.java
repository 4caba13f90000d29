package com.alibaba.doraemon;

import android.content.Context;

/** Makes one of Doraemon's artifacts (a service such as the navigator or the event bus) for {@link Doraemon#getArtifact}. */
public interface ArtifactFetcher {

    /** Called once with the application context before the first {@link #getArtifact()}. */
    void init(Context context);

    /** The artifact: the same service each time, or a new object where each caller needs its own. */
    Object getArtifact();
}
