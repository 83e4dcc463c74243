-- Stand-in for a device's music.
INSERT INTO media(_id, title, artist, album, _data, album_id, artist_id) VALUES
    (1, 'Blue Train', 'John Coltrane', 'Blue Train', '/sdcard/Music/blue_train.mp3', 1, 1),
    (2, 'Naima', 'John Coltrane', 'Giant Steps', '/sdcard/Music/naima.mp3', 2, 1),
    (3, 'Paranoid', 'Black Sabbath', 'Paranoid', '/sdcard/Music/paranoid.mp3', 3, 2);
INSERT INTO media(_id, title, _data, is_music) VALUES (4, 'Voice memo', '/sdcard/memo.m4a', 0);
INSERT INTO albums VALUES (1, 'Blue Train'), (2, 'Giant Steps'), (3, 'Paranoid');
INSERT INTO artists VALUES (1, 'John Coltrane'), (2, 'Black Sabbath');
INSERT INTO genres VALUES (1, 'Jazz'), (2, 'Rock'), (3, 'Classical');
INSERT INTO genres_map VALUES (1, 1), (2, 1), (3, 2);
INSERT INTO playlists VALUES (1, 'Favourites');
