/*
 * Builds a CsDentryListView on a bare RecyclerView over three locally stored entries in space 61.
 * It checks the adapter's order, the dirty row type and the grid span sizes. The presenter's
 * onCreate does the load, so the entries must be saved before it runs.
 */
package com.alibaba.dingtalk.cspace.functions.dentrylist.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.alibaba.alimei.cspace.db.datasource.DatasourceCenter;
import com.alibaba.alimei.cspace.model.DentryModel;
import com.alibaba.dingtalk.cspace.functions.dentrylist.CsDentryListArgs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CsDentryListViewTest {

    /**
     * Every entry is placed in space 61, the space the view's args ask for, with a server id made
     * from its name.
     */
    private static DentryModel entry(String path, String name, String type, boolean dirty) {
        DentryModel model = new DentryModel();
        model.setSpaceId("61");
        model.setServerId("s" + name);
        model.setPath(path);
        model.setName(name);
        model.setType(type);
        model.setDirty(dirty);
        return model;
    }

    /** A folder's rows: folders first; in the grid the last of a group fills its row; an unsynced file gets the dirty row. */
    @Test
    public void aFolderListsItsFoldersThenItsFilesAndEndsEachGroupsRowInTheGrid() {
        // Saved as file, folder, file, so the folder coming out at row 0 shows the adapter puts
        // folders ahead of files.
        DatasourceCenter.getDentryDatasouce().saveOrUpdate(null, entry("/a.txt", "a.txt", "file", false));
        DatasourceCenter.getDentryDatasouce().saveOrUpdate(null, entry("/docs", "docs", "folder", false));
        DatasourceCenter.getDentryDatasouce().saveOrUpdate(null, entry("/b.txt", "b.txt", "file", true));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView recyclerView = new RecyclerView(activity);
        CsDentryListArgs args = CsDentryListArgs.create();
        args.setSpaceId("61");
        CsDentryListView view = new CsDentryListView(recyclerView, args.toBundle(), activity);
        view.getPresenter().onCreate();

        DentryListViewAdapter adapter = view.adapter;
        assertEquals(3, adapter.getBodyCount());
        assertEquals("docs", adapter.getDentryOf(adapter.getItem(0)).getDentryModel().getName());
        // Row 2 is b.txt, the only entry saved dirty.
        assertEquals(DentryListViewAdapter.VIEW_TYPE_DIRTY, adapter.getItemViewType(2));

        view.setViewMode(CsDentryListView.VIEW_MODE_GRID);
        GridLayoutManager.SpanSizeLookup lookup = ((GridLayoutManager) recyclerView.getLayoutManager()).getSpanSizeLookup();
        // Position 0 is the only folder and so the last of its group, taking all 3 spans; position
        // 1, the first file, takes 1.
        assertEquals(3, lookup.getSpanSize(0));
        assertEquals(1, lookup.getSpanSize(1));
    }
}
