package unnamed;

import com.alibaba.android.ding.base.objects.ObjectDing;

/** Hears dings being chosen and unchosen in a list's choosing mode. */
public interface SelectionListener {
    void onSelected(ObjectDing ding);

    void onDeselected(ObjectDing ding);
}
