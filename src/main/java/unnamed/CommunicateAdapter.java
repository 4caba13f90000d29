/*
 * Keeps its own list of mail snippets, replaced by setData or appended to by addData, and each
 * change refreshes the list view. Rows use the platform's two-line item, and a row passed back by
 * the list is reused. The search fields are only cleared here, and reset leaves the mails
 * untouched.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alibaba.alimei.sdk.model.MailSnippetModel;

import java.util.ArrayList;
import java.util.List;

/** The mails exchanged with one address, as the communicate screen lists them: subject, then sender and snippet. */
public class CommunicateAdapter extends BaseAdapter {
    private final Context context;
    private final String accountName;
    private final List<MailSnippetModel> mails = new ArrayList<>();
    public boolean searchMode;
    public String searchKeyword;

    public CommunicateAdapter(Context context, String accountName) {
        this.context = context;
        this.accountName = accountName;
    }

    /**
     * The old mails are dropped without a refresh of their own, because addData sends the one
     * notify that covers both steps.
     */
    public void setData(List mails) {
        this.mails.clear();
        addData(mails);
    }

    /**
     * Only MailSnippetModel entries are kept. A null list and any other element type are skipped,
     * but the view is still notified, so addData(null) just redraws.
     */
    public void addData(List mails) {
        if (mails != null) {
            for (Object mail : mails) {
                if (mail instanceof MailSnippetModel) {
                    this.mails.add((MailSnippetModel) mail);
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * This is a linear scan. TextUtils.equals counts two nulls as equal, so a null serverId
     * matches a mail that has none.
     */
    public boolean containsMail(String serverId) {
        for (MailSnippetModel mail : mails) {
            if (TextUtils.equals(mail.serverId, serverId)) {
                return true;
            }
        }
        return false;
    }

    public void clear() {
        mails.clear();
        notifyDataSetChanged();
    }

    /** Leaves search mode; the next search result sets it again. */
    public void reset() {
        searchMode = false;
        searchKeyword = null;
    }

    @Override
    public int getCount() {
        return mails.size();
    }

    @Override
    public Object getItem(int position) {
        return mails.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids are not stable across setData.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A reused row keeps its old text and typeface until both are set again below.
        View view = convertView != null ? convertView
                : View.inflate(context, android.R.layout.simple_list_item_2, null);
        MailSnippetModel mail = mails.get(position);
        TextView title = (TextView) view.findViewById(android.R.id.text1);
        TextView detail = (TextView) view.findViewById(android.R.id.text2);
        title.setText(mail.subject);
        // Unread mails are bold. The typeface is set in both cases because a reused row may still
        // be bold.
        title.setTypeface(null, mail.isRead ? Typeface.NORMAL : Typeface.BOLD);
        // The alias is preferred and the address is used when the alias is empty: alias "" with
        // address "a@b" gives "a@b". With no sender at all, from is null.
        String from = mail.from == null ? null : (TextUtils.isEmpty(mail.from.alias) ? mail.from.address : mail.from.alias);
        // With a sender, the text is the sender, two spaces, then the snippet, and a null snippet
        // becomes empty. Without a sender, only the snippet is shown.
        detail.setText(from == null ? mail.snippet : from + "  " + (mail.snippet == null ? "" : mail.snippet));
        return view;
    }
}
