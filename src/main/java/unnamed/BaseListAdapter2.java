package unnamed;

import android.support.v7.widget.RecyclerView;

/**
 * 列表 Adapter 基类
 *
 */
public abstract class BaseListAdapter2<T> extends RecyclerView.Adapter {

}
