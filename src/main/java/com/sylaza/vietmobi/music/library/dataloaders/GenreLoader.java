/*
 * Reads audio genres and their songs from the MediaStore external volume through the content
 * resolver and turns the rows into Genre and Song models. makeGenreCursor runs the genre query
 * that the search methods feed into one of two getGenreForCursor overloads: the one-argument form
 * maps every row, while the Context form runs one extra query per genre on its members URI to
 * count songs. getGenres follows the same per-genre counting path over all genres, and
 * getSongForGenre reads the members of a single genre. Each method closes the cursors it reads,
 * including any cursor passed in.
 */
package com.sylaza.vietmobi.music.library.dataloaders;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.provider.MediaStore.Audio.AudioColumns;

import com.sylaza.vietmobi.music.library.models.Genre;
import com.sylaza.vietmobi.music.library.models.Song;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class GenreLoader {
    /**
     * Columns read from the genres table; getGenreForCursor looks them up by name, so both must
     * stay in this projection.
     */
    public static final String[] genreProjection = new String[]{BaseColumns._ID,
            MediaStore.Audio.Genres.NAME,};
    /**
     * Columns requested from a genre's members URI; getSongForGenre reads them by name when it
     * builds each Song.
     */
    public static final String[] songProjection = new String[]{AudioColumns.TITLE,
            BaseColumns._ID, AudioColumns.ARTIST,
            MediaStore.Audio.Media.ALBUM, MediaStore.Audio.Media.DURATION,
            MediaStore.Audio.Media.DATA,
            MediaStore.Audio.Media.DISPLAY_NAME, MediaStore.Audio.Media.YEAR, MediaStore.Audio.Media.DATE_ADDED,
            MediaStore.Audio.Media.ALBUM_ID, MediaStore.Audio.Media.ARTIST_ID, MediaStore.Audio.Media.TRACK,};

    /**
     * Prefix search: the query "ro" becomes the argument "ro%" for "name LIKE ?", so a genre such
     * as "Rock" matches. Every matching genre is returned with no song count, empty ones included.
     */
    public static List<Genre> searchGenres(Context context, String query) {
        Cursor cursor = makeGenreCursor(context, "name LIKE ?", new String[]{query + "%"});
        return getGenreForCursor(cursor);
    }

    /**
     * Uses the counting overload, so only genres with at least one song are kept before the limit
     * is applied. With limit 3 and five matches the first three in sort order come back as a
     * subList view; with two matches both are returned.
     */
    public static List<Genre> searchGenres(Context context, String query, int limit) {
        Cursor cursor = makeGenreCursor(context, "name LIKE ?", new String[]{query + "%"});
        ArrayList<Genre> genres = getGenreForCursor(context, cursor);
        return genres.size() >= limit ? genres.subList(0, limit) : genres;
    }

    /**
     * Maps each row to a Genre of id and name, then closes the cursor, so the caller must not use
     * it afterwards.
     */
    public static ArrayList<Genre> getGenreForCursor(Cursor cursor) {
        ArrayList<Genre> genres = new ArrayList<>();
        for (int i = 0; i < cursor.getCount(); i++) {
            cursor.moveToPosition(i);
            int id = cursor.getInt(cursor.getColumnIndex(BaseColumns._ID));
            genres.add(new Genre(id, cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Genres.NAME))));
        }
        cursor.close();
        return genres;
    }

    /**
     * For each genre row, queries Genres.Members for that id and keeps the genre only when the
     * member count is above zero, storing that count. This costs one query per genre row. Both the
     * member cursors and the passed cursor are closed here.
     */
    public static ArrayList<Genre> getGenreForCursor(Context context, Cursor genreCursor) {
        ArrayList<Genre> genres = new ArrayList<>();
        for (int i = 0; i < genreCursor.getCount(); i++) {
            genreCursor.moveToPosition(i);
            long genreId = genreCursor.getInt(genreCursor.getColumnIndex(MediaStore.Audio.Genres._ID));
            Uri uri = MediaStore.Audio.Genres.Members.getContentUri("external", genreId);
            String[] projection = new String[]{MediaStore.Audio.Media.DISPLAY_NAME, MediaStore.Audio.Media.ALBUM_ID};
            Cursor cursor = context.getContentResolver().query(uri, projection, null, null, MediaStore.Audio.Media.DISPLAY_NAME);
            // only genres that contain at least one song are listed
            if (cursor.getCount() > 0) {
                genres.add(new Genre(genreId, genreCursor.getString(genreCursor.getColumnIndex(MediaStore.Audio.Genres.NAME)), cursor.getCount()));
            }
            cursor.close();
        }
        genreCursor.close();
        return genres;
    }

    /**
     * Queries all genres on the external volume in the provider's default genre order; selection
     * and selectionArgs narrow the rows and may both be null.
     */
    public static Cursor makeGenreCursor(final Context context, String selection, String[] selectionArgs) {
        return context.getContentResolver().query(MediaStore.Audio.Genres.EXTERNAL_CONTENT_URI, genreProjection, selection, selectionArgs, MediaStore.Audio.Genres.DEFAULT_SORT_ORDER);
    }

    /**
     * Same counting walk as getGenreForCursor(Context, Cursor), but it runs its own query and
     * returns an empty list when the resolver gives back a null cursor.
     */
    public static ArrayList<Genre> getGenres(Context context) {
        ArrayList<Genre> genres = new ArrayList<>();
        Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Genres.EXTERNAL_CONTENT_URI, genreProjection, null, null, MediaStore.Audio.Genres.DEFAULT_SORT_ORDER);
        if (cursor == null) {
            return genres;
        }
        for (int i = 0; i < cursor.getCount(); i++) {
            cursor.moveToPosition(i);
            long genreId = cursor.getInt(cursor.getColumnIndex(BaseColumns._ID));
            Uri uri = MediaStore.Audio.Genres.Members.getContentUri("external", genreId);
            String[] projection = new String[]{MediaStore.Audio.Media.DISPLAY_NAME, MediaStore.Audio.Media.ALBUM_ID};
            Cursor memberCursor = context.getContentResolver().query(uri, projection, null, null, MediaStore.Audio.Media.DISPLAY_NAME);
            if (memberCursor.getCount() > 0) {
                genres.add(new Genre(genreId, cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Genres.NAME)), memberCursor.getCount()));
            }
            memberCursor.close();
        }
        cursor.close();
        return genres;
    }

    /**
     * Returns the songs of one genre in the provider's row order; a genreID of zero or less skips
     * the query and yields an empty list.
     */
    public static ArrayList<Song> getSongForGenre(Context context, long genreID) {
        ArrayList<Song> songs = new ArrayList<>();
        Cursor cursor;
        if (genreID > 0) {
            Uri uri = MediaStore.Audio.Genres.Members.getContentUri("external", genreID);
            cursor = context.getContentResolver().query(uri, songProjection, null, null, null);
            if ((cursor != null) && (cursor.getCount() > 0)) {
                Set<Long> albumIds = new LinkedHashSet<>();
                for (int i = 0; i < cursor.getCount(); i++) {
                    cursor.moveToPosition(i);
                    long albumId = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM_ID));
                    if (albumIds.size() < 4) {
                        albumIds.add(albumId);
                    }
                    // Song arguments follow the constructor's order: title, id, artist, album,
                    // duration, data path, year, date added, album id, artist id.
                    songs.add(new Song(cursor.getString(cursor.getColumnIndex(AudioColumns.TITLE)), cursor.getLong(cursor.getColumnIndex(BaseColumns._ID)),
                            cursor.getString(cursor.getColumnIndex(AudioColumns.ARTIST)),
                            cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM)),
                            cursor.getInt(cursor.getColumnIndex(MediaStore.Audio.Media.DURATION)),
                            cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA)),
                            cursor.getInt(cursor.getColumnIndex(MediaStore.Audio.Media.YEAR)),
                            cursor.getInt(cursor.getColumnIndex(MediaStore.Audio.Media.DATE_ADDED)),
                            cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID)),
                            cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST_ID))));
                }
            }
            if (cursor != null) cursor.close();
        }
        return songs;
    }
}
