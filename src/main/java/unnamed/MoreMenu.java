package unnamed;

import java.util.ArrayList;
import java.util.List;

/** The items of a sign-in screen's "more" menu: a title each and what a tap on it does. */
public final class MoreMenu {
    private final List<Item> items = new ArrayList<>();

    public static final class Item {
        public String title;
        public Action action;

        public interface Action {
            void onClick();
        }
    }

    public void addItem(String title, Item.Action action) {
        Item item = new Item();
        item.title = title;
        item.action = action;
        items.add(item);
    }

    public String[] getItemNames() {
        String[] names = new String[items.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = items.get(i).title;
        }
        return names;
    }

    /** The item at the position, or null outside the menu. */
    public Item getItem(int position) {
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }
}
