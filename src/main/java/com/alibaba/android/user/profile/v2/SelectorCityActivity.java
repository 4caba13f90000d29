/*
 * Lets the user pick a region by walking down a tree of Region entries up to four levels deep,
 * then reports the chosen path with a local broadcast and closes. The tree either comes in the
 * launching intent or is loaded on a worker thread, which fills only fields; every view is built
 * inside a runnable posted to MainHandler after loading ends. A "region_key" extra, split on "_",
 * drives a header row that offers the earlier chosen entry at each level: selectRegion moves it
 * one level down per header click, and onBackPressed moves it back up. The header, hot-entry rows
 * and adapter rows share one click logic. It fills the first empty level field, then either lists
 * the clicked region's children or, at a leaf, broadcasts and finishes.
 */
package com.alibaba.android.user.profile.v2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.dingtalkbase.utils.RegionUtils;
import com.alibaba.android.dingtalkbase.utils.RegionUtils.Region;
import com.alibaba.android.user.UserBaseActivity;
import com.alibaba.doraemon.performance.DDStringBuilderProxy;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import unnamed.AppUtils;
import unnamed.AppContextHolder;
import com.alibaba.android.rimet.R;
import unnamed.BaseListAdapter;
import unnamed.MainHandler;
import unnamed.RegionLoader;

/**
 * Navigation state lives in province, city, district and town, always filled in that order by
 * clicks and cleared from the deepest filled one by back presses. The pickedLevel fields hold the
 * entries of the preselected path and fill in the same first-empty order.
 */
public class SelectorCityActivity extends UserBaseActivity {

    LinearLayout hotCityLayout;
    ListView cityListView;
    View headerView;
    TextView selectedCityText;
    TextView allCityText;
    /**
     * Parts of region_key split on "_". Index 0 is matched against top-level keys while loading,
     * and index n against the children of the level-n entry in selectRegion. Stays null when no
     * key was given or the tree came from the intent.
     */
    String[] selectedKeys;
    Region rootRegion;
    Region province;
    Region city;
    Region district;
    Region town;
    /**
     * Preselected path entries found so far, level 1 at the top. The header click always takes the
     * deepest non-null one. Each is removed from its parent's child list when found, so it shows
     * in the header and not in the list below it.
     */
    Region pickedLevel1;
    Region pickedLevel2;
    Region pickedLevel3;
    Region pickedLevel4;
    RegionAdapter adapter;
    String regionKey;
    /**
     * Top-level regions whose key is in countryNames, kept in root-list order except that the
     * entry keyed 中国 is inserted at index 0. They become the hot rows inside the header.
     */
    List<Region> topRegions;
    int regionLevel;
    /**
     * Copied from the launching intent's activity_identify extra into the result broadcast
     * unchanged.
     */
    String activityIdentify;
    private final int levelOne = 1;
    private final int levelTwo = 2;
    private final int levelThree = 3;
    /**
     * Set on the worker thread only when selectedKeys[0] matches a top-level key. It gates the
     * header's selected row, every selectRegion call and the header handling in onBackPressed.
     */
    boolean hasSelection = false;
    /**
     * True when the intent's tree had exactly one top-level entry, which was fixed as province.
     * onBackPressed then finishes instead of stepping back to that one-entry level.
     */
    private boolean autoSelected = false;

    /**
     * Top-level keys shown as hot rows; its size also tells the loading loop when every hot entry
     * was found, so it can stop early.
     */
    static Set<String> countryNames = new HashSet<>();

    static {
        countryNames.add("中国");
        countryNames.add("中国香港");

        countryNames.add("印度");
        countryNames.add("印度尼西亚");
        countryNames.add("马来西亚");
        countryNames.add("菲律宾");

        countryNames.add("中国台湾");
        countryNames.add("泰国");
        countryNames.add("美国");
    }

