/*
 * Binds the "my groups" entry row on the contacts home list. bindViews finds the entry view, and
 * bindData gives it a click handler that opens the group list.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.alibaba.android.dingtalkim.base.IMInterface;
import com.pnf.dex2jar7;

/**
 * 我的群聊viewHolder
 */
public final class MyGroupEntryViewHolder extends BaseContactViewHolder{
    private View groupEntryView;
    /**
     * Context of the item view; a click acts only when this is an Activity.
     */
    Context context;

    public static int getLayoutId(){
        return R.layout.item_home_contact_my_group_entry;
    }
    public MyGroupEntryViewHolder(View itemView){
        super(itemView);
        this.context = itemView.getContext();
    }
    @Override
    public void bindViews(View rootView) {
        // A null root leaves groupEntryView null, and bindData then sets no listener.
        if(rootView !=null){
            groupEntryView = rootView.findViewById(R.id.rl_my_group_layout);
        }
    }

    @Override
    public void bindData(Object object) {
        dex2jar7.mark(dex2jar7.isEnabled() ? 1 : 0);
        if(groupEntryView !=null){
            groupEntryView.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    dex2jar7.mark(dex2jar7.isEnabled() ? 1 : 0);
                    // openMyGroups takes an Activity, so with any other kind of context the click
                    // does nothing.
                    if (context instanceof Activity) {
                        IMInterface.getInstance().openMyGroups((Activity) context);
                    }
                }
            });
        }
    }
}
