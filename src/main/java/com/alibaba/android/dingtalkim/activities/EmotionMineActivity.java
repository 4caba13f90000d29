/*
 * Lists the sticker packages installed through StickerPackageManager in the adapter's DELETE mode.
 * The list has a header whose title shows only while packages exist, and a footer with entries for
 * favorites and download records. The package list is filled in onCreate and refilled on every
 * onResume. A manager listener refreshes rows on download events, rebuilds the list when a newly
 * installed package succeeds, and drops entries when a package is removed. updateHeader
 * invalidates the options menu, so the sort item, shown only for two or more packages, is
 * recomputed after each list change; that item leads to the reordering page.
 */
package com.alibaba.android.dingtalkim.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.dingtalkim.IMBaseActivity;
import com.alibaba.android.dingtalkim.adapters.EmotionPackageListAdapter;
import com.alibaba.android.dingtalkim.models.EmotionPackageObject;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.navigator.IntentRewriter;
import com.alibaba.doraemon.navigator.Navigator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.MainHandler;
import com.alibaba.android.rimet.R;
import unnamed.StickerPackageManager;

public class EmotionMineActivity extends IMBaseActivity implements AdapterView.OnItemClickListener
{
    private final int mode = 1;
    ListView listView;

    /**
     * The header and footer are inflated with no parent and then attached to the list, so they
     * scroll with the rows.
     */
    private LinearLayout headerView;
    private TextView headerTitle;
    private LinearLayout footerView;
    private RelativeLayout favoriteContainer, downloadRecordContainer;
    List<EmotionPackageObject> packages;
    EmotionPackageListAdapter adapter;
    private StickerPackageManager.StickerPackageListener packageListener;

