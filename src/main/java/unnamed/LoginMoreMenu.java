package unnamed;

import java.util.ArrayList;
import java.util.List;

/** The rows of the first sign-in screen's "more" menu; a row without a listener only closes the menu. */
public final class LoginMoreMenu {
    private final List<LoginMoreItem> items = new ArrayList<>();

    public static final class LoginMoreItem {
        public String title;
        public ClickListener clickListener;

        public interface ClickListener {
            void onClick();
        }
    }

    public void addItem(LoginMoreItem item) {
        if (item != null) {
            items.add(item);
        }
    }

    public String[] getItemNames() {
        String[] names = new String[items.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = items.get(i).title;
        }
        return names;
    }

    /** The row at the position, or null outside the menu. */
    public LoginMoreItem getItem(int position) {
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }
}
