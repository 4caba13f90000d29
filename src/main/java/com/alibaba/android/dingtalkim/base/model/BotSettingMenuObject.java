/*
 * Serializable menu entry for bot settings, converted from BotSettingMenuModel one by one or as a
 * list. It holds a business id, a type, a title and a link URL, and toString prints all four for
 * logs.
 */
package com.alibaba.android.dingtalkim.base.model;

import com.pnf.dex2jar1;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.BotSettingMenuModel;
import unnamed.NumberUtils;

public class BotSettingMenuObject implements Serializable {
    private static final long serialVersionUID = 6488806814307209882L;
    /**
     * A missing type unboxes to 0, so a menu entry that arrives without a type reads as TYPE_LINK.
     */
    public static final int TYPE_LINK = 0;
    public String bizId;
    public int type;
    public String title;
    public String linkUrl;

    public BotSettingMenuObject() {
    }

    /**
     * A null model gives null.
     */
    public static BotSettingMenuObject fromIdl(BotSettingMenuModel model) {
        if (model == null) {
            return null;
        } else {
            BotSettingMenuObject object = new BotSettingMenuObject();
            object.bizId = model.bizId;
            object.type = NumberUtils.unbox(model.type, 0);
            object.title = model.title;
            object.linkUrl = model.linkUrl;
            return object;
        }
    }

    /**
     * A null list gives null. Null elements are skipped, so the result holds only converted
     * entries in their original order.
     */
    public static List<BotSettingMenuObject> fromListIdl(List<BotSettingMenuModel> models) {
        if (models == null) {
            return null;
        } else {
            List<BotSettingMenuObject> objects = new ArrayList();
            Iterator iterator = models.iterator();

            while (iterator.hasNext()) {
                BotSettingMenuModel model = (BotSettingMenuModel)iterator.next();
                BotSettingMenuObject object = fromIdl(model);
                if (object != null) {
                    objects.add(object);
                }
            }

            return objects;
        }
    }

    /**
     * For example, bizId a, type 0, title t and linkUrl u print as BotSettingMenuObject{bizId='a',
     * type=0, title='t', linkUrl='u'}. A null string prints as 'null' inside the quotes.
     */
    public String toString() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        final StringBuilder sb = new StringBuilder("BotSettingMenuObject{");
        sb.append("bizId='").append(this.bizId).append('\'');
        sb.append(", type=").append(this.type);
        sb.append(", title='").append(this.title).append('\'');
        sb.append(", linkUrl='").append(this.linkUrl).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
