package com.alibaba.android.projection.manager;

import android.content.Intent;

import com.alibaba.doraemon.navigator.IntentRewriter;

/**
 * Rewrites the intent that opens the projection page: it is started from the application
 * context, so it needs a task of its own.
 */
public final class ProjectionEngine$13 implements IntentRewriter {
    final ProjectionEngine engine;

    public ProjectionEngine$13(ProjectionEngine projectionEngine) {
        this.engine = projectionEngine;
    }

    @Override
    public final Intent onIntentRewrite(Intent intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }
}
