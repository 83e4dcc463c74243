/*
 * Hosts the main library screen: a toolbar, a permission panel, and a five-tab ViewPager showing
 * songs, albums, playlists, genres and artists. initView sets up the toolbar first and then builds
 * the pager only when both storage permissions are held; otherwise it shows the permission panel,
 * whose button requests them, and the grant callback builds the pager and posts a
 * GrantPermissionEvent. posTab follows the selected page, so search text and back presses reach
 * the current tab's fragment through getBaseFragment. The overflow menu can shuffle all songs,
 * open the equalizer, or pick a clock time that onTimeSet turns into a sleep-timer end time on
 * MusicPlayer.
 */
package com.sylaza.vietmobi.music.library.fragments;

import android.Manifest;
import android.content.DialogInterface;
import android.os.Handler;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.sylaza.vietmobi.music.R;
import com.sylaza.vietmobi.music.base.BaseFragment;
import com.sylaza.vietmobi.music.databinding.FragmentMainBinding;
import com.sylaza.vietmobi.music.event.GrantPermissionEvent;
import com.sylaza.vietmobi.music.library.MusicPlayer;
import com.sylaza.vietmobi.music.library.activities.SearchActivity;
import com.sylaza.vietmobi.music.library.permissions.Nammu;
import com.sylaza.vietmobi.music.library.permissions.PermissionCallback;
import com.sylaza.vietmobi.music.library.utilitys.EventBusUtil;
import com.sylaza.vietmobi.music.library.utilitys.NavigationUtils;
import com.sylaza.vietmobi.music.ui.widgets.tablayout.TabLayout;
import com.sylaza.vietmobi.music.ui.widgets.toolbar.ToolbarApp;
import com.wdullaer.materialdatetimepicker.time.RadialPickerLayout;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class MainFragment extends BaseFragment<FragmentMainBinding> implements TimePickerDialog.OnTimeSetListener {
    /**
     * Set by the host; the left toolbar icon does nothing while it is null.
     */
    private OnClickIvLeftToolbarListener onClickIvLeftToolbarListener;
    /**
     * Null until setUpEverything runs, which happens only after both storage permissions are
     * confirmed.
     */
    private TabAdapter tabAdapter;
    /**
     * Index of the selected tab, updated by the pager's page listener; it starts at 0, the songs
     * tab.
     */
    private int posTab;

    public void setOnClickIvLeftToolbarListener(OnClickIvLeftToolbarListener onClickIvLeftToolbarListener) {
        this.onClickIvLeftToolbarListener = onClickIvLeftToolbarListener;
    }

    @Override
    public void initView() {
        // The toolbar is set up before the permission check, so its icons and handlers work even
        // while the permission panel is showing.
        setUpToolbar();
        checkPermissionAndThenLoad();
    }

    /**
     * Builds the pager, links the tabs to it, and swaps the permission panel for the tab strip. It
     * is reached either directly from the permission check or from the grant callback.
     */
    private void setUpEverything() {
        if (binding.viewpager != null) {
            setupViewPager(binding.viewpager);
        }
        binding.tabs.setupWithViewPager(binding.viewpager);
        binding.llPermission.setVisibility(View.GONE);
        binding.tabs.setVisibility(View.VISIBLE);
    }

    /**
     * Both READ and WRITE external storage must be granted; if either is missing the tabs stay
     * hidden and the button asks for both together.
     */
    private void checkPermissionAndThenLoad() {
        if (Nammu.checkPermission(Manifest.permission.READ_EXTERNAL_STORAGE) &&
                Nammu.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            setUpEverything();
        } else {
            binding.llPermission.setVisibility(View.VISIBLE);
            binding.tabs.setVisibility(View.GONE);
            binding.btnGrantPermission.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Nammu.askForPermission(getActivity(), new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionReadstorageCallback);
                }
            });
        }
    }

    private void setUpToolbar() {
        binding.toolbarApp.setIconLeftToolbar(R.drawable.ic_menu);
        binding.toolbarApp.setIconRightToolbar(R.drawable.ic_search);
        binding.toolbarApp.setTitleToolbar(getString(R.string.app_name));
        binding.toolbarApp.setOnClickItemToolbar(new ToolbarApp.OnClickItemToolbarListener() {
            @Override
            public void onItemLeft() {
                if (onClickIvLeftToolbarListener != null) {
                    onClickIvLeftToolbarListener.onClickIvLeft();
                }
            }

            @Override
            public void onItemRight() {
                // Search opens only when both storage permissions are held; otherwise a short
                // toast reports the missing permission.
                if (Nammu.checkPermission(Manifest.permission.READ_EXTERNAL_STORAGE) &&
                        Nammu.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    openActivity(SearchActivity.class);
                } else {
                    Toast.makeText(getActivity(), getString(R.string.not_have_permission), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onItemRightNext(View view) {
                PopupMenu popup = new PopupMenu(getBaseActivity(), view);
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        int itemId = item.getItemId();
                        if (itemId == R.id.action_shuffle) {
                            // Shuffle runs 80 ms later through a Handler on the current thread's
                            // looper instead of inside the menu callback.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    MusicPlayer.shuffleAll(getBaseActivity());
                                }
                            }, 80);
                            return true;
                        }
                        if (itemId == R.id.action_equalizer) {
                            NavigationUtils.navigateToEqualizer(getBaseActivity());
                            return true;
                        }
                        if (itemId == R.id.action_sleep) {
                            showTimePicker();
                            return true;
                        }
                        return false;
                    }
                });
                popup.inflate(R.menu.menu_main);
                popup.show();
            }
        });
        // Forwards each search text change to the fragment of the selected tab. Before the pager
        // exists, tabAdapter is null and the text is dropped.
        binding.toolbarApp.setOnTextSearchChangedListener(text -> {

            if (tabAdapter == null) return;

            BaseFragment fragment = getBaseFragment(posTab);
            if (fragment != null) {
                fragment.setTextChange(text);
            }
        });
    }

    /**
     * Opens a 24-hour picker starting at the current time, with minutes enabled and seconds off,
     * and no vibration. dismissOnPause closes it when the screen pauses. The chosen time comes
     * back through onTimeSet, because this fragment is passed in as the listener.
     */
    private void showTimePicker() {
        Calendar now = Calendar.getInstance();
        TimePickerDialog tpd = TimePickerDialog.newInstance(this, now.get(Calendar.HOUR_OF_DAY),
                now.get(Calendar.MINUTE), true);
        tpd.vibrate(false);
        tpd.dismissOnPause(true);
        tpd.enableSeconds(false);
        tpd.enableMinutes(true);
        tpd.setTitle("Sleep Timer");
        // Hours step by 1, minutes by 1, and seconds by 10.
        tpd.setTimeInterval(1, 1, 10);
        tpd.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                Log.d("TimePicker", "Dialog was cancelled");
            }
        });
        tpd.show(getBaseActivity().getFragmentManager(), "");
    }

    /**
     * Converts the picked clock time into minutes from now. For example, at 10:50 picking 12:20
     * gives (12-10-1)*60 + (60-50+20) = 90. At 22:40 picking 01:15 gives 1440 - (1320+40) +
     * (60+15) = 155. Picking the current minute gives 0.
     */
    @Override
    public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute, int second) {
        int minutesUntilFinish = 0;

        Calendar calendar = Calendar.getInstance();
        int currHour = calendar.get(Calendar.HOUR_OF_DAY);
        int currMinute = calendar.get(Calendar.MINUTE);
        // a picked time earlier than now means the same time on the next day
        if (currHour <= hourOfDay) {
            if (currHour == hourOfDay) {
                if (currMinute > minute) {
                    // Same hour but an earlier minute wraps by a full day: at 10:50 picking 10:20
                    // gives 1440 - 30 = 1410.
                    minutesUntilFinish = (24 * 60) - (currMinute - minute);
                } else {
                    minutesUntilFinish = minute - currMinute;
                }
            } else if (currHour < hourOfDay) {
                if (currMinute > minute) {
                    minutesUntilFinish = ((hourOfDay - currHour - 1) * 60) + (60 - currMinute + minute);
                } else {
                    minutesUntilFinish = (((hourOfDay - currHour) * 60)) + (minute - currMinute);
                }
            }
        } else if (currHour > hourOfDay) {
            minutesUntilFinish = (24 * 60) - ((currHour * 60) + currMinute) + ((hourOfDay * 60) + minute);
        }
        // The int product stays in range: the largest possible value is 1440 * 60000 = 86,400,000
        // ms, well under the int maximum.
        long millisecondsUntilFinished = minutesUntilFinish * 60 * 1000; 						//converting minutes to millis.
        millisecondsUntilFinished += System.currentTimeMillis();						//setting finish time

        // The end time is an absolute wall-clock value in epoch milliseconds, not a duration.
        MusicPlayer.setSleepTimerEndTime(millisecondsUntilFinished);
        Toast.makeText(getBaseActivity(), "Sleep timer set for: " + minutesUntilFinish + " mins", Toast.LENGTH_LONG).show();

    }

    /**
     * For a FragmentPagerAdapter, instantiateItem returns the fragment already attached for that
     * position when there is one. Any exception, including a failed cast to BaseFragment, is
     * logged and turns into null, so callers must null-check.
     */
    private BaseFragment getBaseFragment(int position) {
        BaseFragment selectedFragment;
        try {
            selectedFragment = (BaseFragment) tabAdapter.instantiateItem(binding.viewpager, position);
        } catch (Exception e) {
            e.printStackTrace();
            selectedFragment = null;
        }
        return selectedFragment;
    }

    @Override
    public void setTextChange(String text) {
        super.setTextChange(text);
    }

    private void setupViewPager(ViewPager viewPager) {
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(new SongsFragment());
        fragmentList.add(AlbumFragment.newInstance());
        fragmentList.add(PlayListNewsFragment.newInstance());
        fragmentList.add(GenreFragment.newInstance());
        fragmentList.add(ArtistFragment.newInstance());

        // Tabs must be added in the same order as iconTabDefaults, because icons are looked up by
        // position.
        tabAdapter = new TabAdapter(getChildFragmentManager());
        tabAdapter.addFragment(fragmentList.get(0), getString(R.string.songs));
        tabAdapter.addFragment(fragmentList.get(1), getString(R.string.albums));
        tabAdapter.addFragment(fragmentList.get(2), getString(R.string.playlist));
        tabAdapter.addFragment(fragmentList.get(3), getString(R.string.genre));
        tabAdapter.addFragment(fragmentList.get(4), getString(R.string.artists));

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                posTab = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The limit equals the tab count (5), so every tab's fragment stays alive when other tabs
        // are selected.
        viewPager.setOffscreenPageLimit(fragmentList.size());
        viewPager.setAdapter(tabAdapter);
    }

    @Override
    public void onBackPressed() {
        // Closes an open search view, and still forwards the back press to the selected tab's
        // fragment.
        if (binding.toolbarApp.searchEnable()) {
            binding.toolbarApp.visibleSearchView(false);
        }
        BaseFragment fragment = getBaseFragment(posTab);
        if (fragment != null) {
            fragment.onBackPressed();
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_main;
    }

    @Override
    public void initData() {

    }

    public interface OnClickIvLeftToolbarListener {
        void onClickIvLeft();
    }

    /**
     * Holds the pager's fragments and titles in two lists kept aligned by addFragment, and
     * supplies icons by the same position.
     */
    public class TabAdapter extends FragmentPagerAdapter implements TabLayout.IconTabProvider {
        private final List<Fragment> mFragments = new ArrayList<>();
        private final List<String> mFragmentTitles = new ArrayList<>();
        /**
         * One icon per tab, in tab order; a tab added beyond these five would make
         * getPageIconResId throw ArrayIndexOutOfBoundsException.
         */
        private int[] iconTabDefaults = {R.drawable.ic_tab_song, R.drawable.ic_tab_album,
                R.drawable.ic_tab_playlist, R.drawable.ic_tab_genre, R.drawable.ic_tab_artists};
        private HashMap<String, String> hashMap = new HashMap<>();

        public TabAdapter(FragmentManager fm) {
            super(fm);
        }

        public synchronized void addFragment(Fragment fragment, String title) {
            mFragments.add(fragment);
            mFragmentTitles.add(title);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitles.get(position);
        }

        @Override
        public int getPageIconResId(int position) {
            return iconTabDefaults[position];
        }
    }

    /**
     * Receives the result of the request made by the grant button. On grant it builds the tabs and
     * posts a GrantPermissionEvent on the event bus; on refusal it only shows a toast, so the
     * permission panel stays visible.
     */
    private final PermissionCallback permissionReadstorageCallback = new PermissionCallback() {
        @Override
        public void permissionGranted() {
            setUpEverything();
            EventBusUtil.post(new GrantPermissionEvent());
            Log.d("thent_permission", " permissionGranted");
        }

        @Override
        public void permissionRefused() {
            Toast.makeText(getBaseActivity(), getString(R.string.not_have_permission), Toast.LENGTH_SHORT).show();
            Log.d("thent_permission", " permissionRefused");
        }
    };

}
