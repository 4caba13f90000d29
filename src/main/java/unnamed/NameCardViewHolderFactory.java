/*
 * Maps each row type of the name-card lists to a layout and a holder, and binds items into those
 * rows. The list asks getLayoutResId for the layout to inflate, then passes the inflated view to
 * createViewHolder for the same type, so the two switches must agree. Any unknown type falls back
 * to the organisation layout and OrgHolder. Only InputHolder keeps state beyond its views: it
 * remembers the last bound item so getInput can pair that item's key with the current text. Taps
 * go to listeners carried on the items, and a null listener makes a tap do nothing.
 */
package unnamed;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.rimet.R;

/** The rows of the name-card lists: the user's organisations and the organisations found by name. */
public class NameCardViewHolderFactory implements ViewHolderFactory {
    /**
     * Row types passed as viewType. TYPE_ORG has no case of its own and is served by the default
     * branches, so any value outside 2 to 6 renders as an own-organisation row.
     */
    public static final int TYPE_ORG = 1;
    public static final int TYPE_SEARCHED_ORG = 2;
    public static final int TYPE_AVATAR = 3;
    public static final int TYPE_INPUT = 4;
    public static final int TYPE_ORG_INPUT = 5;
    public static final int TYPE_INTRODUCE = 6;

    @Override
    public int getLayoutResId(int viewType) {
        // TYPE_INPUT and TYPE_ORG_INPUT share one layout, so OrgInputHolder finds the same view
        // ids that InputHolder does.
        switch (viewType) {
            case TYPE_SEARCHED_ORG:
                return R.layout.item_name_card_searched_org;
            case TYPE_AVATAR:
                return R.layout.item_name_card_avatar;
            case TYPE_INPUT:
            case TYPE_ORG_INPUT:
                return R.layout.item_name_card_input;
            case TYPE_INTRODUCE:
                return R.layout.item_name_card_introduce;
            default:
                return R.layout.item_name_card_org;
        }
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(int viewType, View view) {
        switch (viewType) {
            case TYPE_SEARCHED_ORG:
                return new SearchedOrgHolder(view);
            case TYPE_AVATAR:
                return new AvatarHolder(view);
            case TYPE_INPUT:
            // The introduce row uses InputHolder on its own layout, so that layout needs the title
            // and input views; if its icon view is absent, findViewById returns null and bind
            // skips the icon.
            case TYPE_INTRODUCE:
                return new InputHolder(view);
            case TYPE_ORG_INPUT:
                return new OrgInputHolder(view);
            default:
                return new OrgHolder(view);
        }
    }

    /** The avatar row: the holder's name beside the picture; a tap picks a new picture. */
    static final class AvatarHolder extends BaseViewHolder<AvatarItem> {
        final TextView name;

        AvatarHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.name_card_item_title);
        }

