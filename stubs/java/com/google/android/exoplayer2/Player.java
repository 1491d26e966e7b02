// Stand-in for ExoPlayer 2.8 (com.google.android.exoplayer2): player states and listeners.
package com.google.android.exoplayer2;

public interface Player {

    /** Nothing to play: not prepared, stopped, or failed. */
    int STATE_IDLE = 1;
    /** Preparing; can't play yet. */
    int STATE_BUFFERING = 2;
    /** Can play at once (plays while playWhenReady is true). */
    int STATE_READY = 3;
    /** Played to the end. */
    int STATE_ENDED = 4;

    interface EventListener {

        void onPlayerStateChanged(boolean playWhenReady, int playbackState);

        void onPlayerError(ExoPlaybackException error);
    }

    /** An EventListener that ignores every event its subclass does not override. */
    abstract class DefaultEventListener implements EventListener {

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        }

        @Override
        public void onPlayerError(ExoPlaybackException error) {
        }
    }
}
