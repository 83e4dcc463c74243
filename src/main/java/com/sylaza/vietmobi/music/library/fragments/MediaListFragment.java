/*
 * Shared list tab: at creation and on each search change it queries one column of its MediaStore
 * table, sorted by that column. It shows the values as plain text rows.
 */
package com.sylaza.vietmobi.music.library.fragments;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.net.Uri;
import android.widget.ArrayAdapter;

import com.sylaza.vietmobi.music.R;
import com.sylaza.vietmobi.music.base.BaseFragment;
import com.sylaza.vietmobi.music.databinding.FragmentListBinding;

import java.util.ArrayList;
import java.util.List;

/** Lists a column of a MediaStore table, narrowed to the names that start with the search text. */
public abstract class MediaListFragment extends BaseFragment<FragmentListBinding> {
    private final Uri uri;
    private final String column;
    /**
     * Extra WHERE clause added to every query; null means none.
     */
    private final String selection;

    MediaListFragment(Uri uri, String column, String selection) {
        this.uri = uri;
        this.column = column;
        this.selection = selection;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_list;
    }

    @Override
    public void initData() {
        setTextChange("");
    }

    @Override
    public void setTextChange(String text) {
        // With a null selection the WHERE is just the LIKE: "Ro" becomes "Ro%" and matches "Road",
        // while empty text becomes "%" and keeps every row with a value.
        Cursor cursor = getContext().getContentResolver().query(uri, new String[]{column},
                DatabaseUtils.concatenateWhere(selection, column + " LIKE ?"), new String[]{text + "%"}, column);
        List<String> names = new ArrayList<>();
        while (cursor.moveToNext()) {
            names.add(cursor.getString(0));
        }
        cursor.close();
        show(names);
    }

    /**
     * Rows show each item's toString, so Genre objects appear with their counts.
     */
    void show(List<?> items) {
        binding.list.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, items));
    }
}
