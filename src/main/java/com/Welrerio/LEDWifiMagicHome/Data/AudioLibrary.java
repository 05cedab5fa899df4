/*
 * Reads the device's external audio media through the ContentResolver and turns each row into an
 * AudioTrack. Rows are sorted by the MediaStore "title" column. Each call builds and returns a new
 * list.
 */
package com.Welrerio.LEDWifiMagicHome.Data;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;

public final class AudioLibrary {
    public static ArrayList<AudioTrack> tracks = new ArrayList();

    /**
     * Returns an empty list when there is no resolver or the query gives no cursor. Otherwise it
     * returns one AudioTrack per row, in cursor order.
     */
    public static ArrayList<AudioTrack> loadTracks(Context context) {
        ArrayList<AudioTrack> list = new ArrayList();

        ContentResolver contentResolver = context.getContentResolver();
        // A null projection selects every column, which the getColumnIndex lookups below rely on.
        Cursor cursor = contentResolver != null ? contentResolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, null, null, "title") : null;
        if (cursor != null) {
            int count = cursor.getCount();
            for (int i = 0; i < count; i++) {
                cursor.moveToPosition(i);
                AudioTrack audioTrack = new AudioTrack();
                String displayName = cursor.getString(cursor.getColumnIndex("title"));
                String artist = cursor.getString(cursor.getColumnIndex("artist"));
                // MediaStore reports a missing artist as the literal "<unknown>", so it is swapped
                // for a readable label.
                if ("<unknown>".equals(artist)) {
                    artist = "Unknown Artist";
                }
                String album = cursor.getString(cursor.getColumnIndex("album"));
                long size = cursor.getLong(cursor.getColumnIndex("_size"));
                long duration = cursor.getLong(cursor.getColumnIndex("duration"));
                String path = cursor.getString(cursor.getColumnIndex("_data"));
                // The track's title comes from the file's display name, while displayName holds
                // the media "title" column, so the setters below receive these two columns
                // crosswise to their names.
                String title = cursor.getString(cursor.getColumnIndex("_display_name"));
                // strip the file extension
                if (title != null && title.length() > 0) {
                    // 46 is the '.' character code, and lastIndexOf cuts at the last dot:
                    // "song.live.mp3" becomes "song.live". A name with no dot gives -1 and is kept
                    // whole.
                    int dot = title.lastIndexOf(46);
                    if (dot >= 0 && dot < title.length()) {
                        title = title.substring(0, dot);
                    }
                }
                audioTrack.setDisplayName(displayName);
                audioTrack.setArtist(artist);
                audioTrack.setAlbum(album);
                audioTrack.setSize(size);
                audioTrack.setDuration(duration);
                audioTrack.setPath(path);
                audioTrack.setTitle(title);
                list.add(audioTrack);
            }
            cursor.close();
        }
        return list;
    }
}
