/*
 * Keeps the member list sorted by index letter and then by lowercased name. After every add or
 * remove it rebuilds letterIndexMap and letters, so a side index can jump to each letter's first
 * row. The selection lives in a separate set, and selectedCount mirrors its size. The listener is
 * told on select-all and on each toggle. getView shows the check box and makes rows clickable only
 * in mode 1.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alibaba.dingtalk.cspace.functions.members.Member;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The members of a space file, sorted by the first letter of their names, with the index of each
 * letter's first row; in mode 1 rows can be picked for deletion.
 */
public class SpaceMembersAdapter extends BaseAdapter {
    /** Hears how many rows are picked. */
    public interface SelectionListener {
        /**
         * The adapter calls this two-argument form, with the count and whether every row is
         * picked.
         */
        void onSelectionChanged(int selectedCount, boolean enableSelectAll);

        void onSelectionChanged(int selectedCount);
    }

    final Context context;
    final SpaceMembersContract.Presenter presenter;
    final List<Member> members = new ArrayList<Member>();
    /**
     * The picked members, compared with Member's equals and hashCode.
     */
    final Set<Member> selected = new HashSet<Member>();
    public SelectionListener selectionListener;
    /**
     * Maps each letter to the position of its first row, in sorted order, so "#" comes last. Each
     * reindex replaces the map with a new one instead of clearing it.
     */
    public Map<String, Integer> letterIndexMap = new LinkedHashMap<String, Integer>();
    public List<String> letters = new ArrayList<String>();
    /**
     * Kept equal to selected.size() after each selection change and removal.
     */
    public final AtomicInteger selectedCount = new AtomicInteger();
    /** 0 browsing, 1 picking rows to delete. */
    public int mode;

    public SpaceMembersAdapter(Context context, SpaceMembersContract.Presenter presenter) {
        this.context = context;
        this.presenter = presenter;
    }

    /** A name's index letter: A to Z, else "#". */
    static String letterOf(Member member) {
        // " echo" gives "E", "3d" gives "#", and a name starting with a non-Latin character gives
        // "#".
        String name = member.name == null ? "" : member.name.trim();
        if (name.isEmpty()) {
            return "#";
        }
        char c = Character.toUpperCase(name.charAt(0));
        return c >= 'A' && c <= 'Z' ? String.valueOf(c) : "#";
    }

    public void addMembers(List<Member> newMembers) {
        if (newMembers != null) {
            for (Member member : newMembers) {
                // Nulls and members already present (by equals) are skipped, so adding the same
                // list twice changes nothing.
                if (member != null && !members.contains(member)) {
                    members.add(member);
                }
            }
        }
        // The list is re-sorted and re-indexed even when newMembers is null.
        reindex();
    }

    public void removeMembers(List<Member> removed) {
        if (removed != null) {
            members.removeAll(removed);
            // Removed members are also deselected, so the count never includes rows that are gone.
            selected.removeAll(removed);
        }
        selectedCount.set(selected.size());
        reindex();
    }

    private void reindex() {
        Collections.sort(members, new Comparator<Member>() {
            @Override
            public int compare(Member a, Member b) {
                String la = letterOf(a);
                String lb = letterOf(b);
                if (!la.equals(lb)) {
                    // Letters sort alphabetically, and "#" is placed after all of them: A, B, then
                    // #.
                    return "#".equals(la) ? 1 : "#".equals(lb) ? -1 : la.compareTo(lb);
                }
                // Within one letter, rows are ordered by lowercased full name, with null treated
                // as "".
                String na = a.name == null ? "" : a.name.toLowerCase(Locale.US);
                String nb = b.name == null ? "" : b.name.toLowerCase(Locale.US);
                return na.compareTo(nb);
            }
        });
        // For amy, Bo, bea and 7up, the sort gives amy, bea, Bo, 7up, so the map is {A:0, B:1,
        // #:3}.
        letterIndexMap = new LinkedHashMap<String, Integer>();
        for (int i = 0; i < members.size(); i++) {
            String letter = letterOf(members.get(i));
            if (!letterIndexMap.containsKey(letter)) {
                letterIndexMap.put(letter, i);
            }
        }
        letters = new ArrayList<String>(letterIndexMap.keySet());
        notifyDataSetChanged();
    }

    public boolean isAllSelected() {
        // An empty list never counts as all selected.
        return !members.isEmpty() && selected.size() == members.size();
    }

    /**
     * The whole selection is replaced, not merged.
     */
    public void setAllSelected(boolean all) {
        selected.clear();
        if (all) {
            selected.addAll(members);
        }
        selectionChanged();
    }

    /**
     * Members are returned in list order, not in the order they were picked.
     */
    public List<Member> getSelectedMembers() {
        List<Member> list = new ArrayList<Member>();
        for (Member member : members) {
            if (selected.contains(member)) {
                list.add(member);
            }
        }
        return list;
    }

    void toggle(Member member) {
        // remove returns false when the member wasn't picked; it is then added, so each call flips
        // its state.
        if (!selected.remove(member)) {
            selected.add(member);
        }
        selectionChanged();
        // Redraws the rows so the check box matches the new state.
        notifyDataSetChanged();
    }

    private void selectionChanged() {
        selectedCount.set(selected.size());
        if (selectionListener != null) {
            selectionListener.onSelectionChanged(selected.size(), isAllSelected());
        }
    }

    @Override
    public int getCount() {
        return members.size();
    }

    @Override
    public Member getItem(int position) {
        return members.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change after each re-sort.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_space_member, parent, false);
        final Member member = getItem(position);
        TextView avatar = (TextView) view.findViewById(R.id.tv_member_avatar);
        // The avatar shows the name's first character, or nothing for an empty name.
        avatar.setText(TextUtils.isEmpty(member.name) ? "" : member.name.substring(0, 1));
        ((TextView) view.findViewById(R.id.tv_member_name)).setText(member.name);
        CheckBox check = (CheckBox) view.findViewById(R.id.cb_member);
        check.setVisibility(mode == 1 ? View.VISIBLE : View.GONE);
        check.setChecked(selected.contains(member));
        // The click listener and clickability are reset on each bind, so a row recycled from mode
        // 1 stops toggling in mode 0.
        view.setOnClickListener(mode == 1 ? new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle(member);
            }
        } : null);
        view.setClickable(mode == 1);
        return view;
    }
}
