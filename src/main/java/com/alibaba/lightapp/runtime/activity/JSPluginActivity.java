/*
 * Base class for activities whose action bar is driven by JS plugin navigation calls.
 * navigationModel receives those calls on any thread and records title, icon and visibility in
 * fields, posting view work through runOnUiThread. onCreateOptionsMenu rebuilds two always-shown
 * items from that state: a help item with id 3, using an ImageView action view, and a right item
 * with id 2, showing text or the overflow icon. onOptionsItemSelected sends item 2 to
 * navigationModel.onRightClick when allowed and finishes on home.
 */
package com.alibaba.lightapp.runtime.activity;

import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.lightapp.runtime.INuvaContext;
import com.alibaba.lightapp.runtime.plugin.biz.Navigation;
import com.alibaba.lightapp.runtime.plugin.delegate.NavigationModel;
import com.pnf.dex2jar1;

import java.util.List;

import unnamed.R;
import unnamed.TaskMover;

/**
 * <h1>jsplugin activity基类</h1>
 */
public abstract class JSPluginActivity extends DingtalkBaseActivity implements INuvaContext {
	String title = "";
	/**
	 * Drawable ids are positive, so -1 means no icon; the > 0 checks below depend on this.
	 */
	int titleIconRes = -1;
	int helpIconRes = -1;
	private boolean leftControl = false;
	/**
	 * Set only by setRight: true when isControl is true and disable is false. It decides whether
	 * tapping item 2 calls onRightClick.
	 */
	private boolean rightDisabled = false;
	protected boolean actionBarVisible = true;
	protected boolean helpVisible = false;
	String subtitle = "";
	/**
	 * The literal ids 2 and 3 passed to menu.add and checked in onOptionsItemSelected have the
	 * same values as these fields.
	 */
	private final int rightMenuId = 2;
	private final int helpMenuId = 3;
	/**
	 * Never reset, so each menu rebuild uses higher orders; within one build the help item always
	 * comes before the right item.
	 */
	private int menuOrder = 0;
	private MenuItem titleItem;
	private MenuItem actionViewItem;
	ImageView helpImage;

