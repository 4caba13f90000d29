package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.rimet.R;
import com.alibaba.android.user.contact.homepage.ContactHomePageModel;

/** A plain row of the contacts home list: the model's title, and a count when the row has one. */
public abstract class ContactHomeRowHolder extends BaseContactViewHolder {
    TextView titleView;
    TextView countView;

    public ContactHomeRowHolder(View itemView) {
        super(itemView);
    }

    public static int getLayoutId() {
        return R.layout.item_contact_home_row;
    }

    @Override
    public void bindViews(View rootView) {
        titleView = (TextView) rootView.findViewById(R.id.contact_home_row_title);
        countView = (TextView) rootView.findViewById(R.id.contact_home_row_count);
    }

    @Override
    public void bindData(Object object) {
        ContactHomePageModel model = (ContactHomePageModel) object;
        String title = model == null ? null : model.getTitle();
        titleView.setText(title);
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        showCount(0);
    }

    /** A positive count shows beside the title; none hides it. */
    void showCount(int count) {
        countView.setText(count > 0 ? String.valueOf(count) : "");
        countView.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }
}
