package com.renrilio.imkit.session.audio;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.MediaPlayer;

import java.io.IOException;

/**
 * 语音消息播放控制。In earphone mode audio plays through the earpiece (voice call stream),
 * otherwise through the speaker (music stream).
 */
public class MessageAudioControl {

    private static MessageAudioControl instance;

    private boolean earPhoneModeEnable = false;

    private MediaPlayer player;

    private MessageAudioControl() {
    }

    public static synchronized MessageAudioControl getInstance(Context context) {
        if (instance == null) {
            instance = new MessageAudioControl();
        }
        return instance;
    }

    public void setEarPhoneModeEnable(boolean enable) {
        earPhoneModeEnable = enable;
    }

    public boolean isEarPhoneModeEnable() {
        return earPhoneModeEnable;
    }

    /**
     * Plays the audio file from the start, stopping what is playing; the output follows the
     * earphone mode set now.
     */
    public void startPlayAudio(String path) throws IOException {
        stopAudio();
        player = new MediaPlayer();
        player.setAudioAttributes(new AudioAttributes.Builder()
                .setUsage(earPhoneModeEnable ? AudioAttributes.USAGE_VOICE_COMMUNICATION : AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                .build());
        player.setDataSource(path);
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                stopAudio();
            }
        });
        player.prepare();
        player.start();
    }

    public void stopAudio() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    public boolean isPlayingAudio() {
        return player != null && player.isPlaying();
    }
}
