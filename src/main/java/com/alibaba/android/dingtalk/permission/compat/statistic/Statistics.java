/*
 * Writes permission-flow events to the "permission" log through Logger4, naming the step, the
 * permission array and the requesting fragment or context.
 */
package com.alibaba.android.dingtalk.permission.compat.statistic;

import android.content.Context;
import android.support.v4.app.Fragment;

import java.util.Arrays;

import unnamed.Logger4;

public final class Statistics {
	public static void logRequest(Fragment fragment, String[] permissions, Type type) {
		Logger4.log("permission", null,
				"Permission type=" + type + ", permissions=" + Arrays.toString(permissions) + ", fragment=" + fragment);
	}

	public static void logRequest(Context context, String[] permissions, Type type) {
		Logger4.log("permission", null,
				"Permission type=" + type + ", permissions=" + Arrays.toString(permissions) + ", context=" + context);
	}

	public enum Type {
		/**
		 * Each constant names the step of the permission flow that a log line records.
		 */
		requestPermissions, hasSelfPermissions, showRation, grant, onDenied, onNeverAsk,
	}
}
