/*
 * Brings together the helpers for link-mic requests: it sends the cancel-wheat request, styles the
 * live button and adapts request answers. The generic ArtcCallBack unwraps each typed response
 * into its artcResultObject for a target Callback, and each subclass only names which response
 * type it reads. CallRequestCallBack and ApplyForWheatCallBack are fire-and-forget: they only log
 * failures.
 */
package unnamed;

import com.alibaba.android.dingtalk.live.rpc.model.*;
import android.util.TypedValue;
import android.widget.TextView;

import com.alibaba.wukong.Callback;
import com.pnf.dex2jar2;

public final class LiveWheatHelper {
    /**
     * The request is sent with no way to learn its outcome; a failure only shows up in the live
     * log.
     */
    public static void cancelWheat(final String cid, final String liveUuid) {
        final LiveRequest request = new LiveRequest();
        // The cid goes into description and the live uuid into name, so the receiver must read
        // them from those fields.
        request.description = cid;
        request.name = liveUuid;
        LiveApi.getInstance().sendRequest(request, new Callback() {
            @Override
            public final void onSuccess(final Object o) {

            }

            @Override
            public final void onException(final String code, final String reason) {
                dex2jar2.b(dex2jar2.a() ? 1 : 0);
                LiveLogger.log(AppStringUtils.concat("cancelApplyForWheat onException, code=", code,
                    ", reason=", reason));
            }

            @Override
            public final void onProgress(final Object data, final int progress) {

            }
        });
    }

    /**
     * Applies one of two styles depending on whether simultaneous live is supported; a null view
     * is ignored.
     */
    public static void updateLiveButton(final TextView itemView) {
        if (itemView == null) {
            return;
        }
        // With support, the button shows the simul-live text on a link background at 10dp text;
        // without it, the group-live icon text at 13dp.
        if (AppUtils.isSimulLiveSupported()) {
            itemView.setText(R.string.dt_lv_simullive);
            itemView.setBackgroundResource(R.drawable.drawable_live_link_bg);
            // set text size for 10dp
            itemView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10.0f);
        } else {
            itemView.setText(R.string.icon_group_live);
            // Resource id 0 clears any background left over from the simul-live style.
            itemView.setBackgroundResource(0);
            // set text size for 13dp
            itemView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.0f);
        }
    }

    /**
     * Hands the artc result that a link-mic answer carries to the engine's callback; failures go
     * to it as they are.
     */
    abstract static class ArtcCallBack<T> implements Callback<T> {
        /**
         * It may be null; then success and failure are both dropped silently.
         */
        private final Callback target;

        ArtcCallBack(Callback target) {
            this.target = target;
        }

        /**
         * Called only with a non-null response, so subclasses can read its field directly.
         */
        abstract ArtcResultObject result(T response);

        @Override
        public final void onSuccess(T response) {
            if (target != null) {
                // Unlike the older result callbacks, a null response still reaches the target, as
                // a null result.
                target.onSuccess(response == null ? null : result(response));
            }
        }

        @Override
        public final void onProgress(T response, int progress) {
        }

        /**
         * Failures go through without being logged, unlike the older result callbacks.
         */
        @Override
        public final void onException(String code, String reason) {
            if (target != null) {
                target.onException(code, reason);
            }
        }
    }

    /**
     * Subclasses differ only in the response type; each reads the same artcResultObject field.
     */
    public static final class JoinChannelCallBack extends ArtcCallBack<JoinChannelRspObject> {
        public JoinChannelCallBack(Callback target) {
            super(target);
        }

        @Override
        ArtcResultObject result(JoinChannelRspObject response) {
            return response.artcResultObject;
        }
    }

    public static final class LeaveChannelCallBack extends ArtcCallBack<LeaveChannelRspObject> {
        public LeaveChannelCallBack(Callback target) {
            super(target);
        }

        @Override
        ArtcResultObject result(LeaveChannelRspObject response) {
            return response.artcResultObject;
        }
    }

    public static final class CancelCallCallBack extends ArtcCallBack<CancelCallRspObject> {
        public CancelCallCallBack(Callback target) {
            super(target);
        }

        @Override
        ArtcResultObject result(CancelCallRspObject response) {
            return response.artcResultObject;
        }
    }

    public static final class AnswerCallBack extends ArtcCallBack<CallAnswerRspObject> {
        public AnswerCallBack(Callback target) {
            super(target);
        }

        @Override
        ArtcResultObject result(CallAnswerRspObject response) {
            return response.artcResultObject;
        }
    }

    public static final class KickCallBack extends ArtcCallBack<KickRspObject> {
        public KickCallBack(Callback target) {
            super(target);
        }

        @Override
        ArtcResultObject result(KickRspObject response) {
            return response.artcResultObject;
        }
    }

    public static final class ReportStatusCallBack extends ArtcCallBack<ReportRspObject> {
        public ReportStatusCallBack(Callback target) {
            super(target);
        }

        @Override
        ArtcResultObject result(ReportRspObject response) {
            return response.artcResultObject;
        }
    }

    /** The answer is not waited on; a failure is logged. */
    public static final class CallRequestCallBack implements Callback<CallRspObject> {
        @Override
        public void onSuccess(CallRspObject response) {
        }

        @Override
        public void onProgress(CallRspObject response, int progress) {
        }

        @Override
        public void onException(String code, String reason) {
            // The failure is logged only; nothing else is told of it.
            LiveLogger.log(AppStringUtils.concat("CallRequestCallBack onException, code=", code, ", reason=", reason));
        }
    }

    /** The answer is not waited on; a failure is logged. */
    public static final class ApplyForWheatCallBack implements Callback<ApplyForWheatRspObject> {
        @Override
        public void onSuccess(ApplyForWheatRspObject response) {
        }

        @Override
        public void onProgress(ApplyForWheatRspObject response, int progress) {
        }

        @Override
        public void onException(String code, String reason) {
            // Same as CallRequestCallBack: only logged, not forwarded.
            LiveLogger.log(AppStringUtils.concat("ApplyForWheatCallBack onException, code=", code, ", reason=", reason));
        }
    }
}
