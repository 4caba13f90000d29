package unnamed;

import com.alibaba.android.user.contact.org.model.SelectModel;

/**
 * The chosen users of a user chooser, told to its screen through SelectCallback: a selection the
 * screen refuses (onSelected false) is not made.
 */
public class ChooseControlImpl extends UserChooseControl {

    public ChooseControlImpl(final SelectCallback callback) {
        super(new OnSelectChangedListener() {
            @Override
            public boolean onItemSelected(SelectModel selectModel) {
                return callback == null || callback.onSelected(selectModel);
            }

            @Override
            public boolean onItemUnselected(SelectModel selectModel) {
                return callback == null || callback.onDeselected(selectModel);
            }

            @Override
            public void onSelectConfirmed(SelectModel selectModel) {
                if (callback != null) {
                    callback.onConfirm(selectModel);
                }
            }
        });
    }
}
