/*
 * Builds an input bar from a panel config and reports its events to listener. A typed "@" asks for
 * a mention. Send hands over the text with a copy of the mention map, then clears both. Focus and
 * height changes are passed on, and plus items become buttons that report their index. Mentions
 * are added by addAtUids and coloured by refreshAtSpans; receivers registered here are kept until
 * release unregisters them and drops the listener.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Color;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.alibaba.android.dingtalkbase.widgets.views.input.InputPanelConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * An input panel a page lays over itself: a text bar (send button, "@" to mention someone, a plus
 * button that opens the page's plus items) whose events go to the listener; the users mentioned are
 * kept by uid with their nicks, shown highlighted in the text.
 */
public class InputPanelWrapper {
    /**
     * May be null or cleared by release; each event checks it before calling.
     */
    public InputPanelListener listener;
    public final InputPanelBarView panelView;
    /**
     * uid to the nick shown after "@"; filled by addAtUids and emptied on send.
     */
    public Map<Long, String> atUidMap = new HashMap<Long, String>();
    private final Context context;
    private final List<BroadcastReceiver> receivers = new ArrayList<BroadcastReceiver>();

    public InputPanelWrapper(Context context, InputPanelConfig config) {
        this.context = context;
        panelView = new InputPanelBarView(context);
        final EditText edit = panelView.getSendMessageEditText();
        edit.setHint(config.placeholder);
        if (!TextUtils.isEmpty(config.text)) {
            edit.setText(config.text);
            // Cursor goes after the initial text so typing continues from its end.
            edit.setSelection(config.text.length());
        }
        // Any non-zero returnKey turns the keyboard's action key into Send.
        if (config.returnKey != 0) {
            edit.setImeOptions(EditorInfo.IME_ACTION_SEND);
        }
        edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // count == 1 means one character was inserted, so only a typed "@" triggers;
                // pasting "a@b" or deleting does not.
                if (count == 1 && s.charAt(start) == '@' && listener != null) {
                    listener.onInputAt();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        edit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (listener != null) {
                    listener.onInputFocusChange(hasFocus);
                }
            }
        });
        panelView.getSendButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The map is copied because it is cleared right after; empty text is sent as
                    // well.
                    listener.onSendData(panelView.getMessageEditContent(), new HashMap<Long, String>(atUidMap));
                }
                // Clearing fires onTextChanged with count 0, so no "@" event follows.
                edit.setText(null);
                atUidMap.clear();
            }
        });
        panelView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int l, int t, int r, int b, int ol, int ot, int or, int ob) {
                // Only height changes are reported, with the keyboard height always 0.
                if (b - t != ob - ot && listener != null) {
                    listener.onHeightChange(b - t, 0);
                }
            }
        });
        // Plus buttons exist only when enabled, items are given and the panel is a LinearLayout.
        if (config.enablePlus && config.plusItems != null && panelView.panelView instanceof LinearLayout) {
            addPlusItems((LinearLayout) panelView.panelView, config);
        }
    }

    private void addPlusItems(final LinearLayout panel, InputPanelConfig config) {
        Button plus = new Button(context);
        plus.setText("+");
        plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the item panel between shown and gone.
                panel.setVisibility(panel.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
        });
        ((LinearLayout) panelView.getSendButton().getParent()).addView(plus, 0);
        for (int i = 0; i < config.plusItems.length(); i++) {
            JSONObject item = config.plusItems.optJSONObject(i);
            // Each button keeps its own position in plusItems; an entry that is not an object
            // still gets a button, with no title.
            final int index = i;
            Button button = new Button(context);
            button.setText(item != null ? item.optString("title") : null);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClickPlusItem(index);
                    }
                }
            });
            panel.addView(button);
        }
    }

    /** Mentions the users at the end of the text (each shown by its uid). */
    public void addAtUids(List<Long> uids) {
        if (uids == null) {
            return;
        }
        EditText edit = panelView.getSendMessageEditText();
        for (Long uid : uids) {
            // Null ids and ids already mentioned are skipped, so each user is appended once.
            if (uid == null || atUidMap.containsKey(uid)) {
                continue;
            }
            // The nick is the uid itself, e.g. uid 42 appends "@42 ".
            String nick = String.valueOf(uid);
            atUidMap.put(uid, nick);
            edit.append("@" + nick + " ");
        }
        // Spans are redone for the whole text once, after all appends.
        refreshAtSpans();
    }

    /** Highlights each "@nick" of the users mentioned. */
    public void refreshAtSpans() {
        EditText edit = panelView.getSendMessageEditText();
        Editable text = edit.getText();
        if (text == null) {
            return;
        }
        // All foreground-colour spans go first, so highlights of edited mentions do not linger.
        for (ForegroundColorSpan span : text.getSpans(0, text.length(), ForegroundColorSpan.class)) {
            text.removeSpan(span);
        }
        String plain = text.toString();
        for (String nick : atUidMap.values()) {
            String mention = "@" + nick;
            // Each occurrence is coloured, searching on past each match: "@42 hi @42 " with uid 42
            // colours characters 0–2 and 7–9.
            for (int at = plain.indexOf(mention); at >= 0; at = plain.indexOf(mention, at + mention.length())) {
                text.setSpan(new ForegroundColorSpan(Color.BLUE), at, at + mention.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

    public void setSpannableText(SpannableString content) {
        EditText edit = panelView.getSendMessageEditText();
        edit.setText(content);
        // Cursor goes after the new text.
        edit.setSelection(edit.getText().length());
    }

    public void requestFocus() {
        EditText edit = panelView.getSendMessageEditText();
        edit.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // SHOW_IMPLICIT asks for the keyboard without forcing it.
            imm.showSoftInput(edit, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public void clearFocus() {
        EditText edit = panelView.getSendMessageEditText();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(edit.getWindowToken(), 0);
        }
        // Losing focus also reports onInputFocusChange(false) when the field had focus.
        edit.clearFocus();
    }

    /** Hears the broadcasts (such as the picked users of a mention) until the panel is released. */
    public void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        if (receiver != null) {
            LocalBroadcastManager.getInstance(context).registerReceiver(receiver, filter);
            // Recorded so release can unregister it; null receivers are ignored.
            receivers.add(receiver);
        }
    }

    public void release() {
        for (BroadcastReceiver receiver : receivers) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
        }
        // Clearing the list keeps a second release from unregistering again; dropping the listener
        // silences later view events.
        receivers.clear();
        listener = null;
    }
}
