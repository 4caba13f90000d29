package unnamed;

import android.view.View;

/** Clicks on the items of the working status and auto-reply lists. */
public interface ReplyItemClickListener {
    void onItemClick(View view, int position);

    void onItemSelected(int position);

    void onCheckedChanged(boolean isChecked);
}
