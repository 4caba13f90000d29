/*
 * Reads the session's members, keeps those that shown() accepts and cuts them into pages of
 * pageSize, rebuilding everything in update on each member event. Page objects are kept across
 * updates: only the count at the end changes, and each kept page has its members list refilled and
 * its PageFragment refreshed. Listeners hear removed pages before added ones.
 */
package unnamed;

import com.alibaba.android.mozisdk.conf.ConfMember;
import com.alibaba.android.mozisdk.conf.IConfSession;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Splits a conference's shown members into pages of a fixed size, in member order, and keeps them
 * up to date: pages are added or removed at the end as members come and go.
 */
public final class PageManager implements IConfSession.MemberListener {

    public interface Listener {
        void onPageAdded(Page page);

        void onPageRemoved(Page page);
    }

    /** One page: its place, its members and the view that shows them. */
    public static final class Page {
        public final int index;
        public final List<ConfMember> members = new ArrayList<>();
        /**
         * Set by PageFragment's constructor; update refreshes it after refilling members.
         */
        PageFragment shownBy;

        Page(int index) {
            this.index = index;
        }
    }

    public final IConfSession session;
    public final List<Listener> listeners = new LinkedList<>();
    /**
     * Index i always sits at position i, since pages are added and removed only at the end.
     */
    public final List<Page> currentPages = new ArrayList<>();
    private final int pageSize;
    private final PageConfig config;

    public PageManager(IConfSession session, int pageSize, PageConfig config) {
        this.session = session;
        // At least 1, so the page count division never divides by zero.
        this.pageSize = Math.max(1, pageSize);
        this.config = config == null ? PageConfig.getDefault() : config;
        session.addMemberListener(this);
        // update runs at once, so at least one page exists when the constructor returns.
        update();
    }

    /**
     * Self follows includeSelf; others need Active state, or Inviting when includeInviting is set;
     * null is never shown.
     */
    private boolean shown(ConfMember member) {
        if (member == null) {
            return false;
        }
        if (member.isSelf()) {
            return config.includeSelf;
        }
        ConfMember.AttendState state = member.getAttendState();
        return state == ConfMember.AttendState.Active
            || (config.includeInviting && state == ConfMember.AttendState.Inviting);
    }

    /** Lays the shown members out again, redraws the pages shown and tells the listeners of pages added or removed. */
    public void update() {
        List<ConfMember> members = new ArrayList<>();
        for (ConfMember member : session.filterMembers(null)) {
            if (shown(member)) {
                members.add(member);
            }
        }
        // Ceiling of members over pageSize, at least one: 7 members with pageSize 4 give (7+3)/4 =
        // 2 pages, and no members still give one empty page.
        int count = Math.max(1, (members.size() + pageSize - 1) / pageSize);
        List<Page> added = new ArrayList<>();
        while (currentPages.size() < count) {
            Page page = new Page(currentPages.size());
            currentPages.add(page);
            added.add(page);
        }
        List<Page> removed = new ArrayList<>();
        while (currentPages.size() > count) {
            removed.add(currentPages.remove(currentPages.size() - 1));
        }
        for (Page page : currentPages) {
            page.members.clear();
            int from = page.index * pageSize;
            // Clamping keeps the last page short: with 7 members and size 4, page 1 gets members 4
            // to 6, and with no members page 0 gets none.
            page.members.addAll(members.subList(Math.min(from, members.size()), Math.min(from + pageSize, members.size())));
            if (page.shownBy != null) {
                page.shownBy.refresh();
            }
        }
        // A copy is walked so a listener may add or remove listeners while being told.
        for (Listener listener : new ArrayList<>(listeners)) {
            for (Page page : removed) {
                listener.onPageRemoved(page);
            }
            for (Page page : added) {
                listener.onPageAdded(page);
            }
        }
    }

    @Override
    public void onMemberAdded(ConfMember member) {
        update();
    }

    @Override
    public void onMemberRemoved(ConfMember member) {
        update();
    }

    @Override
    public void onMemberStateChanged(ConfMember.StateChangeEvent event) {
        if (event != null) {
            update();
        }
    }
}
