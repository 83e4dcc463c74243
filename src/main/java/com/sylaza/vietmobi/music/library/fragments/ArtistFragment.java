/*
 * Lists artist names from MediaStore's artists table, sorted by name and narrowed by the search
 * prefix.
 */
package com.sylaza.vietmobi.music.library.fragments;

import android.provider.MediaStore;

public class ArtistFragment extends MediaListFragment {
    public ArtistFragment() {
        super(MediaStore.Audio.Artists.EXTERNAL_CONTENT_URI, MediaStore.Audio.Artists.ARTIST, null);
    }

    public static ArtistFragment newInstance() {
        return new ArtistFragment();
    }
}
