/*
 * Holds the list layout's ListView, found by id; BaseFragment creates this class reflectively
 * through the static bind, so bind must stay public.
 */
package com.sylaza.vietmobi.music.databinding;

import android.view.View;
import android.widget.ListView;

import com.sylaza.vietmobi.music.R;

public final class FragmentListBinding {
    public final ListView list;

    private FragmentListBinding(View root) {
        list = root.findViewById(R.id.list);
    }

    public static FragmentListBinding bind(View root) {
        return new FragmentListBinding(root);
    }
}
