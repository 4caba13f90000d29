/*
 * Lets the user reorder installed sticker packages by dragging rows in a DragSortListView.
 * onCreate copies the manager's installed packages and records each position's order value in
 * orders. Drops then move entries within packages, while orders stays tied to positions. On the
 * complete item, the package now at position i takes orders[i]. Changed install packages are saved
 * on a single-concurrency thread group, listeners are notified through a post when any exist, and
 * the activity finishes. A manager listener refreshes rows and appends newly installed packages
 * together with their order.
 */
package com.alibaba.android.dingtalkim.activities;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.alibaba.android.dingtalkim.IMBaseActivity;
import com.alibaba.android.dingtalkim.adapters.EmotionPackageListAdapter;
import com.alibaba.android.dingtalkim.models.EmotionInstallPackageObject;
import com.alibaba.android.dingtalkim.models.EmotionPackageObject;
import com.alibaba.android.dingtalkim.views.DragSortListView;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.Priority;

import java.util.ArrayList;
import java.util.List;

import unnamed.EmotionPackageStorage;
import unnamed.MainHandler;
import com.alibaba.android.rimet.R;
import unnamed.StickerPackageManager;
import unnamed.StickerPackageManager$6;

public class EmotionMineAdjustSequenceActivity extends IMBaseActivity
{
    private final int mode = 1;
    private DragSortListView dragListView;
    private StickerPackageManager.StickerPackageListener packageListener;
    List<EmotionPackageObject> packages;
    // order values as recorded per list position before sorting
    List<Integer> orders = new ArrayList<>();
    EmotionPackageListAdapter adapter;
    /**
     * Kept as a field and set on the list in onCreate; it is the only place where packages is
     * reordered.
     */
    private DragSortListView.DropListener dropListener;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.emotion_mine_adjust_sequence);
        mActionBar.setTitle(R.string.dt_im_emotion_activity_title_mine_adjust_sequence);
        dragListView = (DragSortListView) findViewById(R.id.list_emotion_drag_sort);
        dragListView.setDragHandleViewId(R.id.iv_sort);
        packages = new ArrayList<>();
        packages.addAll(StickerPackageManager.getInstance().getInstalledPackages());
        // This must run after the packages are loaded and before any drop, so orders[i] is the
        // original order at position i. For example, A(3), B(5), C(8) gives orders [3, 5, 8].
        recordOrders();
        adapter = new EmotionPackageListAdapter(EmotionMineAdjustSequenceActivity.this, packages, EmotionPackageListAdapter.MODE.DRAG);
        dragListView.setAdapter(adapter);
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

                if (packages == null) {
                    return;
                }

                boolean allowUpdate = true;
                for (EmotionPackageObject object : packages) {
                    if (object != null && object.packageId == packageId) {
                        allowUpdate = false;
                        break;
                    }
                }

                if (allowUpdate) {
                    EmotionPackageObject object = StickerPackageManager.getInstance().getInstalledPackage(packageId);
                    if (object != null) {
                        // The new package goes to the end along with its own order value, keeping
                        // orders and packages the same length, which the save step requires.
                        packages.add(object);
                        orders.add(object.order);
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
            }
        };
        StickerPackageManager.getInstance().addListener(packageListener);

        dropListener = new DragSortListView.DropListener() {
            @Override
            public void drop(int from, int to) {
                // A drop with either index out of range is ignored. For example, drop(0, 2) on [A,
                // B, C] gives [B, C, A], while orders stays [3, 5, 8].
                if (from >= 0 && from < packages.size()
                        && to >= 0 && to < packages.size()) {
                    EmotionPackageObject obj = packages.remove(from);
                    packages.add(to, obj);
                    adapter.notifyDataSetChanged();
                }
            }
        };
        dragListView.setDropListener(dropListener);
    }

    @Override
    public void showLoadingDialog() {
        super.showLoadingDialog();
    }

    @Override
    public void dismissLoadingDialog() {
        super.dismissLoadingDialog();

    }

    @Override
    protected void onDestroy() {
        StickerPackageManager.getInstance().removeListener(packageListener);
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Item id 1 is the id that onOptionsItemSelected checks for completion.
        MenuItem finishItem = menu.add(Menu.NONE, 1, Menu.NONE, null);
        finishItem.setTitle(R.string.dt_im_emotion_sort_complete);
        finishItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case 1:
                // If the two lists differ in length, no order is changed or saved, but the
                // activity still finishes.
                if (orders != null && packages != null && orders.size() == packages.size()) {
                    // each position takes the order value recorded for it before sorting
                    List<EmotionInstallPackageObject> changedPackages = new ArrayList<>();
                    for(int i = 0; i < orders.size(); i++) {
                        EmotionPackageObject object = packages.get(i);
                        // Continuing the example, [B, C, A] against [3, 5, 8] sets B from 5 to 3,
                        // C from 8 to 5 and A from 3 to 8, so all three count as changed. A
                        // package that ends at its starting position keeps its value and is
                        // skipped.
                        if (object != null && object.order != orders.get(i)) {
                            object.order = orders.get(i);
                            // Only EmotionInstallPackageObject instances are collected for saving;
                            // other package types get the new order in memory only.
                            if (object instanceof EmotionInstallPackageObject) {
                                changedPackages.add((EmotionInstallPackageObject) object);
                            }
                        }
                    }
                    
                    if (changedPackages.size() != 0) {
                        StickerPackageManager manager = StickerPackageManager.getInstance();
                        // A StickerPackageManager$6 built on the manager is posted to MainHandler
                        // only when the manager has at least one listener.
                        if (manager.listeners.size() > 0) {
                            MainHandler.getInstance().post(new StickerPackageManager$6(manager));
                        }
                        // The list is copied into a final local so the anonymous Runnable below
                        // can capture it.
                        final List<EmotionInstallPackageObject> changed = changedPackages;
                        com.alibaba.doraemon.threadpool.Thread thread = (com.alibaba.doraemon.threadpool.Thread) Doraemon.getArtifact("THREAD");
                        // The thread joins a group named after this class and limited to one
                        // concurrent task, so saves started from this screen run one at a time at
                        // immediate priority.
                        thread.addThread2Group(EmotionMineAdjustSequenceActivity.class.getSimpleName());
                        thread.setGroupConcurrents(1);
                        thread.setPriority(Priority.IMMEDIATE);

                        thread.start(new Runnable() {
                            @Override
                            public void run() {
                                (new EmotionPackageStorage()).savePackages(changed);
                            }
                        });
                    }
                }

                // The activity closes on completion whether or not anything changed, and the save
                // keeps running on its own thread afterwards.
                finish();
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * One entry is added per position, with 0 for a null package, so orders.size() equals
     * packages.size() right after loading.
     */
    private void recordOrders() {
        if (packages.size() > 0) {
            for (int i = 0; i < packages.size(); i++) {
                if (packages.get(i) != null) {
                    orders.add(packages.get(i).order);
                } else {
                    orders.add(0);
                }
            }
        }
    }
}