    /**
     * Reads the intent extras, then either shows the supplied tree at once or loads one off the
     * main thread. region_level defaults to 3 and is only passed on to RegionLoader.
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_selector_city);
        cityListView = (ListView) findViewById(R.id.lv_city);
        mActionBar.setTitle(R.string.selected_city_title);

        if (getIntent() != null) {
            regionKey = getIntent().getStringExtra("region_key");
            regionLevel = getIntent().getIntExtra("region_level", 3);
        }
        adapter = new RegionAdapter(this);
        topRegions = new ArrayList<Region>();

        activityIdentify = getIntent().getStringExtra("activity_identify");
        // A tree from the caller skips loading, header, hot rows and preselection: hasSelection
        // stays false, so selectRegion and hideHeader are never reached.
        rootRegion = (Region) getIntent().getSerializableExtra("region_data");// 上个页面作为参数传进来了
        if (rootRegion != null) {
            // With exactly one top-level entry its children are listed directly and it becomes
            // province, so the first click fills city. Example: one entry keyed P with children
            // keyed C1 and C2 opens on C1 and C2, and clicking leaf C1 sends key "P_C1".
            if (rootRegion.list != null && rootRegion.list.size() == 1 && rootRegion.list.get(0) != null) {
                adapter.setList(rootRegion.list.get(0).list);
                this.province = rootRegion.list.get(0);
                autoSelected = true;
            } else {
                adapter.setList(rootRegion.list);
            }
            cityListView.setAdapter(adapter);
        } else {
            // 本地查找数据
            showLoadingDialogDelay(500);
            // The worker writes rootRegion, selectedKeys, topRegions, pickedLevel1 and
            // hasSelection; the main thread reads them only inside the runnable posted at the end.
            AppUtils.createThread(SelectorCityActivity.class.getName()).start(new Runnable() {

                @Override
                public void run() {
                    try {
                        Context context = AppContextHolder.getInstance().getContext();

                        // RegionLoader is given regionLevel; the fallback loader gets only the
                        // context.
                        if (RegionLoader.isEnabled()) {
                            rootRegion = new RegionLoader(context, regionLevel).load();

                        } else {
                            rootRegion = RegionUtils.loadRegions(context);
                        }

                        // An empty or null top-level list posts nothing, so no header or adapter
                        // is set.
                        if (rootRegion.list() != null && rootRegion.list().size() > 0) {
                            boolean isHasSelcted = false;
                            // Example: region_key "A_B_C" gives selectedKeys {"A","B","C"}; only
                            // "A" is looked up here, the deeper parts are matched one level at a
                            // time by selectRegion.
                            if (!TextUtils.isEmpty(regionKey)) {
                                selectedKeys = regionKey.split("_");
                                if (selectedKeys.length > 0) {
                                    isHasSelcted = true;
                                }
                            }
                            Iterator<Region> iterator = rootRegion.list().iterator();
                            Region region = null;
                            while (iterator.hasNext()) {
                                region = iterator.next();
                                // The 中国 entry goes to the front so it is the first hot row
                                // wherever it sits in the root list.
                                if (countryNames.contains(region.key)) {
                                    if ("中国".equals(region.key)) {
                                        topRegions.add(0, region);
                                    } else {
                                        topRegions.add(region);
                                    }
                                }

                                // isHasSelcted is cleared on the first match, so at most one
                                // top-level entry becomes pickedLevel1.
                                if (isHasSelcted) {
                                    if (selectedKeys[0].equals(region.key)) {
                                        isHasSelcted = false;
                                        hasSelection = true;
                                        pickedLevel1 = region;
                                        // Removal goes through the iterator, the only way to drop
                                        // an element during the loop without a
                                        // ConcurrentModificationException.
                                        iterator.remove();
                                    }
                                }

                                // Stops once as many hot entries were found as countryNames holds
                                // and no key match is pending; otherwise the whole root list is
                                // scanned.
                                if (topRegions.size() == countryNames.size() && !isHasSelcted) {
                                    break;
                                }
                            }

                            // All view work runs here on the main thread, after the loaded data is
                            // complete.
                            MainHandler.getInstance().post(new Runnable() {

                                @Override
                                public void run() {
                                    dismissLoadingDialog();
                                    // headerView is inflated only on this loading path; with a
                                    // tree from the intent it stays null.
                                    headerView = getLayoutInflater().inflate(R.layout.layout_city_item, null);
                                    // selectedView
                                    RelativeLayout selectedView = (RelativeLayout) headerView.findViewById(R.id.rl_selected_view);
                                    // The selected row appears only when the first key matched,
                                    // and its listener covers the whole header view.
                                    if (hasSelection) {
                                        selectedView.setVisibility(View.VISIBLE);
                                        selectedCityText = (TextView) headerView.findViewById(R.id.tv_city);
                                        headerView.setOnClickListener(new View.OnClickListener() {

                                            @Override
                                            public void onClick(View v) {
                                                // Takes the deepest preselected entry. Example with
                                                // region_key "A_B": the first click takes
                                                // pickedLevel1 A, and selectRegion then sets
                                                // pickedLevel2 to B, so the next header click takes
                                                // B.
                                                Region item;
                                                if (pickedLevel4 != null) {
                                                    item = pickedLevel4;
                                                } else if (pickedLevel3 != null) {
                                                    item = pickedLevel3;
                                                } else if (pickedLevel2 != null) {
                                                    item = pickedLevel2;
                                                } else if (pickedLevel1 != null) {
                                                    item = pickedLevel1;
                                                } else {
                                                    return;
                                                }
                                                // The entry fills the first empty level, and that
                                                // level number goes to selectRegion with fromHeader
                                                // true, so it searches the entry's children for the
                                                // next key.
                                                if (SelectorCityActivity.this.province == null) {
                                                    if (hotCityLayout != null) {
                                                        hotCityLayout.setVisibility(View.GONE);
                                                    }
                                                    if (allCityText != null) {
                                                        allCityText.setVisibility(View.GONE);
                                                    }
                                                    SelectorCityActivity.this.province = item;

                                                    if (hasSelection) {
                                                        selectRegion(item, 1, true);
                                                    }
                                                } else if (SelectorCityActivity.this.city == null) {
                                                    SelectorCityActivity.this.city = item;

                                                    if (hasSelection) {
                                                        selectRegion(item, 2, true);
                                                    }
                                                } else if (SelectorCityActivity.this.district == null) {
                                                    SelectorCityActivity.this.district = item;

                                                    if (hasSelection) {
                                                        selectRegion(item, 3, true);
                                                    }
                                                } else if (SelectorCityActivity.this.town == null) {
                                                    SelectorCityActivity.this.town = item;
                                                }
                                                // 如果已到最后一层，选中之后退到父界面
                                                if (item.list() == null || item.list().size() == 0) {
                                                    if (SelectorCityActivity.this.province != null) {
                                                        // Example: province A, city B, district C and no
                                                        // town give key "A_B_C", regionName equal to C's
                                                        // displayName and regionFullName "<B name>_<C
                                                        // name>". With only province set, regionFullName is
                                                        // empty and falls back to the key "A".
                                                        final String key = DDStringBuilderProxy.getDDStringBuilder().append(province.key)
                                                                .append(SelectorCityActivity.this.city != null ? "_" + SelectorCityActivity.this.city.key : "")
                                                                .append(SelectorCityActivity.this.district != null ? "_" + SelectorCityActivity.this.district.key : "")
                                                                .append(SelectorCityActivity.this.town != null ? "_" + SelectorCityActivity.this.town.key : "").toString();
                                                        String regionName = DDStringBuilderProxy.getDDStringBuilder().append(SelectorCityActivity.this.district != null ? SelectorCityActivity.this.district.displayName : "")
                                                                .toString();
                                                        String regionFullName = DDStringBuilderProxy.getDDStringBuilder().append(SelectorCityActivity.this.city != null ? SelectorCityActivity.this.city.displayName : "")
                                                                .append(SelectorCityActivity.this.district != null ? "_" + SelectorCityActivity.this.district.displayName : "")
                                                                .append(SelectorCityActivity.this.town != null ? "_" + SelectorCityActivity.this.town.displayName : "").toString();
                                                        if (TextUtils.isEmpty(regionFullName)) {
                                                            regionFullName = TextUtils.isEmpty(key) ? regionName : key;
                                                        }
                                                        // tempCode is the code of the deepest filled level,
                                                        // so a four-level pick sends the town's code.
                                                        String tempCode = "";
                                                        if (SelectorCityActivity.this.town != null) {
                                                            tempCode = SelectorCityActivity.this.town.code;
                                                        } else if (SelectorCityActivity.this.district != null) {
                                                            tempCode = SelectorCityActivity.this.district.code;
                                                        } else if (SelectorCityActivity.this.city != null) {
                                                            tempCode = SelectorCityActivity.this.city.code;
                                                        } else if (SelectorCityActivity.this.province != null) {
                                                            tempCode = SelectorCityActivity.this.province.code;
                                                        }
                                                        // The path is cleared before sending; the locals
                                                        // above already hold every value the intent carries.
                                                        town = null;
                                                        district = null;
                                                        city = null;
                                                        province = null;
                                                        // The result is a LocalBroadcastManager broadcast
                                                        // with action selector_region, so only receivers
                                                        // registered with it in this process get it.
                                                        Intent intent = new Intent("selector_region");
                                                        intent.putExtra("region_key", key);
                                                        intent.putExtra("tempCode", tempCode);
                                                        intent.putExtra("regionName", regionName);
                                                        intent.putExtra("regionFullName", regionFullName);
                                                        intent.putExtra("activity_identify", activityIdentify);
                                                        LocalBroadcastManager.getInstance(SelectorCityActivity.this).sendBroadcast(intent);
                                                    }
                                                    SelectorCityActivity.this.finish();
                                                } else {
                                                    // setSelection(0) jumps back to the top of the list,
                                                    // where the header sits when one was added.
                                                    adapter.setList(item.list());
                                                    adapter.notifyDataSetChanged();
                                                    cityListView.setSelection(0);
                                                }
                                            }
                                        });
                                        // pickedLevel1 is non-null here, because hasSelection is
                                        // only set together with it.
                                        selectedCityText.setText(pickedLevel1.displayName);
                                    } else {
                                        selectedView.setVisibility(View.GONE);
                                    }
                                    // allCityView
                                    allCityText = (TextView) headerView.findViewById(R.id.tv_all);
                                    // hot city list
                                    hotCityLayout = (LinearLayout) headerView.findViewById(R.id.ll_hot_city);
                                    // One row per hot entry is added to the header's layout, not
                                    // to the adapter; the arrow marks entries that have children.
                                    for (final Region region : topRegions) {
                                        View view = getLayoutInflater().inflate(R.layout.layout_text_item, null);
                                        TextView hotCity = (TextView) view.findViewById(R.id.tv_city);
                                        ImageView arrowView = (ImageView) view.findViewById(R.id.iv_arrow);
                                        hotCity.setText(region.displayName);
                                        if (region.list() != null && region.list().size() > 0) {
                                            arrowView.setVisibility(View.VISIBLE);
                                        } else {
                                            arrowView.setVisibility(View.GONE);
                                        }
                                        view.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // Same path handling as the header click, but with
                                                // fromHeader false, so selectRegion hides the header
                                                // when the entry has children.
                                                if (SelectorCityActivity.this.province == null) {
                                                    if (hotCityLayout != null) {
                                                        hotCityLayout.setVisibility(View.GONE);
                                                    }
                                                    if (allCityText != null) {
                                                        allCityText.setVisibility(View.GONE);
                                                    }
                                                    SelectorCityActivity.this.province = region;
                                                    if (hasSelection) {
                                                        selectRegion(region, 1, false);
                                                    }

                                                } else if (SelectorCityActivity.this.city == null) {
                                                    SelectorCityActivity.this.city = region;
                                                    if (hasSelection) {
                                                        selectRegion(region, 2, false);
                                                    }
                                                } else if (SelectorCityActivity.this.district == null) {
                                                    SelectorCityActivity.this.district = region;
                                                    if (hasSelection) {
                                                        selectRegion(region, 3, false);
                                                    }
                                                } else if (SelectorCityActivity.this.town == null) {
                                                    SelectorCityActivity.this.town = region;
                                                }
                                                // 如果已到最后一层，选中之后退到父界面
                                                if (region.list() == null || region.list().size() == 0) {
                                                    if (SelectorCityActivity.this.province != null) {
                                                        final String key = DDStringBuilderProxy.getDDStringBuilder().append(province.key)
                                                                .append(SelectorCityActivity.this.city != null ? "_" + SelectorCityActivity.this.city.key : "")
                                                                .append(SelectorCityActivity.this.district != null ? "_" + SelectorCityActivity.this.district.key : "")
                                                                .append(SelectorCityActivity.this.town != null ? "_" + SelectorCityActivity.this.town.key : "").toString();
                                                        String regionName = DDStringBuilderProxy.getDDStringBuilder().append(SelectorCityActivity.this.district != null ? SelectorCityActivity.this.district.displayName : "")
                                                                .toString();
                                                        String regionFullName = DDStringBuilderProxy.getDDStringBuilder().append(SelectorCityActivity.this.city != null ? SelectorCityActivity.this.city.displayName : "")
                                                                .append(SelectorCityActivity.this.district != null ? "_" + SelectorCityActivity.this.district.displayName : "")
                                                                .append(SelectorCityActivity.this.town != null ? "_" + SelectorCityActivity.this.town.displayName : "").toString();
                                                        if (TextUtils.isEmpty(regionFullName)) {
                                                            regionFullName = TextUtils.isEmpty(key) ? regionName : key;
                                                        }
                                                        String tempCode = "";
                                                        if (SelectorCityActivity.this.town != null) {
                                                            tempCode = SelectorCityActivity.this.town.code;
                                                        } else if (SelectorCityActivity.this.district != null) {
                                                            tempCode = SelectorCityActivity.this.district.code;
                                                        } else if (SelectorCityActivity.this.city != null) {
                                                            tempCode = SelectorCityActivity.this.city.code;
                                                        } else if (SelectorCityActivity.this.province != null) {
                                                            tempCode = SelectorCityActivity.this.province.code;
                                                        }

                                                        town = null;
                                                        district = null;
                                                        city = null;
                                                        province = null;

                                                        Intent intent = new Intent("selector_region");
                                                        intent.putExtra("region_key", key);
                                                        intent.putExtra("tempCode", tempCode);
                                                        intent.putExtra("regionName", regionName);
                                                        intent.putExtra("regionFullName", regionFullName);
                                                        intent.putExtra("activity_identify", activityIdentify);
                                                        LocalBroadcastManager.getInstance(SelectorCityActivity.this).sendBroadcast(intent);
                                                    }
                                                    SelectorCityActivity.this.finish();
                                                } else {
                                                    adapter.setList(region.list());
                                                    adapter.notifyDataSetChanged();
                                                    cityListView.setSelection(0);
                                                }
                                            }
                                        });
                                        view.setBackgroundResource(R.drawable.layout_border);
                                        hotCityLayout.addView(view);
                                    }

                                    // 添加到head view
                                    cityListView.addHeaderView(headerView);
                                    // addHeaderView comes before setAdapter, the order ListView
                                    // required on older platform releases.
                                    adapter.setList(rootRegion.list());
                                    cityListView.setAdapter(adapter);
                                }
                            });
                        }
                    } catch (IOException e) {
                        // On an IOException only the stack trace is printed and nothing is posted,
                        // so no header or adapter is set.
                        e.printStackTrace();
                    }
                }
            });
        }

    }

    /**
     * Binds each Region to a reusable row that shows its displayName plus an arrow when it has
     * children. A row click runs the same path handling as the hot rows.
     */
    public final class RegionAdapter extends BaseListAdapter<Region> {

