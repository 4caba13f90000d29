/*
 * Builds a page's member tiles in a two-column grid and redraws them from page.members each time
 * refresh runs. The constructor registers itself as the page's shownBy, so the page manager's
 * update calls refresh after refilling the members. refresh does nothing until init has made the
 * grid. Taps and long presses are passed to owner, which is read at the time of the tap.
 */
package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.GridLayout;
import android.widget.TextView;

import com.alibaba.android.mozisdk.conf.ConfMember;

/**
 * One page of members in the pager: a tile per member with the name (the uid until the profile is
 * known) and the mic state. A tap focuses the member, a long press opens the member's menu.
 */
public final class PageFragment extends PageHolder {

    public interface Listener {
        void onMemberFocused(ConfMember member);

        void onMemberMenu(ConfMember member);
    }

    public final PageManager.Page page;
    public Listener owner;
    private GridLayout grid;
    private boolean resumed;

    public PageFragment(PageManager.Page page) {
        this.page = page;
        page.shownBy = this;
    }

    public void init(Context context) {
        grid = new GridLayout(context);
        grid.setColumnCount(2);
        view = grid;
        refresh();
    }

    /** Shows the page's members now. */
    public void refresh() {
        if (grid == null) {
            return;
        }
        // Clearing first keeps repeated refreshes from stacking duplicate tiles.
        grid.removeAllViews();
        Context context = grid.getContext();
        for (final ConfMember member : page.members) {
            TextView tile = new TextView(context);
            tile.setGravity(Gravity.CENTER);
            tile.setTextColor(0xFFFFFFFF);
            tile.setBackgroundColor(member.isSpeaking() ? 0xFF3296FA : 0xFF2B2F36);
            // The uid is the label; a closed mic adds a cross after it.
            tile.setText(member.getUid() + (member.isMicOpen() ? "" : " \u00d7"));
            tile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (owner != null) {
                        owner.onMemberFocused(member);
                    }
                }
            });
            tile.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (owner != null) {
                        owner.onMemberMenu(member);
                    }
                    // Returning true consumes the long press, so no click follows it.
                    return true;
                }
            });
            // Weight 1 in both directions with zero width and height makes the tiles split the
            // grid's space evenly.
            GridLayout.LayoutParams params = new GridLayout.LayoutParams(
                GridLayout.spec(GridLayout.UNDEFINED, 1f), GridLayout.spec(GridLayout.UNDEFINED, 1f));
            params.width = 0;
            params.height = 0;
            grid.addView(tile, params);
        }
    }

    @Override
    public void attach() {
        super.attach();
        refresh();
    }

    public void resume() {
        // resumed is only a flag for isResumed; pause does not redraw.
        resumed = true;
        refresh();
    }

    public void pause() {
        resumed = false;
    }

    public boolean isResumed() {
        return resumed;
    }
}
