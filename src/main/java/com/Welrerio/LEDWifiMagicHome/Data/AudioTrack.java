/*
 * Plain mutable holder for one audio file's metadata, filled in by AudioLibrary.loadTracks, plus a
 * selection flag that callers toggle. size, album and displayName have setters but no getters, so
 * this class lets them be written but not read back.
 */
package com.Welrerio.LEDWifiMagicHome.Data;

public final class AudioTrack {
    private long size;
    private String album;
    private String artist;
    private long duration;
    private String title;
    private String path;
    private String displayName;
    private int status = 0;
    /**
     * Package-private, so same-package code can read or write it directly as well as through
     * isSelected and setSelected.
     */
    boolean selected = false;

    public final void setSize(long size) {
        this.size = size;
    }

    public final void setAlbum(String album) {
        this.album = album;
    }

    public final String getArtist() {
        return this.artist;
    }

    public final void setArtist(String artist) {
        this.artist = artist;
    }

    /**
     * Holds the MediaStore "duration" value unchanged, which MediaStore gives in milliseconds.
     */
    public final long getDuration() {
        return this.duration;
    }

    public final void setDuration(long duration) {
        this.duration = duration;
    }

    public final String getTitle() {
        return this.title;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final String getPath() {
        return this.path;
    }

    public final void setPath(String path) {
        this.path = path;
    }

    public final void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public final boolean isSelected() {
        return this.selected;
    }

    public final void setSelected(boolean selected) {
        this.selected = selected;
    }
}
