/*
 * Genre search screen built in code, with no layout file: a toolbar above a list. Each change of
 * the search text re-runs the genre search and replaces the list's adapter with the results.
 */
package com.sylaza.vietmobi.music.library.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.sylaza.vietmobi.music.R;
import com.sylaza.vietmobi.music.library.dataloaders.GenreLoader;
import com.sylaza.vietmobi.music.ui.widgets.toolbar.ToolbarApp;

public class SearchActivity extends Activity {
    private static final int LIMIT = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        ToolbarApp toolbarApp = new ToolbarApp(this, null);
        ListView list = new ListView(this);
        // Views made in code get no id, so the list is given R.id.list to be found like the one in
        // the inflated layouts.
        list.setId(R.id.list);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(toolbarApp);
        layout.addView(list);
        setContentView(layout);
        toolbarApp.setIconLeftToolbar(R.drawable.ic_back);
        toolbarApp.visibleSearchView(true);
        findViewById(R.id.ivRight).setVisibility(View.GONE);
        findViewById(R.id.ivMore).setVisibility(View.GONE);
        // Replaces the toolbar's own listener, which forwards to an OnClickItemToolbarListener
        // that is never set on this screen.
        findViewById(R.id.ivLeft).setOnClickListener(view -> finish());
        toolbarApp.setOnTextSearchChangedListener(text -> list.setAdapter(new ArrayAdapter<>(this,
                android.R.layout.simple_list_item_1, GenreLoader.searchGenres(this, text, LIMIT))));
    }
}
