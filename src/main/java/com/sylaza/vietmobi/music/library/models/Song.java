/*
 * Song row whose text form, its title, is what list adapters display.
 */
package com.sylaza.vietmobi.music.library.models;

public class Song {
    public final String title;

    public Song(String title, long id, String artistName, String albumName, int duration, String path, int year,
                int dateAdded, long albumId, long artistId) {
        this.title = title;
    }

    @Override
    public String toString() {
        return title;
    }
}
