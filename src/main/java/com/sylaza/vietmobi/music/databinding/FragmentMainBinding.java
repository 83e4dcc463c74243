/*
 * Holds the main screen's toolbar, tab strip, pager and permission panel, each looked up by id in
 * the given root; BaseFragment reaches the static bind reflectively.
 */
package com.sylaza.vietmobi.music.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.sylaza.vietmobi.music.R;
import com.sylaza.vietmobi.music.ui.widgets.tablayout.TabLayout;
import com.sylaza.vietmobi.music.ui.widgets.toolbar.ToolbarApp;

public final class FragmentMainBinding {
    public final ToolbarApp toolbarApp;
    public final TabLayout tabs;
    public final ViewPager viewpager;
    public final LinearLayout llPermission;
    public final Button btnGrantPermission;

    /**
     * findViewById returns null for an id the inflated layout lacks, so any of these fields can be
     * null.
     */
    private FragmentMainBinding(View root) {
        toolbarApp = root.findViewById(R.id.toolbarApp);
        tabs = root.findViewById(R.id.tabs);
        viewpager = root.findViewById(R.id.viewpager);
        llPermission = root.findViewById(R.id.llPermission);
        btnGrantPermission = root.findViewById(R.id.btnGrantPermission);
    }

    public static FragmentMainBinding bind(View root) {
        return new FragmentMainBinding(root);
    }
}
