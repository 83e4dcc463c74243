/*
 * Stand-in for the device's media database: MediaStore's audio tables in SQLite, filled from the file
 * that the property media.sql names, else stubs/media.sql.
 */
package com.sylaza.vietmobi.music.stubs;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

public class MediaStoreProvider extends ContentProvider {
    private static final String SCHEMA = "CREATE TABLE media(_id INTEGER PRIMARY KEY, title, artist, album, duration,"
            + " _data, _display_name, year, date_added, album_id, artist_id, track, is_music DEFAULT 1);"
            + "CREATE TABLE genres(_id INTEGER PRIMARY KEY, name);"
            + "CREATE TABLE genres_map(audio_id INTEGER, genre_id INTEGER);"
            + "CREATE VIEW members AS SELECT media.*, genre_id FROM media JOIN genres_map ON media._id = audio_id;"
            + "CREATE TABLE albums(album); CREATE TABLE artists(artist); CREATE TABLE playlists(name);";
    private final SQLiteDatabase db = SQLiteDatabase.create(null);

    @Override
    public boolean onCreate() {
        try {
            String sql = SCHEMA + Files.readString(Paths.get(System.getProperty("media.sql", "stubs/media.sql")));
            for (String statement : sql.split(";")) {
                if (!statement.isBlank()) {
                    db.execSQL(statement);
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        List<String> path = uri.getPathSegments();
        String table = path.get(2);
        if (path.size() > 4) {
            table = "members";
            selection = DatabaseUtils.concatenateWhere(selection, "genre_id = ?");
            selectionArgs = DatabaseUtils.appendSelectionArgs(selectionArgs, new String[]{path.get(3)});
        }
        return db.query(table, projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        // This stub returns null for every URI, whereas the platform's media provider reports a
        // MIME type for its audio URIs.
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Writes always throw here, whereas the platform's media provider supports inserting,
        // updating and deleting media rows.
        throw new UnsupportedOperationException();
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }
}
