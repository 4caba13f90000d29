/*
 * Adapts the back end's answer for an org's custom fields: convert turns the list of wire models
 * into OrgExtFieldObjects for the callback given to the constructor.
 */
package unnamed;

import com.alibaba.android.user.model.OrgExtFieldObject;

import java.util.ArrayList;
import java.util.List;

/** The back end's custom fields of an org, handed to the screen's callback as OrgExtFieldObjects. */
public final class ExtFieldManager$4 extends CallbackAdapter<List<OrgExtFieldModel>, List<OrgExtFieldObject>> {
    final ExtFieldManager manager;

    public ExtFieldManager$4(ExtFieldManager manager, AsyncCallback<List<OrgExtFieldObject>> callback) {
        super(callback);
        this.manager = manager;
    }

    @Override
    public List<OrgExtFieldObject> convert(List<OrgExtFieldModel> source) {
        // A null answer gives an empty list. Order is kept, and models for which fromIdlModel
        // returns null are left out.
        List<OrgExtFieldObject> fields = new ArrayList<OrgExtFieldObject>();
        if (source != null) {
            for (OrgExtFieldModel model : source) {
                OrgExtFieldObject field = OrgExtFieldObject.fromIdlModel(model);
                if (field != null) {
                    fields.add(field);
                }
            }
        }
        return fields;
    }
}
