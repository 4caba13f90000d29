package unnamed;

import com.alibaba.android.dingtalk.userbase.model.CrmCustomerObject;
import com.alibaba.android.user.contact.org.model.SelectModel;

/** Hands a customer that a list's user tapped to the screen, unless the screen has it disabled. */
public class CustomerSelectCallback {
    private final SelectModelListener listener;

    public CustomerSelectCallback(SelectModelListener listener) {
        this.listener = listener;
    }

    public boolean isSelected(CrmCustomerObject customer) {
        return listener.isSelected(SelectModel.fromCustomer(customer));
    }

    public void onCustomerClicked(CrmCustomerObject customer) {
        SelectModel model = SelectModel.fromCustomer(customer);
        if (!listener.isDisabled(model)) {
            listener.onSelected(model);
        }
    }
}
