/*
 * Lists album names from MediaStore's albums table, sorted by name and narrowed by the search
 * prefix.
 */
package com.sylaza.vietmobi.music.library.fragments;

import android.provider.MediaStore;

public class AlbumFragment extends MediaListFragment {
    public AlbumFragment() {
        super(MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI, MediaStore.Audio.Albums.ALBUM, null);
    }

    public static AlbumFragment newInstance() {
        return new AlbumFragment();
    }
}
