/*
 * Flattens a mail's participant map into one row list for a ListView, reading the "from", "to" and
 * "cc" lists in that order when setParticipants runs. Each row shows the name, or the address when
 * the name is empty, over the address plus any status text. isSelfSent looks at the stored map
 * itself, not at the rows, so it still sees the sender when showSender hides it.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alibaba.alimei.sdk.model.MailParticipantsModel;
import com.alibaba.alimei.sdk.model.MailSnippetModel;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** A mail's participants, sender first (unless showSender is off), then the to and cc recipients: name and address. */
public class ParticipantAdapter extends BaseAdapter {
    protected final Context context;
    /**
     * Compared with the sender's address ignoring case by isSelfSent.
     */
    public Set<String> accountAliases = new HashSet<>();
    public String accountName;
    public boolean isSendFolder;
    public boolean separatedSend;
    /**
     * Read only by setParticipants, so changing it takes effect at the next call.
     */
    public boolean showSender = true;
    private Map<String, List<MailParticipantsModel>> participants;
    private final List<MailParticipantsModel> rows = new ArrayList<>();
    private MailSnippetModel snippet;
    private Map<String, ParticipantInfo> userMap;
    private boolean scrolling;

    public ParticipantAdapter(Context context) {
        this.context = context;
    }

    public void setParticipants(Map<String, List<MailParticipantsModel>> participants) {
        this.participants = participants;
        // The rows are rebuilt whole, so a second call replaces rather than appends; a null map
        // leaves the list empty.
        rows.clear();
        if (participants != null) {
            if (showSender) {
                addAll(participants.get("from"));
            }
            addAll(participants.get("to"));
            addAll(participants.get("cc"));
        }
        notifyDataSetChanged();
    }

    private void addAll(List<MailParticipantsModel> list) {
        if (list != null) {
            for (MailParticipantsModel model : list) {
                // Null entries are skipped, so row positions can differ from the source lists'
                // positions.
                if (model != null) {
                    rows.add(model);
                }
            }
        }
    }

    /** The listed participants, in list order. */
    public List<MailParticipantsModel> getParticipants() {
        return new ArrayList<>(rows);
    }

    /** The mail was sent by the user: its sender is one of the account's addresses. */
    public boolean isSelfSent() {
        List<MailParticipantsModel> from = participants == null ? null : participants.get("from");
        // With no known sender, the folder decides: isSendFolder is returned as is.
        if (from == null || from.isEmpty() || from.get(0) == null) {
            return isSendFolder;
        }
        String sender = from.get(0).recipientAddress;
        for (String alias : accountAliases) {
            if (alias != null && alias.equalsIgnoreCase(sender)) {
                return true;
            }
        }
        return false;
    }

    public void setSnippet(MailSnippetModel snippet) {
        this.snippet = snippet;
    }

    public void setUserMap(Map<String, ParticipantInfo> userMap) {
        this.userMap = userMap;
        notifyDataSetChanged();
    }

    /** While the list flings, rows are not redrawn for status changes. */
    public void setScrolling(boolean scrolling) {
        this.scrolling = scrolling;
        // Only the end of a fling redraws, catching up on changes not drawn meanwhile.
        if (!scrolling) {
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return rows.size();
    }

    @Override
    public MailParticipantsModel getItem(int position) {
        // Out-of-range positions give null here instead of throwing.
        return position >= 0 && position < rows.size() ? rows.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as is; it must come from the same two-line layout inflated
        // here.
        View view = convertView != null ? convertView
                : View.inflate(context, android.R.layout.simple_list_item_2, null);
        MailParticipantsModel model = rows.get(position);
        ((TextView) view.findViewById(android.R.id.text1)).setText(
                TextUtils.isEmpty(model.recipientName) ? model.recipientAddress : model.recipientName);
        String detail = model.recipientAddress;
        // When status is set it follows the address after two spaces.
        if (!TextUtils.isEmpty(model.status)) {
            detail = detail + "  " + model.status;
        }
        ((TextView) view.findViewById(android.R.id.text2)).setText(detail);
        return view;
    }
}
