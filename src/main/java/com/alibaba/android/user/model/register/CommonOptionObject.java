/*
 * Turns an IdentifyItemList into a tip string and a list of ReasonOptionObject entries, one per
 * item.
 */
package com.alibaba.android.user.model.register;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import unnamed.IdentifyItem;
import unnamed.IdentifyItemList;

public class CommonOptionObject implements Serializable {

    public String optionTips;
    public List<ReasonOptionObject> optionList;


    public static CommonOptionObject fromIdlModel(IdentifyItemList model ){

        // A null model returns null.
        if(model == null){
            return null;
        }else{
            CommonOptionObject object = new CommonOptionObject();

            // The tip text is taken from the model's cursor field.
            object.optionTips = model.cursor;

            // The list is created even when items is null, so a non-null result always has a
            // non-null, possibly empty, list. Null items become null entries, because
            // ReasonOptionObject.fromIdlModel returns null for null.
            object.optionList = new ArrayList<>();
            if(model.items != null){
                for(IdentifyItem optionModel : model.items){
                    object.optionList.add(ReasonOptionObject.fromIdlModel(optionModel));
                }
            }
            return object;
        }
    }
}
