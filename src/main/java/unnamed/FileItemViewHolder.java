/*
 * Holds the icon image, selection checkbox and icon-font text of one file item; callers assign the
 * public fields.
 */
package unnamed;

import android.widget.CheckBox;
import android.widget.ImageView;

import com.alibaba.android.dingtalkbase.iconfont.IconFontTextView;

public class FileItemViewHolder {
	public ImageView icon;

	public CheckBox checkBox;
	
	public IconFontTextView iconText;
}
