/*
 * Lists playlist names from MediaStore's playlists table, sorted by name and narrowed to those
 * starting with the search text.
 */
package com.sylaza.vietmobi.music.library.fragments;

import android.provider.MediaStore;

public class PlayListNewsFragment extends MediaListFragment {
    public PlayListNewsFragment() {
        super(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI, MediaStore.Audio.Playlists.NAME, null);
    }

    public static PlayListNewsFragment newInstance() {
        return new PlayListNewsFragment();
    }
}
