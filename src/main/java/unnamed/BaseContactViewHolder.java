package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A row of the contacts home list: its views are looked up once, from the constructor, and its
 * data is bound on each bind. The adapter hands every row the org's theme colour before binding.
 */
public abstract class BaseContactViewHolder extends RecyclerView.ViewHolder {
    protected int orgColor = 1;

    public BaseContactViewHolder(View itemView) {
        super(itemView);
        bindViews(itemView);
    }

    public abstract void bindViews(View rootView);

    public abstract void bindData(Object object);

    public void setOrgColor(int orgColor) {
        this.orgColor = orgColor;
    }
}
