package unnamed;

import com.taobao.android.dinamicx.widget.DXWidgetNode;

/**
 * Widget节点的工厂，用来构造Widget Node
 */
public interface WidgetNodeFactory {
    /**
     * 重写这个接口，返回 DXWidgetNode 对象
     * @return DXWidgetNode
     */
    public DXWidgetNode a();
}
