/*
 * Entry activity; the permission helper is set up before the fragment is added, so it can be
 * queried from the start.
 */
package com.sylaza.vietmobi.music.library.activities;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.sylaza.vietmobi.music.library.fragments.MainFragment;
import com.sylaza.vietmobi.music.library.permissions.Nammu;

/** Shows MainFragment and hands it Back and permission answers. */
public class MainActivity extends FragmentActivity {
    private final MainFragment mainFragment = new MainFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Nammu keeps this context in a static field, so it gets the application context rather
        // than the activity.
        Nammu.init(getApplicationContext());
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, mainFragment).commit();
    }

    @Override
    public void onBackPressed() {
        // super is not called, so whether Back finishes the activity is up to the fragment, with
        // BaseFragment's default finishing it.
        mainFragment.onBackPressed();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Nammu ignores request codes other than its own.
        Nammu.onRequestPermissionsResult(requestCode, grantResults);
    }
}
