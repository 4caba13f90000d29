/*
 * Text widget node whose view is an IconFontTextView; the other overrides only delegate to the
 * superclass, and both the nested Factory and the node's own a() return a new IconFontWidgetNode.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.alibaba.android.dingtalkbase.iconfont.IconFontTextView;
import com.taobao.android.dinamicx.widget.DXWidgetNode;

public final class IconFontWidgetNode extends TextWidgetNode {

    @Override
    protected final void a(Context context, View weakView) {
        super.a(context, weakView);
    }

    @Override
    protected final View a(Context context) {
        return new IconFontTextView(context);
    }

    @Override
    protected final void a(int widthMeasureSpec, int heightMeasureSpec) {
        super.a(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Factory that MiniWidgetEngine registers with the widget registry to build these nodes.
     */
    public static final class Factory implements WidgetNodeFactory {
        @Override
        public final DXWidgetNode a() {
            return new IconFontWidgetNode();
        }
    }

    @Override
    public final DXWidgetNode a() {
        return new IconFontWidgetNode();
    }

    @Override
    protected final void a(Context context, View weakView, long eventId) {
        super.a(context, weakView, eventId);
    }
}
