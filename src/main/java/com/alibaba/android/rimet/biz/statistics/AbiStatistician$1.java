/*
 * Logs Build.SUPPORTED_ABIS under the general category. It then sets the reported flag in the same
 * preferences file that AbiStatistician reads at construction, so later instances see reported as
 * true.
 */
package com.alibaba.android.rimet.biz.statistics;

import android.content.Context;
import android.os.Build;

import java.util.Arrays;

import unnamed.Logger4;

/** Sends the device's ABIs to the statistics log and marks them reported. */
public final class AbiStatistician$1 implements Runnable {
    final AbiStatistician statistician;

    public AbiStatistician$1(AbiStatistician statistician) {
        this.statistician = statistician;
    }

    @Override
    public final void run() {
        Logger4.log("general", "AbiStatistics", "abis " + Arrays.toString(Build.SUPPORTED_ABIS));
        this.statistician.context.getSharedPreferences("abi_statistics", Context.MODE_PRIVATE).edit()
                .putBoolean("reported", true).apply();
    }
}
