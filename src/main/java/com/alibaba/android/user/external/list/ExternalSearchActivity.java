/*
 * Hosts one external contact list under a search box and restarts its listing with the trimmed
 * text on every edit. The fragment is looked up by its class-name tag, so a recreated activity
 * reuses the restored fragment instead of adding a second one.
 */
package com.alibaba.android.user.external.list;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.alibaba.android.rimet.R;
import com.alibaba.android.user.UserBaseActivity;

/**
 * Searches an organisation's external contacts by name, within the scope, followers and labels
 * that the list was showing (the intent's "external_list_init_*" extras).
 */
public class ExternalSearchActivity extends UserBaseActivity {
    private ExternalListFragment listFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.external_search_activity);
        listFragment = (ExternalListFragment) getSupportFragmentManager().findFragmentByTag(ExternalListFragment.class.getSimpleName());
        if (listFragment == null) {
            listFragment = new ExternalListFragment();
            // Copying the extras passes organisation, scope, followers and labels to the fragment;
            // the keyword is set empty so all contacts list until text is typed.
            Bundle args = getIntent().getExtras() != null ? new Bundle(getIntent().getExtras()) : new Bundle();
            args.putString("keyword", "");
            listFragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().add(R.id.ll_container, listFragment, ExternalListFragment.class.getSimpleName()).commit();
        }
        EditText searchEdit = (EditText) findViewById(R.id.et_external_search);
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit, even one that only adds spaces, reloads from the first page.
                listFragment.search(s.toString().trim());
            }
        });
    }
}
