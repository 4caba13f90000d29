/*
 * Builds a TimingConfig holding only the interval in seconds from a TimingResponse, and returns
 * null when there is no response. The interval is converted through NumberUtils.toInt with 0
 * passed as the fallback.
 */
package unnamed;

import com.alibaba.wukong.Callback;
import com.pnf.dex2jar2;

final class LiveCountCallback extends CallbackConverter<TimingResponse, TimingConfig> {

    LiveCountCallback(Callback<TimingConfig> externalCallback) {
        super(externalCallback);
    }

    @Override
    public final TimingConfig convertDo(TimingResponse internalRsp) {
        dex2jar2.b(dex2jar2.a() ? 1 : 0);
        if (internalRsp == null) {
            return null;
        }
        TimingConfig timingConfig = new TimingConfig();
        timingConfig.intervalSeconds = NumberUtils.toInt(internalRsp.intervalSeconds, 0);
        return timingConfig;
    }
}
