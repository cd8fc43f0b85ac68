package com.buihha.audiorecorder;

import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;

import com.buihha.audiorecorder.other.RecordConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Stand-in for the MP3 recorder library's Mp3Recorder, without the MP3 encoder: it records from
 * the microphone with Android's AudioRecord on a background thread and writes the raw 16-bit PCM
 * into dir/name. The listener hears onStart, onRecording (sample rate and level in dB) for each
 * buffer, onStop and onError, all on the main thread.
 */
public class Mp3Recorder {

    public interface OnRecordListener {
        void onStart();

        void onStop();

        void onError();

        void onRecording(int sample, double db);
    }

    private final RecordConfig config;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnRecordListener listener;
    private volatile boolean recording;
    private Thread thread;

    public Mp3Recorder(RecordConfig config) {
        this.config = config;
    }

    public void setOnRecordListener(OnRecordListener listener) {
        this.listener = listener;
    }

    public boolean isRecording() {
        return recording;
    }

    /**
     * Opens dir/name (an IOException if it can't be created) and starts recording into it.
     */
    public void startRecording(String dir, String name) throws IOException {
        if (recording) {
            return;
        }
        FileOutputStream out = new FileOutputStream(new File(dir, name));
        int rate = config.getSampleRate();
        int size = Math.max(AudioRecord.getMinBufferSize(rate, config.getChannelConfig(), config.getAudioFormat()), rate / 10);
        AudioRecord record = null;
        try {
            record = new AudioRecord(MediaRecorder.AudioSource.MIC, rate, config.getChannelConfig(), config.getAudioFormat(), size);
            if (record.getState() != AudioRecord.STATE_INITIALIZED) {
                throw new IllegalStateException("AudioRecord not initialized");
            }
            record.startRecording();
        } catch (RuntimeException e) {
            if (record != null) {
                record.release();
            }
            out.close();
            post(() -> listener.onError());
            return;
        }
        recording = true;
        post(() -> listener.onStart());
        AudioRecord audio = record;
        thread = new Thread(() -> record(audio, out, size), "Mp3Recorder");
        thread.start();
    }

    /**
     * Stops and waits until the file is complete.
     */
    public void stopRecording() {
        if (!recording) {
            return;
        }
        recording = false;
        try {
            thread.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        post(() -> listener.onStop());
    }

    private void record(AudioRecord audio, FileOutputStream out, int size) {
        int rate = config.getSampleRate();
        byte[] buffer = new byte[size];
        long start = System.nanoTime();
        long written = 0;
        try {
            while (recording) {
                int read = audio.read(buffer, 0, buffer.length);
                if (read < 0) {
                    throw new IOException("AudioRecord read " + read);
                }
                out.write(buffer, 0, read);
                written += read;
                double sum = 0;
                for (int i = 0; i + 1 < read; i += 2) {
                    short s = (short) ((buffer[i] & 0xff) | (buffer[i + 1] << 8));
                    sum += s * s;
                }
                double rms = read < 2 ? 0 : Math.sqrt(sum / (read / 2));
                double db = rms > 1 ? 20 * Math.log10(rms) : 0;
                post(() -> listener.onRecording(rate, db));
                // Keeps to real time where read does not wait for the microphone.
                long ahead = written * 1000 / (rate * 2L) - (System.nanoTime() - start) / 1000000;
                if (ahead > 0) {
                    Thread.sleep(ahead);
                }
            }
        } catch (IOException | InterruptedException e) {
            recording = false;
            post(() -> listener.onError());
        } finally {
            audio.stop();
            audio.release();
            try {
                out.close();
            } catch (IOException ignored) {
            }
        }
    }

    private void post(Runnable call) {
        if (listener != null) {
            handler.post(call);
        }
    }
}
