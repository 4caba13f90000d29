package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.dingtalkim.session.header.Header;
import com.alibaba.android.rimet.R;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The rows above the conversation list. Each header is shown once it is updated, with the data it
 * was last given; a banner without a record is taken down. The rows sit in one view, the list's
 * header, in the order of {@link Header}.
 */
public class SessionHeaderManager {
    /** Told when the user asks for the list to load again. */
    public interface HeaderListener {
        void onRetryClick();
    }

    public List<HeaderListener> headerListeners = new CopyOnWriteArrayList<>();
    private final Map<Header, Object> shown = new EnumMap<>(Header.class);
    private final LinearLayout container;

    public SessionHeaderManager(Context context) {
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
    }

    public View getView() {
        return container;
    }

    public void update(Header header, Object data) {
        if (header == Header.BANNER && data == null) {
            shown.remove(header);
        } else {
            shown.put(header, data);
        }
        render();
    }

    public void remove(Header header) {
        if (shown.containsKey(header)) {
            shown.remove(header);
            render();
        }
    }

    public boolean isShown(Header header) {
        return shown.containsKey(header);
    }

    public Object getData(Header header) {
        return shown.get(header);
    }

    private void render() {
        container.removeAllViews();
        Context context = container.getContext();
        for (Map.Entry<Header, Object> entry : shown.entrySet()) {
            String text = textOf(context, entry.getKey(), entry.getValue());
            if (TextUtils.isEmpty(text)) {
                continue;
            }
            TextView row = new TextView(context);
            row.setText(text);
            row.setPadding(32, 24, 32, 24);
            row.setTag(entry.getKey());
            container.addView(row);
        }
    }

    private static String textOf(Context context, Header header, Object data) {
        if (data instanceof DeviceRecord) {
            return ((DeviceRecord) data).name;
        }
        if (header == Header.CONTACT_MATCH_GUIDE) {
            return context.getString(R.string.dt_session_contact_match_guide);
        }
        if (header == Header.SESSION_RETRY) {
            return context.getString(R.string.dt_session_load_fail);
        }
        return data instanceof CharSequence ? data.toString() : null;
    }
}
