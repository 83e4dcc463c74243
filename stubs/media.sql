-- Stand-in for a device's music.
INSERT INTO media(_id, title, artist, album, _data) VALUES
    (1, 'Blue Train', 'John Coltrane', 'Blue Train', '/sdcard/Music/1.mp3'),
    (2, 'Naima', 'John Coltrane', 'Giant Steps', '/sdcard/Music/2.mp3'),
    (3, 'Paranoid', 'Black Sabbath', 'Paranoid', '/sdcard/Music/3.mp3');
INSERT INTO albums VALUES ('Blue Train'), ('Giant Steps'), ('Paranoid');
INSERT INTO artists VALUES ('John Coltrane'), ('Black Sabbath');
INSERT INTO genres VALUES (1, 'Jazz'), (2, 'Rock'), (3, 'Classical');
INSERT INTO genres_map VALUES (1, 1), (2, 1), (3, 2);
INSERT INTO playlists VALUES ('Favourites');
