/*
 * Horizontal tab strip for a ViewPager: one equally weighted text tab per page, with an optional
 * icon above the text. The selected state follows the pager whichever way the page changes.
 */
package com.sylaza.vietmobi.music.ui.widgets.tablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.sylaza.vietmobi.music.R;

public class TabLayout extends LinearLayout {
    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setupWithViewPager(ViewPager viewPager) {
        // The pager's adapter must be set before this call; tabs are built once, so pages added
        // later get none.
        PagerAdapter adapter = viewPager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setTextColor(getContext().getColorStateList(R.color.tab));
            if (adapter instanceof IconTabProvider) {
                // The icon goes in the top slot, above the title.
                tab.setCompoundDrawablesWithIntrinsicBounds(0, ((IconTabProvider) adapter).getPageIconResId(i), 0, 0);
            }
            // Copied to an effectively final local because the lambda cannot capture the changing
            // loop variable.
            int position = i;
            tab.setOnClickListener(view -> viewPager.setCurrentItem(position));
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                for (int i = 0; i < getChildCount(); i++) {
                    getChildAt(i).setSelected(i == position);
                }
            }
        });
        // Marks the starting page, since the listener fires only on later changes.
        getChildAt(viewPager.getCurrentItem()).setSelected(true);
    }

    public interface IconTabProvider {
        int getPageIconResId(int position);
    }
}
