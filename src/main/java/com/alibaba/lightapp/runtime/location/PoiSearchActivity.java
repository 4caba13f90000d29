/*
 * An activity to search places by name. Pressing search on the keyboard runs PoiSearcher with the
 * location, scope and city extras from the starting intent and puts the results into places. The
 * same list backs the adapter, so each callback changes it and then calls notifyDataSetChanged. A
 * tapped place is returned with RESULT_OK, and the activity finishes.
 */
package com.alibaba.lightapp.runtime.location;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.wukong.Callback;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

import unnamed.PoiSearcher;
import unnamed.R;

/**
 * Searches places by name around the point the location screen hands in (within its scope, 0:
 * anywhere) and gives the tapped place back to it.
 */
public class PoiSearchActivity extends DingtalkBaseActivity {
    EditText input;
    /**
     * The same list object is handed to the ArrayAdapter, so changing it and notifying redraws the
     * rows.
     */
    final List<PoiItem> places = new ArrayList<PoiItem>();
    ArrayAdapter<PoiItem> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_poi_search);
        input = (EditText) findViewById(R.id.search_input);
        ListView list = (ListView) findViewById(R.id.listview);
        // The two-line row is filled with the place's title and snippet in getView instead of the
        // item's toString.
        adapter = new ArrayAdapter<PoiItem>(this, android.R.layout.simple_list_item_2, android.R.id.text1, places) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View row = super.getView(position, convertView, parent);
                PoiItem place = places.get(position);
                ((TextView) row.findViewById(android.R.id.text1)).setText(place.getTitle());
                ((TextView) row.findViewById(android.R.id.text2)).setText(place.getSnippet());
                return row;
            }
        };
        list.setAdapter(adapter);
        // The empty view shows whenever places is empty: before the first search, after no hits
        // and after a failure.
        list.setEmptyView(findViewById(R.id.no_result_layout));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent data = new Intent();
                data.putExtra("poi_item_key", places.get(position));
                // This screen always returns false here.
                data.putExtra("poi_complete_key", false);
                setResult(Activity.RESULT_OK, data);
                finish();
            }
        });
        input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // IME_NULL also covers the enter key, so both the search action and enter start a
                // search.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_NULL) {
                    search(v.getText().toString());
                    return true;
                }
                return false;
            }
        });
    }

    void search(String keyword) {
        Intent intent = getIntent();
        // Missing coordinate or scope extras fall back to 0.
        PoiSearcher.search(this, keyword,
                intent.getDoubleExtra("default_location_latitude", 0),
                intent.getDoubleExtra("default_location_longitude", 0),
                intent.getIntExtra("scope_key", 0), 0, 20, null,
                intent.getStringExtra("default_city_key"), new Callback<PoiSearcher.PoiSearchResult>() {
                    @Override
                    public void onSuccess(PoiSearcher.PoiSearchResult result) {
                        // Each search replaces the previous list rather than adding to it.
                        places.clear();
                        places.addAll(result.pois);
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onException(String code, String reason) {
                        // On failure the old results are dropped, so the empty view shows.
                        places.clear();
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onProgress(PoiSearcher.PoiSearchResult result, int progress) {
                    }
                });
    }
}