    private Menu menu;
    private MenuItem sortMenuItem;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.emotion_mine);
        mActionBar.setTitle(R.string.dt_emotion_my);
        headerView = (LinearLayout) LayoutInflater.from(EmotionMineActivity.this).inflate(R.layout.layout_emotion_mine_header, null);
        headerTitle = (TextView) headerView.findViewById(R.id.tv_emotion_mine_header);
        footerView = (LinearLayout) LayoutInflater.from(EmotionMineActivity.this).inflate(R.layout.layout_emotion_mine_footer, null);
        favoriteContainer = (RelativeLayout) footerView.findViewById(R.id.container_mine_favorite);
        downloadRecordContainer = (RelativeLayout) footerView.findViewById(R.id.container_download_record);
        listView = (ListView) findViewById(R.id.list_emotion_packages);
        // Header and footer are added before setAdapter, which ListView required before Android
        // 4.4.
        listView.addHeaderView(headerView);
        listView.addFooterView(footerView);
        packages = new ArrayList<>();
        // The manager may report null; the guard keeps addAll from receiving null, and the list
        // then simply starts empty.
        if (StickerPackageManager.getInstance().getInstalledPackages() != null) {
            packages.addAll(StickerPackageManager.getInstance().getInstalledPackages());
        }
        adapter = new EmotionPackageListAdapter(EmotionMineActivity.this, packages, EmotionPackageListAdapter.MODE.DELETE);
        listView.setAdapter(adapter);
        // Called after the list is filled, so the header title and the sort item reflect the
        // starting count.
        updateHeader();

        packageListener = new StickerPackageManager.StickerPackageListener() {
            @Override
            public void onListChanged() {

            }

            @Override
            public void onDownloadStart(final long packageId) {
                MainHandler.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        adapter.refreshPackage(packageId);
                    }
                });

            }

            @Override
            public void onDownloadPause(long packageId) {
            }

            @Override
            public void onDownloadProgress(final long packageId, int progress) {
                MainHandler.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        adapter.refreshPackage(packageId);
                    }
                });
            }

            @Override
            public void onDownloadFailed(final long packageId, String reason) {
                MainHandler.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        adapter.refreshPackage(packageId);
                    }
                });
            }

            @Override
            public void onDownloadSuccess(final long packageId) {
                MainHandler.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        adapter.refreshPackage(packageId);
                    }
                });

                if (listView == null) {
                    return;
                }

                // reload the list only when the package is not shown yet
                boolean allowUpdate = true;
                // This is a linear scan by packageId. With shown ids 5 and 7, a success for 7
                // skips the reload, while a success for 9 goes on to check the manager.
                for (EmotionPackageObject object : packages) {
                    if (object != null && object.packageId == packageId) {
                        allowUpdate = false;
                        break;
                    }
                }

                if (allowUpdate) {
                    // The list is rebuilt only if the manager already reports the package as
                    // installed. It is replaced wholesale with the manager's list, not appended
                    // to, so the rows follow the manager's ordering.
                    EmotionPackageObject object = StickerPackageManager.getInstance().getInstalledPackage(packageId);
                    if (object != null) {
                        packages.clear();
                        packages.addAll(StickerPackageManager.getInstance().getInstalledPackages());
                        updateHeader();
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onPackageRemoved(final long packageId) {
                MainHandler.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        adapter.refreshPackage(packageId);
                    }
                });

                if (packages == null) {
                    return;
                }

                // The iterator's remove is used because removing through the list during a
                // for-each would throw ConcurrentModificationException. Only the first entry with
                // a matching id is dropped.
                for (Iterator<EmotionPackageObject> it = packages.iterator(); it.hasNext();){
                    EmotionPackageObject object = it.next();
                    if (object != null && object.packageId == packageId) {
                        it.remove();
                        break;
                    }
                }

                // The header and menu refresh even when no entry matched, which is harmless
                // because both only re-read the current count.
                updateHeader();
                adapter.notifyDataSetChanged();
            }
        };
        StickerPackageManager.getInstance().addListener(packageListener);
        // Favorites opens EmotionFavActivity through an explicit intent, while download records go
        // through the NAVIGATOR artifact.
        favoriteContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(EmotionMineActivity.this, EmotionFavActivity.class));
            }
        });

        downloadRecordContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(EmotionMineActivity.this)
                        .to("https://qr.app.example/im/emotion_download_record.html");
            }
        });

        listView.setOnItemClickListener(this);
    }

    @Override
    protected void onDestroy() {
        StickerPackageManager.getInstance().removeListener(packageListener);
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.menu = menu;
        // Item id 1 is the id that onOptionsItemSelected switches on.
        sortMenuItem = this.menu.add(Menu.NONE, 1, Menu.NONE, null);
        sortMenuItem.setTitle(R.string.dt_im_emotion_sort);
        sortMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

        // With zero or one package there is nothing to reorder, so the item is hidden; with two or
        // more it is shown. updateHeader's menu invalidation re-runs this method after each list
        // change.
        if (packages != null && packages.size() > 1) {
            sortMenuItem.setVisible(true);
        } else {
            sortMenuItem.setVisible(false);
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Selecting the sort item navigates to the reordering page, and super still runs for every
        // item.
        switch (item.getItemId()) {
            case 1:

                ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(EmotionMineActivity.this)
                        .to("https://qr.app.example/im/emotion_mine_adjust_sequence.html");
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list is rebuilt from the manager each time the screen resumes, so it shows the
        // manager's current packages and order when the user returns from another page.
        packages.clear();
        if (StickerPackageManager.getInstance().getInstalledPackages() != null) {
            packages.addAll(StickerPackageManager.getInstance().getInstalledPackages());
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        if (adapterView == null) {
            return;
        }

        // The header and footer were added without data objects, so getItemAtPosition returns null
        // for them and such clicks fall through the check below.
        Object clickItem = adapterView.getItemAtPosition(position);
        if (clickItem == null || !(clickItem instanceof EmotionPackageObject)) {
            return;
        }

        final EmotionPackageObject itemObject = (EmotionPackageObject) clickItem;
        ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(EmotionMineActivity.this)
                .to("https://qr.app.example/page/emotion", new IntentRewriter() {
                    @Override
                    public Intent onIntentRewrite(Intent intent) {
                        intent.putExtra("intent_Key_emotion_package_data", itemObject);
                        return intent;
                    }
                });
    }

    // shows the header title only while there are packages in the list
    final void updateHeader() {
        // Invalidating the menu makes onCreateOptionsMenu run again, so the sort item's visibility
        // follows the new package count.
        supportInvalidateOptionsMenu();
        if (headerView != null && headerTitle != null) {
            if (packages != null && packages.size() > 0) {
                // The parent check prevents adding the title twice; addView throws
                // IllegalStateException for a child that already has a parent.
                if (headerTitle.getParent() == null) {
                    headerView.addView(headerTitle);
                }
            } else {
                // The title is removed only if it sits in this header view, so the removal never
                // touches another container.
                if (headerTitle.getParent() != null && headerTitle.getParent() == headerView) {
                    headerView.removeView(headerTitle);
                }
            }
        }
    }
}
