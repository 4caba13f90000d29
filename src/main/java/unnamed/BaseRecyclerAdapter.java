package unnamed;

import android.support.v7.widget.RecyclerView;

/**
 * RecyclerView 列表 Adapter 基类
 *
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter {

}
