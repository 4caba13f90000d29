/*
 * Holds one category, with id, owner uid, name and display order, built from a CCCategoryModel.
 * Numeric model fields go through NumberUtils.valueOrDefault with zero defaults, while the name is
 * copied as-is. The list overload runs each non-null element through the single-item converter and
 * keeps the input order.
 */
package com.alibaba.android.dingtalk.feedscore.idl.objects;

import com.alibaba.android.dingtalk.feedscore.idl.models.CCCategoryModel;
import com.pnf.dex2jar1;

import java.util.ArrayList;
import java.util.List;

import unnamed.CollectionUtils;
import unnamed.NumberUtils;

/**
 * @Description :  category model
 */
public class CCCategoryObject {

    private long categoryId;

    public long orgAccUid;

    private String name;

    public Integer orderNum;

    public long getCategoryId() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        return categoryId;
    }

    public void setCategoryId(long categoryId) {
        this.categoryId = categoryId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns null for a null model. categoryId and orgAccUid are primitives, so a zero default is
     * written in place of a missing value.
     */
    public static CCCategoryObject fromIdl(CCCategoryModel idlModel) {
        if (null == idlModel) {
            return null;
        }
        CCCategoryObject model = new CCCategoryObject();
        model.categoryId = NumberUtils.valueOrDefault(idlModel.categoryId, 0L);
        model.orgAccUid = NumberUtils.valueOrDefault(idlModel.orgAccUid, 0L);
        model.name = idlModel.name;
        model.orderNum = NumberUtils.valueOrDefault(idlModel.orderNum, 0);
        return model;
    }

    public static List<CCCategoryObject> fromIdl(List<CCCategoryModel> idlModels) {
        // Null or empty input yields null rather than an empty list, so callers must null-check.
        // Null elements are skipped, so [a, null, b] produces two objects.
        if (CollectionUtils.isEmpty(idlModels)) {
            return null;
        }
        List<CCCategoryObject> modelList = new ArrayList<>(idlModels.size());
        for (CCCategoryModel idlModel : idlModels) {
            if (idlModel != null) {
                modelList.add(CCCategoryObject.fromIdl(idlModel));
            }
        }

        return modelList;
    }
}
