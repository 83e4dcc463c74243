/*
 * Lists the titles of audio rows flagged as music, sorted by title and narrowed by the search
 * prefix.
 */
package com.sylaza.vietmobi.music.library.fragments;

import android.provider.MediaStore;

public class SongsFragment extends MediaListFragment {
    public SongsFragment() {
        super(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, MediaStore.Audio.Media.TITLE,
                MediaStore.Audio.Media.IS_MUSIC + " != 0");
    }
}
