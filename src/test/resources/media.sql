INSERT INTO media(_id, title, _data, is_music) VALUES (1, 'Rain', 'a', 1), (2, 'Road', 'b', 1), (3, 'Memo', 'c', 0);
INSERT INTO genres VALUES (1, 'Rock'), (2, 'Rap'), (3, 'Jazz');
INSERT INTO genres_map VALUES (1, 1), (2, 1), (1, 3);
INSERT INTO genres WITH RECURSIVE n(i) AS (SELECT 1 UNION ALL SELECT i + 1 FROM n WHERE i < 11) SELECT 10 + i, 'Pop' || i FROM n;
INSERT INTO genres_map SELECT 1, _id FROM genres WHERE _id > 10;