        public RegionAdapter(Activity context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View rowView = convertView;
            // Rows are inflated only when no recycled view is offered; the ViewHolder kept in the
            // tag saves repeated findViewById calls on reuse.
            if (convertView == null) {
                rowView = activity.getLayoutInflater().inflate(R.layout.layout_text_item, null);

                ViewHolder viewHolder = new ViewHolder();
                viewHolder.nameText = (TextView) rowView.findViewById(R.id.tv_city);
                viewHolder.arrowView = (ImageView) rowView.findViewById(R.id.iv_arrow);
                rowView.setTag(viewHolder);
            }

            // set values
            final ViewHolder holder = (ViewHolder) rowView.getTag();
            // dataList is inherited from BaseListAdapter and holds whatever setList last received.
            final Region item = dataList.get(position);
            if (item != null) {

                holder.nameText.setText(item.displayName);
                if (item.list() != null && item.list().size() > 0) {
                    holder.arrowView.setVisibility(View.VISIBLE);
                } else {
                    holder.arrowView.setVisibility(View.GONE);
                }
                // A new listener is set on each bind, since a recycled row may now show another
                // region; item is final so the listener captures this bind's region.
                rowView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The first empty level takes the item. When all four are filled nothing
                        // is assigned, but the leaf check below still runs.
                        if (SelectorCityActivity.this.province == null) {
                            if (hotCityLayout != null) {
                                hotCityLayout.setVisibility(View.GONE);
                            }
                            if (allCityText != null) {
                                allCityText.setVisibility(View.GONE);
                            }
                            SelectorCityActivity.this.province = item;

                            if (hasSelection) {
                                selectRegion(item, 1, false);
                            }
                        } else if (SelectorCityActivity.this.city == null) {
                            SelectorCityActivity.this.city = item;

                            if (hasSelection) {
                                selectRegion(item, 2, false);
                            }
                        } else if (SelectorCityActivity.this.district == null) {
                            SelectorCityActivity.this.district = item;

                            if (hasSelection) {
                                selectRegion(item, 3, false);
                            }
                        } else if (SelectorCityActivity.this.town == null) {
                            SelectorCityActivity.this.town = item;
                        }
                        // 如果已到最后一层，选中之后退到父界面
                        if (item.list() == null || item.list().size() == 0) {
                            if (SelectorCityActivity.this.province != null) {
                                final String key = DDStringBuilderProxy.getDDStringBuilder().append(province.key)
                                        .append(SelectorCityActivity.this.city != null ? "_" + SelectorCityActivity.this.city.key : "")
                                        .append(SelectorCityActivity.this.district != null ? "_" + SelectorCityActivity.this.district.key : "")
                                        .append(SelectorCityActivity.this.town != null ? "_" + SelectorCityActivity.this.town.key : "").toString();
                                String regionName = DDStringBuilderProxy.getDDStringBuilder().append(SelectorCityActivity.this.district != null ? SelectorCityActivity.this.district.displayName : "")
                                        .toString();
                                String regionFullName = DDStringBuilderProxy.getDDStringBuilder().append(SelectorCityActivity.this.city != null ? SelectorCityActivity.this.city.displayName : "")
                                        .append(SelectorCityActivity.this.district != null ? "_" + SelectorCityActivity.this.district.displayName : "")
                                        .append(SelectorCityActivity.this.town != null ? "_" + SelectorCityActivity.this.town.displayName : "").toString();
                                if (TextUtils.isEmpty(regionFullName)) {
                                    regionFullName = TextUtils.isEmpty(key) ? regionName : key;
                                }
                                String tempCode = "";
                                if (SelectorCityActivity.this.town != null) {
                                    tempCode = SelectorCityActivity.this.town.code;
                                } else if (SelectorCityActivity.this.district != null) {
                                    tempCode = SelectorCityActivity.this.district.code;
                                } else if (SelectorCityActivity.this.city != null) {
                                    tempCode = SelectorCityActivity.this.city.code;
                                } else if (SelectorCityActivity.this.province != null) {
                                    tempCode = SelectorCityActivity.this.province.code;
                                }

                                town = null;
                                district = null;
                                city = null;
                                province = null;

                                Intent intent = new Intent("selector_region");
                                intent.putExtra("region_key", key);
                                intent.putExtra("tempCode", tempCode);
                                intent.putExtra("regionName", regionName);
                                intent.putExtra("regionFullName", regionFullName);
                                intent.putExtra("activity_identify", activityIdentify);
                                LocalBroadcastManager.getInstance(SelectorCityActivity.this).sendBroadcast(intent);
                            }
                            SelectorCityActivity.this.finish();
                        } else {
                            adapter.setList(item.list());
                            adapter.notifyDataSetChanged();
                            cityListView.setSelection(0);
                        }
                    }
                });
            }
            return rowView;
        }
        final class ViewHolder {
            TextView nameText;
            ImageView arrowView;
        }
    }

    /**
     * Moves the preselected path below item, the entry just chosen at the given level. When
     * fromHeader is true, or item has no children, it looks for selectedKeys[level] among item's
     * children. The match goes into the first empty pickedLevel slot, is shown in the header and
     * is removed from item's children. A row click on an entry with children only hides the
     * header. Example: with selectedKeys {"A","B"}, a header click on A at level 1 finds child B
     * and sets pickedLevel2.
     */
    void selectRegion(Region item, int level, boolean fromHeader) {
        if (fromHeader || item.list() == null || item.list().size() <= 0) {
            // selectedKeys.length > level keeps the index in range: a two-part key stops matching
            // after level 1. A childless item fails this check, so nothing happens for it.
            if (item.list() != null && item.list().size() > 0 && selectedKeys.length > level) {
                Region region = null;
                Iterator<Region> iterator = item.list().iterator();
                while (iterator.hasNext()) {
                    region = iterator.next();
                    // Null children are skipped.
                    if (region == null) {
                        continue;
                    }

                    if (selectedKeys[level].equals(region.key)) {
                        if (pickedLevel1 == null) {
                            pickedLevel1 = region;
                        } else if (pickedLevel2 == null) {
                            pickedLevel2 = region;
                        } else if (pickedLevel3 == null) {
                            pickedLevel3 = region;
                        } else if (pickedLevel4 == null) {
                            pickedLevel4 = region;
                        }
                        selectedCityText.setText(region.displayName);
                        // Removing the match keeps the list shown next from repeating the header's
                        // entry; break ends the loop right after the removal.
                        iterator.remove();
                        break;
                    }
                }
            }

        } else {
            hideHeader();
        }
    }

    /**
     * Steps one level up instead of leaving the screen. It clears the deepest filled level and
     * lists its parent's children, and finishes only when no level is filled or province was fixed
     * by autoSelected. super.onBackPressed is never called.
     */
    @Override
    public void onBackPressed() {
        if (SelectorCityActivity.this.district != null) {
            // The header is hidden, then shown again with the parent's pick when one exists.
            // pickedLevel4 is passed to pickedLevel3.addSubsidiary and cleared, so the header
            // offers one level higher.
            if (hasSelection) {
                hideHeader();
                if (pickedLevel3 != null) {
                    pickedLevel3.addSubsidiary(pickedLevel4);
                    pickedLevel4 = null;
                    showHeaderText(pickedLevel3.displayName);
                }
            }
            // city is non-null whenever district is, since levels always fill in order.
            adapter.setList(city.list());
            adapter.notifyDataSetChanged();
            SelectorCityActivity.this.district = null;
        } else if (SelectorCityActivity.this.city != null) {
            if (hasSelection) {
                hideHeader();
                if (pickedLevel2 != null) {
                    pickedLevel2.addSubsidiary(pickedLevel3);
                    pickedLevel3 = null;
                    showHeaderText(pickedLevel2.displayName);
                }
            }
            adapter.setList(province.list());
            adapter.notifyDataSetChanged();
            SelectorCityActivity.this.city = null;
        } else if (SelectorCityActivity.this.province != null && !autoSelected) {
            if (hasSelection) {
                hideHeader();
                if (pickedLevel1 != null) {
                    pickedLevel1.addSubsidiary(pickedLevel2);
                    pickedLevel2 = null;
                    showHeaderText(pickedLevel1.displayName);
                }
            }
            adapter.setList(rootRegion.list());
            adapter.notifyDataSetChanged();
            SelectorCityActivity.this.province = null;
            // back at the top level: show the hot cities again
            if (hotCityLayout != null) {
                hotCityLayout.setVisibility(View.VISIBLE);
            }
            if (allCityText != null) {
                allCityText.setVisibility(View.VISIBLE);
            }
        } else {
            SelectorCityActivity.this.finish();
        }

    }

    /**
     * Reverses hideHeader by resetting the padding. The text is replaced only for a non-empty
     * name, so an empty name keeps the previous label.
     */
    private void showHeaderText(String name) {
        headerView.setPadding(0, 0, 0, 0);
        if (!TextUtils.isEmpty(name)) {
            selectedCityText.setText(name);
        }
    }

    /**
     * Hides the header by shifting its content 1000 pixels up with negative top padding, not by
     * removing it from the ListView, so showHeaderText can restore it. It is only reached when
     * hasSelection is true, which means headerView was inflated.
     */
    private void hideHeader() {
        headerView.setPadding(0, -1000, 0, 0);
    }

    /**
     * The home button acts like the back key and steps up one level. true is returned for every
     * item, so no menu item reaches the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return true;
    }
}
