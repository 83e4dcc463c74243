/*
 * Robolectric tests that drive the main screen end to end over a SQLite-backed media provider.
 * They cover the storage-permission panel, the search screen, the list tabs with search and genre
 * drill-down, and the overflow menu's shuffle, equalizer and sleep timer. Helpers reach views,
 * pages and popup menus as a user would, or through shadows where there is no UI path.
 */
package com.sylaza.vietmobi.music.library.fragments;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.media.audiofx.AudioEffect.ACTION_DISPLAY_AUDIO_EFFECT_CONTROL_PANEL;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupMenu;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.sylaza.vietmobi.music.R;
import com.sylaza.vietmobi.music.event.GrantPermissionEvent;
import com.sylaza.vietmobi.music.library.MusicPlayer;
import com.sylaza.vietmobi.music.library.activities.MainActivity;
import com.sylaza.vietmobi.music.library.activities.SearchActivity;
import com.sylaza.vietmobi.music.library.dataloaders.GenreLoader;
import com.sylaza.vietmobi.music.stubs.MediaStoreProvider;
import com.sylaza.vietmobi.music.ui.widgets.toolbar.ToolbarApp;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class MainFragmentTest {
    private MainActivity activity;
    private MainFragment fragment;
    /**
     * Shared counter: the left-icon listener lowers it and the event subscriber raises it; JUnit
     * gives each test a new instance, so it starts at 0.
     */
    private int calls;

    @Before
    public void setUp() {
        // Must be set before the provider is registered, because its onCreate reads the file this
        // property names.
        System.setProperty("media.sql", "src/test/resources/media.sql");
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
    }

    private void start(boolean granted) {
        // Grants are made on the application before the activity starts, so its first permission
        // check already passes.
        if (granted) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
        }
        activity = Robolectric.setupActivity(MainActivity.class);
        fragment = (MainFragment) activity.getSupportFragmentManager().getFragments().get(0);
    }

    private <V extends View> V view(int id) {
        return activity.findViewById(id);
    }

    private void answerPermissionRequest(int result) {
        // Goes through the real button so the fragment issues its own request. It then answers
        // with the same result for two permissions, and on a grant also grants them on the
        // application so later checks agree.
        view(R.id.btnGrantPermission).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (result == PackageManager.PERMISSION_GRANTED) {
            shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
        }
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{result, result});
    }

    private ListView list(int tab) {
        // Treats the root view of the adapter's fragment for that tab as its ListView.
        return (ListView) ((FragmentPagerAdapter) this.<ViewPager>view(R.id.viewpager).getAdapter()).getItem(tab).getView();
    }

    private String items(ListView list) {
        StringBuilder items = new StringBuilder();
        for (int i = 0; i < list.getCount(); i++) {
            // Each row's toString followed by ';', for example "Rain;Road;", so order and count
            // are checked together.
            items.append(list.getItemAtPosition(i)).append(';');
        }
        return items.toString();
    }

    private void menu(int itemId) {
        view(R.id.ivMore).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // Calls the popup's click listener directly with the item found by id, rather than
        // clicking a shown menu.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(itemId));
    }

    private void idle(Duration duration) {
        // Advances the main looper's clock and runs the tasks due in that span, such as the sleep
        // timer's stop.
        shadowOf(activity.getMainLooper()).idleFor(duration);
    }

    @Subscribe
    public void onGrant(GrantPermissionEvent event) {
        // Counts GrantPermissionEvent posts while this test is registered on the default bus.
        calls++;
    }

    @Test
    public void permissionPanelUntilGrantedAndMenuIcon() {
        start(false);
        assertEquals(View.GONE, view(R.id.tabs).getVisibility());
        // A click before any left-icon listener is set must not throw; only the second click
        // reaches the listener.
        view(R.id.ivLeft).performClick();
        fragment.setOnClickIvLeftToolbarListener(() -> calls--);
        view(R.id.ivLeft).performClick();
        assertEquals(-1, calls);
        answerPermissionRequest(PackageManager.PERMISSION_DENIED);
        assertEquals("Storage permission is needed", getTextOfLatestToast());
        assertEquals(View.VISIBLE, view(R.id.llPermission).getVisibility());
        // Registered only around the granting answer, so calls goes from -1 back to 0 only when
        // exactly one event is posted.
        EventBus.getDefault().register(this);
        answerPermissionRequest(PackageManager.PERMISSION_GRANTED);
        EventBus.getDefault().unregister(this);
        assertEquals(0, calls);
        assertEquals(View.GONE, view(R.id.llPermission).getVisibility());
        // Five tabs appear once access is granted.
        assertEquals(5, this.<ViewGroup>view(R.id.tabs).getChildCount());
    }

    @Test
    public void searchIconOpensTheGenreSearchOnlyWithPermission() {
        start(false);
        view(R.id.ivRight).performClick();
        // Without permission the search icon only shows the toast.
        assertEquals("Storage permission is needed", getTextOfLatestToast());
        start(true);
        view(R.id.ivRight).performClick();
        // Builds SearchActivity from the intent the main screen started, since Robolectric records
        // that intent rather than launching it.
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        ((EditText) search.findViewById(R.id.etSearch)).setText("Pop");
        // Ten rows for "Pop", the LIMIT that SearchActivity passes.
        assertEquals(10, ((ListView) search.findViewById(R.id.list)).getCount());
        ((EditText) search.findViewById(R.id.etSearch)).setText("R");
        assertEquals("Rock (2);", items(search.findViewById(R.id.list)));
    }

    @Test
    public void tabsListTheStoreNarrowedBySearchAndGenresOpenTheirSongs() {
        start(true);
        assertEquals("Rain;Road;", items(list(0)));
        String genres = items(list(3));
        // Checks only both ends of the sorted genre list, each shown with its song count.
        assertTrue(genres, genres.startsWith("Jazz (1);Pop1 (1);") && genres.endsWith("Pop9 (1);Rock (2);"));
        this.<ViewPager>view(R.id.viewpager).setCurrentItem(3);
        // Tapping the last genre, Rock, replaces the list with its two songs.
        shadowOf(list(3)).performItemClick(list(3).getCount() - 1);
        assertEquals("Rain;Road;", items(list(3)));
        activity.onBackPressed();
        assertEquals(genres, items(list(3)));
        // The unfiltered cursor path must give the same genres as getGenres.
        assertEquals(GenreLoader.getGenres(activity).toString(),
                GenreLoader.getGenreForCursor(activity, GenreLoader.makeGenreCursor(activity, null, null)).toString());
        assertTrue(GenreLoader.getSongForGenre(activity, 2).isEmpty() && GenreLoader.getSongForGenre(activity, 0).isEmpty());
        this.<ToolbarApp>view(R.id.toolbarApp).visibleSearchView(true);
        this.<EditText>view(R.id.etSearch).setText("R");
        // Typing in the toolbar's search narrows the visible genre page by prefix.
        assertEquals("Rap;Rock;", items(list(3)));
        shadowOf(list(3)).performItemClick(1);
        activity.onBackPressed();
        // Back from a genre's songs restores the searched list, not the full one.
        assertEquals("Rap;Rock;", items(list(3)));
        this.<ViewPager>view(R.id.viewpager).setCurrentItem(0);
        // On the songs tab the same search field narrows titles, so "Ro" keeps only Road.
        this.<EditText>view(R.id.etSearch).setText("Ro");
        assertEquals("Road;", items(list(0)));
        activity.onBackPressed();
        assertEquals(View.GONE, view(R.id.etSearch).getVisibility());
        // One Back on the songs tab both hides the search field and finishes the activity.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void overflowMenuShufflesOpensTheEqualizerAndSetsTheSleepTimer() {
        // Registers 60-second media for sources a and b so the shadow player can prepare them.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("a"), new ShadowMediaPlayer.MediaInfo(60000, 0));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("b"), new ShadowMediaPlayer.MediaInfo(60000, 0));
        start(true);
        menu(R.id.action_shuffle);
        idle(Duration.ofMillis(80));
        // MusicPlayer has no accessor for its player, so the static field is read by reflection.
        MediaPlayer player = ReflectionHelpers.getStaticField(MusicPlayer.class, "player");
        String first = shadowOf(player).getDataSource().toString();
        // Past the first 60-second track, the completion listener has moved to another source and
        // playback goes on.
        idle(Duration.ofSeconds(61));
        assertTrue(player.isPlaying());
        assertNotEquals(first, shadowOf(player).getDataSource().toString());

        menu(R.id.action_equalizer);
        // No activity handles the effects action yet, so only the toast appears.
        assertEquals("No equalizer found", getTextOfLatestToast());
        ResolveInfo panel = new ResolveInfo();
        panel.activityInfo = new ActivityInfo();
        panel.activityInfo.packageName = panel.activityInfo.name = "effects";
        // Registers a handler for the action so the equalizer intent can now be started.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(ACTION_DISPLAY_AUDIO_EFFECT_CONTROL_PANEL), panel);
        menu(R.id.action_equalizer);
        assertEquals(ACTION_DISPLAY_AUDIO_EFFECT_CONTROL_PANEL, shadowOf(activity).getNextStartedActivity().getAction());

        Calendar time = Calendar.getInstance();
        time.add(Calendar.MINUTE, -90);
        // A time 90 minutes in the past is taken as tomorrow: 24 × 60 − 90 = 1350 minutes; moving
        // 180 minutes on lands 90 minutes ahead.
        fragment.onTimeSet(null, time.get(Calendar.HOUR_OF_DAY), time.get(Calendar.MINUTE), 0);
        assertEquals("Sleep timer set for: 1350 mins", getTextOfLatestToast());
        time.add(Calendar.MINUTE, 180);
        fragment.onTimeSet(null, time.get(Calendar.HOUR_OF_DAY), time.get(Calendar.MINUTE), 0);
        assertEquals("Sleep timer set for: 90 mins", getTextOfLatestToast());
        menu(R.id.action_sleep);
        idle(Duration.ZERO);
        // Confirms the picker at its current time, giving a zero-minute timer.
        activity.getFragmentManager().findFragmentByTag("").getView()
                .findViewById(com.wdullaer.materialdatetimepicker.R.id.ok).performClick();
        assertEquals("Sleep timer set for: 0 mins", getTextOfLatestToast());
        // The stop is posted rather than run at once, so playback continues until the looper
        // idles.
        assertTrue(player.isPlaying());
        idle(Duration.ZERO);
        // Once run, the stop task has released the player and cleared the field.
        assertNull(ReflectionHelpers.getStaticField(MusicPlayer.class, "player"));
    }
}
