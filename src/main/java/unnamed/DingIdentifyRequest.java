/*
 * Fetches a ding's receivers from the ding service, then copies the confirmed and unconfirmed user
 * ids and their counts into the given ding before telling the callback. The request starts in the
 * constructor. Cancel only sets a volatile flag that both listener methods check. The key only
 * labels the failure log line.
 */
package unnamed;

import android.app.Activity;

import com.alibaba.android.ding.base.objects.ObjectDing;
import com.alibaba.android.ding.data.idl.service.IDLDingService;
import com.alibaba.wukong.Callback;

/**
 * Asks the server who received a ding, for the page named by the key: the ding takes the
 * receivers who confirmed it and those who have not, with their counts, and the callback hears
 * that it is done. Nothing is told after {@link #cancel()}.
 */
public class DingIdentifyRequest {
    private final String key;
    private volatile boolean cancelled;

    public DingIdentifyRequest(Activity activity, String key, final ObjectDing ding, final Callback<Void> callback) {
        this.key = key;
        // An invalid ding sends no request, so the callback is never called.
        if (!DingChecks.isValidDing(ding)) {
            return;
        }
        // The string id is parsed with 0 as the fallback value.
        ServiceLocator.get(IDLDingService.class).listDingReceivers(NumberUtils.parseLong(ding.getDingId(), 0L),
                new LoadListener<DingReceiversModel>() {
                    @Override
                    public void onLoadSuccess(DingReceiversModel model) {
                        if (cancelled) {
                            return;
                        }
                        if (model != null) {
                            // Both lists are cleared first, so each answer replaces the old
                            // receivers rather than adding to them. A null model leaves the ding
                            // unchanged but still reports success.
                            ding.confirmedUids.clear();
                            ding.unconfirmedUids.clear();
                            if (model.confirmedUids != null) {
                                ding.confirmedUids.addAll(model.confirmedUids);
                            }
                            if (model.unconfirmedUids != null) {
                                ding.unconfirmedUids.addAll(model.unconfirmedUids);
                            }
                            ding.setConfirmedCount(ding.confirmedUids.size());
                            ding.setUnconfirmedCount(ding.unconfirmedUids.size());
                        }
                        if (callback != null) {
                            callback.onSuccess(null);
                        }
                    }

                    @Override
                    public void onException(String code, String reason, Throwable cause) {
                        // Failures are logged even after cancel; only the callback is held back.
                        DingLogger.log("[" + DingIdentifyRequest.this.key + "] identify failed", code, reason);
                        if (!cancelled && callback != null) {
                            callback.onException(code, reason);
                        }
                    }
                });
    }

    public void cancel() {
        cancelled = true;
    }
}
