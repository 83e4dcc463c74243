package com.sylaza.vietmobi.music.library.dataloaders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.sylaza.vietmobi.music.stubs.MediaStoreProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GenreLoaderTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
    }

    @Test
    public void listsGenresWithSongsAndTheirCounts() {
        String genres = GenreLoader.getGenres(context).toString();
        assertTrue(genres, genres.startsWith("[Jazz (1), Pop1 (1),") && genres.endsWith("Pop9 (1), Rock (2)]"));
        assertEquals(genres, GenreLoader.getGenreForCursor(context, GenreLoader.makeGenreCursor(context, null, null)).toString());
    }

    @Test
    public void searchesByPrefix() {
        assertEquals("[Rap, Rock]", GenreLoader.searchGenres(context, "R").toString());
        assertEquals("[Rock (2)]", GenreLoader.searchGenres(context, "R", 5).toString());
        assertEquals("[Pop1 (1), Pop10 (1)]", GenreLoader.searchGenres(context, "Pop", 2).toString());
    }

    @Test
    public void listsTheSongsOfAGenre() {
        assertEquals("[Rain, Road]", GenreLoader.getSongForGenre(context, 1).toString());
        assertTrue(GenreLoader.getSongForGenre(context, 2).isEmpty());
        assertTrue(GenreLoader.getSongForGenre(context, 0).isEmpty());
    }
}
