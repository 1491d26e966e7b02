// Stand-in for ExoPlayer 2.8 (com.google.android.exoplayer2): a player handed on to
// android.media.MediaPlayer, with ExoPlayer's states (IDLE, BUFFERING while preparing, READY,
// ENDED) and playWhenReady (plays whenever READY and true). Listeners are called on the thread
// that created the player.
package com.google.android.exoplayer2;

import android.content.Context;
import android.media.MediaPlayer;

import com.google.android.exoplayer2.source.MediaSource;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SimpleExoPlayer implements Player {

    /** ExoPlayer's "unknown time". */
    private static final long TIME_UNSET = Long.MIN_VALUE + 1;

    private final Context mContext;
    private final List<EventListener> mListeners = new ArrayList<>();
    private MediaPlayer mMediaPlayer;
    private int mState = STATE_IDLE;
    private boolean mPlayWhenReady;
    private boolean mPrepared;
    private long mPendingSeekMs;

    SimpleExoPlayer(Context context) {
        mContext = context;
    }

    public void addListener(EventListener listener) {
        mListeners.add(listener);
    }

    public void removeListener(EventListener listener) {
        mListeners.remove(listener);
    }

    /** Starts loading the media; READY follows once it can play. */
    public void prepare(MediaSource mediaSource) {
        releasePlayer();
        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mPrepared = true;
                if (mPendingSeekMs > 0) {
                    mp.seekTo((int) mPendingSeekMs);
                }
                if (mPlayWhenReady) {
                    mp.start();
                }
                setState(STATE_READY);
            }
        });
        mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                setState(STATE_ENDED);
            }
        });
        mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                int type = what == MediaPlayer.MEDIA_ERROR_SERVER_DIED
                        ? ExoPlaybackException.TYPE_RENDERER : ExoPlaybackException.TYPE_SOURCE;
                fail(new ExoPlaybackException(type, "MediaPlayer error " + what + "/" + extra, null));
                return true;
            }
        });
        Map<String, String> headers = new HashMap<>();
        if (mediaSource.getUserAgent() != null) {
            headers.put("User-Agent", mediaSource.getUserAgent());
        }
        try {
            mMediaPlayer.setDataSource(mContext, mediaSource.getUri(), headers);
        } catch (IOException e) {
            fail(new ExoPlaybackException(ExoPlaybackException.TYPE_SOURCE, e.getMessage(), e));
            return;
        } catch (RuntimeException e) {
            fail(new ExoPlaybackException(ExoPlaybackException.TYPE_UNEXPECTED, e.getMessage(), e));
            return;
        }
        setState(STATE_BUFFERING);
        mMediaPlayer.prepareAsync();
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        if (mPlayWhenReady == playWhenReady) {
            return;
        }
        mPlayWhenReady = playWhenReady;
        if (mPrepared && mState == STATE_READY) {
            if (playWhenReady) {
                mMediaPlayer.start();
            } else {
                mMediaPlayer.pause();
            }
        }
        notifyState();
    }

    public boolean getPlayWhenReady() {
        return mPlayWhenReady;
    }

    /** Playing: READY with playWhenReady set. */
    public boolean isPlaying() {
        return mState == STATE_READY && mPlayWhenReady;
    }

    /** Moves to the position; a player that had ended is READY again there. */
    public void seekTo(long positionMs) {
        if (!mPrepared) {
            mPendingSeekMs = positionMs;
            return;
        }
        // Here a seek keeps the current state, or turns ENDED straight into READY; ExoPlayer
        // reports BUFFERING until the new position can play.
        mMediaPlayer.seekTo((int) positionMs);
        if (mState == STATE_ENDED) {
            if (mPlayWhenReady) {
                mMediaPlayer.start();
            }
            setState(STATE_READY);
        }
    }

    public long getCurrentPosition() {
        return mPrepared ? mMediaPlayer.getCurrentPosition() : mPendingSeekMs;
    }

    public long getContentDuration() {
        // MediaPlayer's duration is passed on unchanged, so an unknown length, as in a live
        // stream, comes back as -1 rather than ExoPlayer's unset time.
        return mPrepared ? mMediaPlayer.getDuration() : TIME_UNSET;
    }

    /** Stops playing and drops the media; prepare must run again. */
    public void stop() {
        releasePlayer();
        setState(STATE_IDLE);
    }

    public void release() {
        releasePlayer();
        mListeners.clear();
    }

    private void releasePlayer() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        mPrepared = false;
        mPendingSeekMs = 0;
    }

    private void fail(ExoPlaybackException error) {
        releasePlayer();
        mState = STATE_IDLE;
        for (EventListener listener : new ArrayList<>(mListeners)) {
            listener.onPlayerError(error);
        }
        notifyState();
    }

    private void setState(int state) {
        if (mState != state) {
            mState = state;
            notifyState();
        }
    }

    private void notifyState() {
        for (EventListener listener : new ArrayList<>(mListeners)) {
            listener.onPlayerStateChanged(mPlayWhenReady, mState);
        }
    }
}