	/**
	 * Navigation calls without a body here are ignored by this activity.
	 */
	NavigationModel navigationModel = new NavigationModel() {
		public void setPullGesture(boolean enable) {
		}

		public void setActions(List<Navigation.ItemModel> menuItems, boolean showFirst) {
		}

		public void setMenu(List<Navigation.ItemModel> menuItems, String overflowMenuBackgroundColor, String menuTextColor) {
		}

		// isControl is stored at once; the back arrow and home icon flags are applied on the UI
		// thread.
		public void setLeft(final boolean isBackArrowVisible, final boolean isHomeIconVisible, boolean isControl, String text) {
			JSPluginActivity.this.leftControl = isControl;
			JSPluginActivity.this.runOnUiThread(new Runnable() {
				public void run() {
					dex2jar1.b(dex2jar1.a() ? 1 : 0);
					JSPluginActivity.this.mActionBar.setDisplayHomeAsUpEnabled(isBackArrowVisible);
					JSPluginActivity.this.mActionBar.setDisplayShowHomeEnabled(isHomeIconVisible);
				}
			});
		}

		// For example, text "Done" sets title "Done" and titleIconRes -1, so the item shows text;
		// empty text selects menu_overflow, which shows only because the title is empty. The
		// invalidate call rebuilds the menu through onCreateOptionsMenu.
		public void setRight(final boolean isShow, boolean isControl, boolean disable, final String text) {
			JSPluginActivity.this.rightDisabled = isControl && !disable;
			JSPluginActivity.this.runOnUiThread(new Runnable() {
				public void run() {
					dex2jar1.b(dex2jar1.a() ? 1 : 0);
					JSPluginActivity.this.title = text;
					if (!TextUtils.isEmpty(text)) {
						JSPluginActivity.this.titleIconRes = -1;
					} else {
						JSPluginActivity.this.titleIconRes = R.drawable.menu_overflow;
					}
					JSPluginActivity.this.actionBarVisible = isShow;
					JSPluginActivity.this.supportInvalidateOptionsMenu();
				}
			});
		}

		public void hideActionBar(boolean isHidden) {
		}

		// Hands this activity to TaskMover.moveToBack on the UI thread instead of calling
		// finish().
		public void goBack() {
			dex2jar1.b(dex2jar1.a() ? 1 : 0);
			JSPluginActivity.this.runOnUiThread(new Runnable() {
				public void run() {
					TaskMover.moveToBack(JSPluginActivity.this);
				}
			});
		}

		public void setActionBarTitle(final String title, boolean showRedDot, boolean changeRedDot, boolean eventEnable) {
			dex2jar1.b(dex2jar1.a() ? 1 : 0);
			JSPluginActivity.this.runOnUiThread(new Runnable() {
				public void run() {
					JSPluginActivity.this.setTitle(title);
				}
			});
		}

		public void setActionBarSubTitle(String subTitle, String icon, boolean showIcon) {
		}

		// iconType 2 gives the new-help icon, 3 the hot icon and 101 the guide icon; 1 and any
		// other value give the default help drawable. If the menu is not built yet, the stored
		// values are applied when it is.
		public void setHelpIcon(final boolean isShow, final int iconType) {
			JSPluginActivity.this.runOnUiThread(new Runnable() {
				public void run() {
					dex2jar1.b(dex2jar1.a() ? 1 : 0);
					JSPluginActivity.this.helpVisible = isShow;
					switch (iconType) {
						default:
							JSPluginActivity.this.helpIconRes = R.drawable.attendance_detail_help;
							break;
						case 1:
							JSPluginActivity.this.helpIconRes = R.drawable.attendance_detail_help;
							break;
						case 2:
							JSPluginActivity.this.helpIconRes = R.drawable.ic_actbar_help_new;
							break;
						case 3:
							JSPluginActivity.this.helpIconRes = R.drawable.ic_actbar_help_hot;
							break;
						case 101:
							JSPluginActivity.this.helpIconRes = R.drawable.ic_actbar_guide;
							break;
					}
					if (JSPluginActivity.this.helpImage != null) {
						JSPluginActivity.this.updateHelpItem();
					}
				}
			});
		}

		public void setTitleIcon(boolean isShow, int iconType, String iconUnicode, List<String> urlList) {
		}

		public void showTitleDropListMenu(List<Navigation.ItemModel> menuItems) {
		}
	};

	public boolean onCreateOptionsMenu(Menu menu) {
		dex2jar1.b(dex2jar1.a() ? 1 : 0);
		// A fresh ImageView is made on every rebuild and later serves as the help item's action
		// view; the padding is in pixels.
		helpImage = new ImageView(this);
		helpImage.setPadding(23, 0, 23, 0);
		helpImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		actionViewItem = menu.add(0, 3, menuOrder, "");
		// 2 is MenuItem.SHOW_AS_ACTION_ALWAYS, keeping the item in the bar instead of the overflow
		// menu.
		actionViewItem.setShowAsAction(2);
		actionViewItem.setActionView(helpImage);
		// Called only after helpImage and actionViewItem are assigned, since updateHelpItem
		// dereferences both.
		updateHelpItem();
		menuOrder += 1;
		titleItem = menu.add(0, 2, menuOrder, title);
		// The icon appears only when there is no title text, so text always wins over the icon.
		if ((titleIconRes > 0) && (TextUtils.isEmpty(title))) {
			titleItem.setIcon(titleIconRes);
		} else {
			titleItem.setIcon(null);
		}
		titleItem.setShowAsAction(2);
		titleItem.setVisible(actionBarVisible);
		return true;
	}

	/**
	 * Returns true for every item, so selection never falls through to other handlers.
	 */
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case 2:
				if (rightDisabled) {
					navigationModel.onRightClick();
				}
				break;
			case android.R.id.home:
				finish();
				break;
			default:
				break;
		}
		return true;
	}

	/**
	 * Needs onCreateOptionsMenu to have run first. When help is hidden or has no icon, the old
	 * image is left in place and only visibility changes.
	 */
	final void updateHelpItem() {
		dex2jar1.b(dex2jar1.a() ? 1 : 0);
		actionViewItem.setVisible(helpVisible);
		if ((helpVisible) && (helpIconRes > 0)) {
			helpImage.setImageResource(helpIconRes);
			helpImage.invalidate();
		}
	}
}