        @Override
        public void bind(final AvatarItem item) {
            name.setText(item.name);
            // A new listener is set on every bind because a recycled view keeps the previous
            // item's listener; actionListener is read at tap time, so one set on the item after
            // binding still fires.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item.actionListener != null) {
                        item.actionListener.onAction();
                    }
                }
            });
        }
    }

    /** A text row: title, the typed value under the item's key, and the item's info icon when it shows one. */
    static class InputHolder extends BaseViewHolder<InputItem> implements Inputable<Pair2<String, String>> {
        final TextView title;
        final TextView input;
        final View icon;
        InputItem item;

        InputHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.name_card_item_title);
            input = (TextView) view.findViewById(R.id.name_card_item_input);
            icon = view.findViewById(R.id.name_card_item_icon);
        }

        @Override
        public void bind(InputItem item) {
            // Kept so that getInput reads the key of whichever item this recycled view now shows.
            this.item = item;
            title.setText(item.title);
            input.setHint(item.hint);
            // Setting the value on each bind overwrites any text typed for the previous item in
            // this recycled view; typed text lives only in the view until getInput reads it.
            input.setText(item.value);
            if (icon != null) {
                icon.setVisibility(item.showIcon ? View.VISIBLE : View.GONE);
                icon.setOnClickListener(item.iconClickListener);
            }
        }

        @Override
        public Pair2<String, String> getInput() {
            // Null before the first bind; otherwise the item's key paired with the text as it is
            // now shown, e.g. key "title" and typed "Manager" give ("title", "Manager").
            return item == null ? null : new Pair2<String, String>(item.key, input.getText().toString());
        }
    }

    /** The organisation row: shows the name of its "name|id" value and hands the whole value back; a tap opens the picker. */
    static final class OrgInputHolder extends InputHolder {

        OrgInputHolder(View view) {
            super(view);
            // Not focusable, so the field never takes keyboard input; taps reach the click
            // listener set in bind.
            input.setFocusable(false);
        }

        @Override
        public void bind(final InputItem item) {
            super.bind(item);
            String value = item.value;
            // Replaces the text that super.bind set with the part before the first '|': "Sales|42"
            // shows "Sales", while a value without '|' or a null value is shown unchanged.
            input.setText(value != null && value.contains("|") ? value.substring(0, value.indexOf('|')) : value);
            View.OnClickListener open = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The cast runs on each tap, so items bound to this holder must be OrgItem
                    // instances.
                    NameCardItemContract.ActionListener listener = ((OrgItem) item).actionListener;
                    if (listener != null) {
                        listener.onAction();
                    }
                }
            };
            // The field gets the listener as well as the row because the field receives its own
            // taps even though it cannot take focus.
            itemView.setOnClickListener(open);
            input.setOnClickListener(open);
        }

        @Override
        public Pair2<String, String> getInput() {
            // Returns the stored full "name|id" value rather than the shown text, which would have
            // lost the id.
            return item == null ? null : new Pair2<String, String>(item.key, item.value);
        }
    }

    /** An own organisation: its name, a mark when it is the card's, a divider; a tap picks it. */
    static final class OrgHolder extends BaseViewHolder<OrgItemBean> {
        final TextView name;
        final View selected;
        final View divider;

        OrgHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.name_card_org_name);
            selected = view.findViewById(R.id.name_card_org_selected);
            divider = view.findViewById(R.id.name_card_org_divider);
        }

        @Override
        public void bind(final OrgItemBean item) {
            name.setText(item.orgName);
            // selected shows the mark for the organisation the card uses; visible governs only the
            // divider, not the row.
            selected.setVisibility(item.selected ? View.VISIBLE : View.GONE);
            divider.setVisibility(item.visible ? View.VISIBLE : View.GONE);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item.onOrgItemSelectedListener != null) {
                        // Passes the organisation's name and id, read from the item at the moment
                        // of the tap.
                        item.onOrgItemSelectedListener.onOrgSelected(item.orgName, item.orgId);
                    }
                }
            });
        }
    }

    /** A found organisation: its name with the typed keywords marked, and the titles known there; a tap picks it. */
    static final class SearchedOrgHolder extends BaseViewHolder<SearchedOrgItemBean> {
        final TextView name;
        final TextView titles;

        SearchedOrgHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.name_card_org_name);
            titles = (TextView) view.findViewById(R.id.name_card_org_titles);
        }

        @Override
        public void bind(final SearchedOrgItemBean item) {
            // A null description is treated as empty, so the span logic below always works on a
            // string.
            String text = item.txtDescription != null ? item.txtDescription : "";
            SpannableString marked = new SpannableString(text);
            if (!TextUtils.isEmpty(item.txtKeywords)) {
                // Only the first occurrence is marked, and the match is case-sensitive:
                // description "Sales team" with keywords "team" gives at = 6 and marks characters
                // 6 to 10.
                int at = text.indexOf(item.txtKeywords);
                if (at >= 0) {
                    // SPAN_EXCLUSIVE_EXCLUSIVE keeps the colour from spreading to text inserted at
                    // either edge; when the keyword is absent the name stays plain.
                    marked.setSpan(new ForegroundColorSpan(Color.rgb(0x3A, 0x8B, 0xEB)), at,
                            at + item.txtKeywords.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            name.setText(marked);
            // Titles ["Manager", "Engineer"] become "Manager, Engineer". A null list clears the
            // text, and a null or empty list hides the view.
            titles.setText(item.orgTitles != null ? TextUtils.join(", ", item.orgTitles) : null);
            titles.setVisibility(item.orgTitles != null && !item.orgTitles.isEmpty() ? View.VISIBLE : View.GONE);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item.onSearchedOrgItemClickListener != null) {
                        item.onSearchedOrgItemClickListener.onItemClick(item);
                    }
                }
            });
        }
    }
}
