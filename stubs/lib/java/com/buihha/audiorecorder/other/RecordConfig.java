package com.buihha.audiorecorder.other;

import android.media.AudioFormat;

/**
 * Stand-in for the MP3 recorder library's RecordConfig: how Mp3Recorder records (16 kHz, mono,
 * 16-bit PCM).
 */
public class RecordConfig {

    private int sampleRate = 16000;
    private int channelConfig = AudioFormat.CHANNEL_IN_MONO;
    private int audioFormat = AudioFormat.ENCODING_PCM_16BIT;

    public int getSampleRate() {
        return sampleRate;
    }

    public int getChannelConfig() {
        return channelConfig;
    }

    public int getAudioFormat() {
        return audioFormat;
    }
}
