package unnamed;

import com.alibaba.android.dingtalk.userbase.model.OrgDeptObject;
import com.alibaba.android.user.contact.org.model.SelectModel;

/**
 * The departments chosen on a chooser screen, told apart by department id.
 */
public class DeptChooseControl extends ChooseControl<OrgDeptObject> {

    public DeptChooseControl(OnSelectChangedListener listener) {
        super(listener);
    }

    @Override
    protected long idOf(OrgDeptObject item) {
        return item.deptId;
    }

    @Override
    protected SelectModel toModel(OrgDeptObject item) {
        return SelectModel.fromDept(item);
    }
}
