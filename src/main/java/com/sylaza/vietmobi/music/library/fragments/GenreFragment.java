/*
 * Genre tab with two levels: a genre list from GenreLoader (all genres for empty text, else the
 * search results), then a tapped genre's songs. Back returns from the songs to the last genre
 * list, keeping any search narrowing.
 */
package com.sylaza.vietmobi.music.library.fragments;

import com.sylaza.vietmobi.music.library.dataloaders.GenreLoader;
import com.sylaza.vietmobi.music.library.models.Genre;

import java.util.List;

public class GenreFragment extends MediaListFragment {
    private List<Genre> genres;
    private boolean showingSongs;

    public GenreFragment() {
        // No table is given because setTextChange is overridden, so the base class's query never
        // runs for this tab.
        super(null, null, null);
    }

    public static GenreFragment newInstance() {
        return new GenreFragment();
    }

    @Override
    public void initView() {
        binding.list.setOnItemClickListener((parent, view, position, id) -> {
            if (!showingSongs) {
                // Taps made while songs are shown are ignored, since positions would no longer
                // index genres.
                showingSongs = true;
                show(GenreLoader.getSongForGenre(getContext(), genres.get(position).id));
            }
        });
    }

    @Override
    public void setTextChange(String text) {
        genres = text.isEmpty() ? GenreLoader.getGenres(getContext()) : GenreLoader.searchGenres(getContext(), text);
        showingSongs = false;
        show(genres);
    }

    @Override
    public void onBackPressed() {
        if (showingSongs) {
            showingSongs = false;
            show(genres);
        } else {
            super.onBackPressed();
        }
    }
}
