package unnamed;

import android.app.Activity;
import android.app.Dialog;

import com.alibaba.dingtalk.cspace.widget.SpaceMenuBottomView;

/**
 * A space menu: its items in a dialog. A picked item closes the menu and runs: an item id that the
 * handler factory knows through its handler, any other through the params' operation listener.
 */
public class SpaceMenuDialog extends Dialog {
    final Activity activity;
    final SpaceMenuParams params;
    final SpaceMenuBottomView menuView;

    public SpaceMenuDialog(Activity activity, final SpaceMenuParams params, final SpaceMenuBottomView menuView) {
        super(activity);
        this.activity = activity;
        this.params = params;
        this.menuView = menuView;
        setContentView(menuView);
        setCanceledOnTouchOutside(true);
        menuView.itemClickListener = new SpaceMenuBottomView.OnItemClickListener() {
            @Override
            public void onItemClick(MenuItemModel item) {
                dismiss();
                SpaceMenuHandler handler = SpaceMenuHandlerFactory.get(item.id);
                if (handler != null) {
                    handler.handle(SpaceMenuDialog.this.activity, params, menuView);
                } else if (params != null && params.operation != null) {
                    params.operation.onOperation(SpaceMenuDialog.this.activity, item.id, params);
                }
            }
        };
    }
}
