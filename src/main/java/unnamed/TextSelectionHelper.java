/*
 * Runs the long-press flow for a text bubble through one shared instance. showSelection colours
 * and selects the text, then builds a popup anchored to the view with a single copy item. It wires
 * the copy and dismiss listeners and then shows the popup. The menu field keeps the last popup
 * built.
 */
package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.Selection;
import android.text.Spannable;
import android.view.MenuItem;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.alibaba.android.rimet.R;
import com.alibaba.wukong.im.Message;

/**
 * The long-press of a text bubble: its text is selected in the given colour and a menu opens
 * beside it (copy); the selection goes when the menu closes.
 */
public final class TextSelectionHelper {
    private static final TextSelectionHelper INSTANCE = new TextSelectionHelper();
    PopupMenu menu;

    public static TextSelectionHelper getInstance() {
        return INSTANCE;
    }

    /**
     * Returns false only when there is no view, otherwise true once the menu is shown.
     */
    public boolean showSelection(final TextView view, Message message, int selectionColor) {
        if (view == null) {
            return false;
        }
        view.setHighlightColor(selectionColor);
        // Selection needs Spannable text; for other text the colour is set but nothing is
        // selected.
        if (view.getText() instanceof Spannable) {
            Selection.selectAll((Spannable) view.getText());
        }
        menu = new PopupMenu(view.getContext(), view);
        menu.getMenu().add(0, android.R.id.copy, 0, android.R.string.copy);
        menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                ClipboardManager clipboard = (ClipboardManager) view.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the view's whole text, not just the selected part, with no clip label.
                clipboard.setPrimaryClip(ClipData.newPlainText(null, view.getText().toString()));
                return true;
            }
        });
        menu.setOnDismissListener(new PopupMenu.OnDismissListener() {
            @Override
            public void onDismiss(PopupMenu popup) {
                // Clearing the selection here covers both a copy and the user closing the menu.
                if (view.getText() instanceof Spannable) {
                    Selection.removeSelection((Spannable) view.getText());
                }
            }
        });
        menu.show();
        return true;
    }
}
