// Stand-in for ExoPlayer 2.8 (com.google.android.exoplayer2): a playback failure and where it
// came from.
package com.google.android.exoplayer2;

public final class ExoPlaybackException extends Exception {

    /** The media could not be loaded or read. */
    public static final int TYPE_SOURCE = 0;
    /** The media could not be decoded or played out. */
    public static final int TYPE_RENDERER = 1;
    /** Anything else. */
    public static final int TYPE_UNEXPECTED = 2;

    public final int type;

    ExoPlaybackException(int type, String message, Throwable cause) {
        super(message, cause);
        this.type = type;
    }
}
