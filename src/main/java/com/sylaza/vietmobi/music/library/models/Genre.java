/*
 * Immutable genre row; list adapters display its text form.
 */
package com.sylaza.vietmobi.music.library.models;

public class Genre {
    public final long id;
    public final String name;
    public final int songCount;

    public Genre(long id, String name) {
        this(id, name, 0);
    }

    public Genre(long id, String name, int songCount) {
        this.id = id;
        this.name = name;
        this.songCount = songCount;
    }

    /**
     * The count shows only when positive: a genre Rock with 2 songs reads "Rock (2)", and the
     * two-argument constructor's 0 gives just "Rock".
     */
    @Override
    public String toString() {
        return songCount > 0 ? name + " (" + songCount + ")" : name;
    }
}
