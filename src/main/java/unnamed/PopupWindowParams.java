/*
 * Carries the settings for one popup as plain mutable fields: icon, texts, timing, click target,
 * listeners, and the corp and plan context. Every field starts as zero, false or null except
 * autoDismiss, which starts true.
 */
package unnamed;

import android.view.View;
import android.widget.PopupWindow;

import java.util.Map;

/**
 * 弹窗配置参数
 */
public final class PopupWindowParams {

    // 图标
    public int iconId = 0;
    // 图标的颜色
    public int iconColorId = 0;

    // 标题
    public String title;
    // 副标题
    public String subTitle;

    // 图片地址
    public String iconUrl;
    public String footerText;
    public boolean hasSettings = false;
    // 是否自动消失
    boolean autoDismiss = true;
    /**
     * The name says seconds; 0 by default.
     */
    public int durationSeconds = 0;
    // 点击之后跳转的地址
    public String clickUrl;
    // 点击关闭的回调
    View.OnClickListener closeClickListener;
    View.OnClickListener confirmClickListener;
    public String actionText;
    public View.OnClickListener actionClickListener;
    public String corpId;
    // dismiss的回调
    public PopupWindow.OnDismissListener dismissListener;
    // action的回调
    PopupWindowHelper.ActionListener actionListener;
    public String tag;
    public String settingsText;

    /**
     * Same types as saveCheckPopupState's arguments; that method acts only on a non-empty map
     * whose checkWay is "auto" and which has a silentTime.
     */
    public Map<String, String> extraArgs;
    public Long planId;
    public String extraText;
    // 头部、描述文字，标题样式，是否显示关闭按钮
    public String headerText;
    public String descriptionText;
    public int titleType = 0;
    public boolean closable = false;
}
