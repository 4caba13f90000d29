package unnamed;

import android.view.View;

/** A text field of the name-card editor: its key on save, title, hint, value and an optional info icon. */
public class InputItem implements ViewTypeResolver {
    public String key;
    public String title;
    public String hint;
    public String value;
    public boolean showIcon;
    public View.OnClickListener iconClickListener;

    @Override
    public int getViewType(ViewHolderFactory factory) {
        return NameCardViewHolderFactory.TYPE_INPUT;
    }
}
