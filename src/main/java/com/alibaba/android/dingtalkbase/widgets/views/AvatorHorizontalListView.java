package com.alibaba.android.dingtalkbase.widgets.views;

public class AvatorHorizontalListView extends android.widget.LinearLayout {
    public AvatorHorizontalListView(android.content.Context context) {
        super(context);
    }

    public AvatorHorizontalListView(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }

    public AvatorHorizontalListView(android.content.Context context, android.util.AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void removeLastItem() {
    }

    public void setAvatarDataGenerator(Object object) {
    }

    public void setMaxWidth(int value) {
    }

    public Object setItemWidth(int value) {
        return null;
    }

    public interface AvatarDataGenerator {

        String getDisplayName(Object o);

        String getMediaId(Object o);
    }

    public interface OnItemRemovedListener {

        void onItemRemoved(Object obj);
    }
}
