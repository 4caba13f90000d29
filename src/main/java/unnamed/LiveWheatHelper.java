package unnamed;

import android.util.TypedValue;
import android.widget.TextView;

import com.alibaba.wukong.Callback;
import com.pnf.dex2jar2;

public final class LiveWheatHelper {
    /**
     * Sends the cancel request without reporting back to the caller. Success is ignored and
     * failures are only logged.
     */
    public static void cancelWheat(final String cid, final String liveUuid) {
        final LiveRequest request = new LiveRequest();
        // The request carries cid in description and liveUuid in name.
        request.description = cid;
        request.name = liveUuid;
        LiveApi.getInstance().sendRequest(request, new Callback() {
            @Override
            public final void onSuccess(final Object o) {

            }

            @Override
            public final void onException(final String code, final String reason) {
                dex2jar2.b(dex2jar2.a() ? 1 : 0);
                LiveLogger.log(StringUtils2.concat("cancelApplyForWheat onException, code=", code,
                    ", reason=", reason));
            }

            @Override
            public final void onProgress(final Object data, final int progress) {

            }
        });
    }

    /**
     * A null view is a no-op. Otherwise isSimulLiveSupported picks the label, background and text
     * size.
     */
    public static void updateLiveButton(final TextView itemView) {
        if (itemView == null) {
            return;
        }
        if (ActivityUtils2.isSimulLiveSupported()) {
            itemView.setText(R.string.dt_lv_simullive);
            itemView.setBackgroundResource(R.drawable.drawable_live_link_bg);
            // set text size for 10dp
            itemView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10.0f);
        } else {
            itemView.setText(R.string.icon_group_live);
            // Resource id 0 clears any background left by the other branch.
            itemView.setBackgroundResource(0);
            // set text size for 13dp
            itemView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.0f);
        }
    }
}
