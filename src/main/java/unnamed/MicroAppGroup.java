/*
 * Holds a titled, coded list of micro apps; getItemCount gives the list size, zero when the list
 * is null, and does not apply maxCount, which defaults to Integer.MAX_VALUE.
 */
package unnamed;

import com.alibaba.dingtalk.oabase.models.MicroAPPObject;

import java.util.ArrayList;

public final class MicroAppGroup {
    public String code;
    public ArrayList<MicroAPPObject> items;
    public int maxCount = Integer.MAX_VALUE;
    public String title;

    public final int getItemCount() {
        return this.items == null ? 0 : this.items.size();
    }
}
