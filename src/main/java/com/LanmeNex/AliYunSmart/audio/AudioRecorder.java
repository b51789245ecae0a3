/*
 * Records the microphone on a background thread through a single shared instance that moves
 * through the Status states. Calls must go createDefaultAudio, then startRecord, then stopRecord.
 * The worker copies each chunk it reads to the .pcm file and to the listener, together with its
 * peak amplitude, until status leaves STATUS_START. stopRecord then waits for the worker, releases
 * the AudioRecord and writes a .wav file: a 44-byte header followed by a copy of the samples.
 * State changes happen under the instance lock, and status is volatile so the worker sees the
 * stop.
 */
package com.LanmeNex.AliYunSmart.audio;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 录音: records the microphone as 16 kHz mono 16-bit PCM. Each chunk goes to a
 * RecordStreamListener as it is read and into a .pcm file (FileUtil); stopping turns the file
 * into a .wav and reports its path.
 */
public class AudioRecorder {

    private static final String TAG = "AudioRecorder";
    private static final int AUDIO_SOURCE = MediaRecorder.AudioSource.MIC;
    /**
     * pcmToWav reuses SAMPLE_RATE but writes 1 channel and 16 bits itself, so changing the channel
     * or encoding here needs the header changed too.
     */
    private static final int SAMPLE_RATE = 16000;
    private static final int CHANNEL_CONFIG = AudioFormat.CHANNEL_IN_MONO;
    private static final int AUDIO_FORMAT = AudioFormat.ENCODING_PCM_16BIT;

    /**
     * 录音状态
     */
    public enum Status {
        //未开始
        STATUS_NO_READY,
        //预备
        STATUS_READY,
        //录音
        STATUS_START,
        //停止
        STATUS_STOP
    }

    private static AudioRecorder audioRecorder;

    private AudioRecord audioRecord;
    private int bufferSizeInBytes;
    private String fileName;
    private String pcmPath;
    /**
     * The worker polls this field without holding the lock; any value other than STATUS_START ends
     * its loop.
     */
    private volatile Status status = Status.STATUS_NO_READY;
    private Thread recordThread;

    private AudioRecorder() {
    }

    public static synchronized AudioRecorder getInstance() {
        if (audioRecorder == null) {
            audioRecorder = new AudioRecorder();
        }
        return audioRecorder;
    }

    public Status getStatus() {
        return status;
    }

    /**
     * Prepares a recording saved under fileName (no extension).
     */
    public synchronized void createDefaultAudio(String fileName) {
        // Ignored while recording, so the active AudioRecord and file name are never replaced
        // mid-recording.
        if (status == Status.STATUS_START) {
            return;
        }
        releaseRecord();
        int minSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, CHANNEL_CONFIG, AUDIO_FORMAT);
        // getMinBufferSize returns a negative error code for parameters the device does not
        // support. The fallback 16000 * 2 / 10 = 3200 bytes holds 100 ms of 16-bit mono audio.
        bufferSizeInBytes = minSize > 0 ? minSize : SAMPLE_RATE * 2 / 10;
        this.fileName = fileName;
        this.pcmPath = null;
        status = Status.STATUS_READY;
    }

    /**
     * Starts recording. callBack gets the .pcm path being written ("" when recording could not start).
     */
    public synchronized void startRecord(final RecordStreamListener listener, RecordCallBack callBack) {
        // A repeated call while recording reports the current pcm path and starts no second
        // thread. Any other wrong state, or a missing file name, reports "".
        if (status != Status.STATUS_READY || TextUtils.isEmpty(fileName)) {
            Log.e(TAG, "startRecord in status " + status);
            if (callBack != null) {
                callBack.callback(status == Status.STATUS_START ? pcmPath : "");
            }
            return;
        }
        try {
            audioRecord = new AudioRecord(AUDIO_SOURCE, SAMPLE_RATE, CHANNEL_CONFIG, AUDIO_FORMAT, bufferSizeInBytes);
            // A constructor that fails without throwing leaves the state uninitialized; throwing
            // here sends that case into the same cleanup as a thrown error.
            if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
                throw new IllegalStateException("AudioRecord not initialized");
            }
            audioRecord.startRecording();
        } catch (RuntimeException e) {
            // no microphone or no RECORD_AUDIO permission
            Log.e(TAG, "startRecord failed: " + e.getMessage());
            releaseRecord();
            // Back to STATUS_NO_READY, so createDefaultAudio must be called again before another
            // attempt.
            status = Status.STATUS_NO_READY;
            if (callBack != null) {
                callBack.callback("");
            }
            return;
        }
        try {
            pcmPath = FileUtil.getPcmFileAbsolutePath(fileName);
        } catch (RuntimeException e) {
            // no external storage: the stream still goes to the listener
            Log.e(TAG, "no pcm file: " + e.getMessage());
            pcmPath = null;
        }
        status = Status.STATUS_START;
        // Local copies give the worker its own AudioRecord and path, unaffected when stopRecord
        // later clears the fields.
        final AudioRecord record = audioRecord;
        final String path = pcmPath;
        recordThread = new Thread(new Runnable() {
            @Override
            public void run() {
                writeData(record, path, listener);
            }
        }, "AudioRecorder");
        recordThread.start();
        if (callBack != null) {
            callBack.callback(pcmPath == null ? "" : pcmPath);
        }
    }

    /**
     * Stops recording. callBack gets the .wav path ("" when nothing was recorded to a file).
     * Afterwards the status is STATUS_NO_READY again.
     */
    public void stopRecord(RecordCallBack callBack) {
        Thread thread;
        String path;
        synchronized (this) {
            // Not recording: any prepared AudioRecord is released, the state is reset and the
            // callback gets "", since no file was written.
            if (status != Status.STATUS_START) {
                releaseRecord();
                status = Status.STATUS_NO_READY;
                if (callBack != null) {
                    callBack.callback("");
                }
                return;
            }
            // STATUS_STOP ends the worker loop at its next check; the thread and path are read
            // inside the lock before it is left.
            status = Status.STATUS_STOP;
            thread = recordThread;
            path = pcmPath;
        }
        if (thread != null) {
            try {
                // The wait happens outside the lock so other synchronized calls are not blocked;
                // it gives the worker at most 2 seconds to leave its loop and close the pcm file.
                thread.join(2000);
            } catch (InterruptedException e) {
                // Restores the interrupt flag; the conversion below still runs.
                Thread.currentThread().interrupt();
            }
        }
        String wavPath = "";
        synchronized (this) {
            releaseRecord();
            recordThread = null;
            // path is null when no pcm file could be made at start, and then no wav is produced.
            if (path != null) {
                try {
                    wavPath = FileUtil.getWavFileAbsolutePath(fileName);
                    pcmToWav(path, wavPath);
                } catch (IOException | RuntimeException e) {
                    Log.e(TAG, "wav failed: " + e.getMessage());
                    wavPath = "";
                }
            }
            // Cleared so the next recording needs a fresh createDefaultAudio call with a file
            // name.
            fileName = null;
            pcmPath = null;
            status = Status.STATUS_NO_READY;
        }
        if (callBack != null) {
            callBack.callback(wavPath);
        }
    }

    private void writeData(AudioRecord record, String path, RecordStreamListener listener) {
        byte[] buffer = new byte[bufferSizeInBytes];
        OutputStream out = null;
        try {
            if (path != null) {
                out = new FileOutputStream(path);
            }
        } catch (IOException e) {
            Log.e(TAG, "pcm file: " + e.getMessage());
        }
        try {
            while (status == Status.STATUS_START) {
                int read = record.read(buffer, 0, buffer.length);
                // A read of 0 just retries. A negative error code ends the loop, and the finally
                // block still closes the file.
                if (read <= 0) {
                    if (read < 0) {
                        break;
                    }
                    continue;
                }
                // Each chunk is a fresh copy because buffer is overwritten by the next read, while
                // the copy is handed to the listener.
                byte[] chunk = new byte[read];
                System.arraycopy(buffer, 0, chunk, 0, read);
                if (out != null) {
                    try {
                        out.write(chunk);
                    } catch (IOException e) {
                        Log.e(TAG, "pcm write: " + e.getMessage());
                        try {
                            out.close();
                        } catch (IOException ignored) {
                        }
                        out = null;
                    }
                }
                if (listener != null) {
                    listener.recordOfByte(chunk, read, maxAmplitude(chunk));
                }
            }
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * Largest absolute sample value of 16-bit little-endian PCM.
     */
    private static int maxAmplitude(byte[] pcm) {
        int max = 0;
        for (int i = 0; i + 1 < pcm.length; i += 2) {
            // The low byte is masked and the high byte shifted, then the sum is cast to short to
            // restore the sign. Bytes 0x00, 0x80 give -32768, so max becomes 32768. An odd
            // trailing byte is skipped.
            int sample = (short) ((pcm[i] & 0xff) | (pcm[i + 1] << 8));
            max = Math.max(max, Math.abs(sample));
        }
        return max;
    }

    private void releaseRecord() {
        if (audioRecord != null) {
            try {
                // stop is called only while recording. release follows in every case, and the
                // field is nulled so a second call does nothing.
                if (audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
                    audioRecord.stop();
                }
            } catch (IllegalStateException ignored) {
            }
            audioRecord.release();
            audioRecord = null;
        }
    }

    /**
     * Writes the PCM file at pcmPath as a WAV file at wavPath.
     */
    private static void pcmToWav(String pcmPath, String wavPath) throws IOException {
        File pcmFile = new File(pcmPath);
        // Length of the raw samples, written as the data chunk size at offset 40.
        long dataLength = pcmFile.length();
        int channels = 1;
        int bitsPerSample = 16;
        // 16000 * 1 * 16 / 8 = 32000 bytes per second.
        long byteRate = (long) SAMPLE_RATE * channels * bitsPerSample / 8;
        try (InputStream in = new FileInputStream(pcmFile);
             OutputStream out = new FileOutputStream(wavPath)) {
            byte[] header = new byte[44];
            writeAscii(header, 0, "RIFF");
            // The RIFF size counts everything after its first 8 bytes, that is the remaining 36
            // header bytes plus the data; one second of audio (32000 bytes) gives 32036.
            writeInt(header, 4, dataLength + 36);
            writeAscii(header, 8, "WAVE");
            writeAscii(header, 12, "fmt ");
            writeInt(header, 16, 16);
            // Format 1 is uncompressed PCM. Offset 32 holds the block alignment, 1 * 16 / 8 = 2
            // bytes per frame.
            writeShort(header, 20, 1);
            writeShort(header, 22, channels);
            writeInt(header, 24, SAMPLE_RATE);
            writeInt(header, 28, byteRate);
            writeShort(header, 32, channels * bitsPerSample / 8);
            writeShort(header, 34, bitsPerSample);
            writeAscii(header, 36, "data");
            writeInt(header, 40, dataLength);
            out.write(header);
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        }
    }

    private static void writeAscii(byte[] b, int off, String s) {
        for (int i = 0; i < s.length(); i++) {
            b[off + i] = (byte) s.charAt(i);
        }
    }

    /**
     * Writes the low 32 bits of v little-endian, lowest byte first; higher bits are dropped.
     */
    private static void writeInt(byte[] b, int off, long v) {
        b[off] = (byte) (v & 0xff);
        b[off + 1] = (byte) ((v >> 8) & 0xff);
        b[off + 2] = (byte) ((v >> 16) & 0xff);
        b[off + 3] = (byte) ((v >> 24) & 0xff);
    }

    private static void writeShort(byte[] b, int off, int v) {
        b[off] = (byte) (v & 0xff);
        b[off + 1] = (byte) ((v >> 8) & 0xff);
    }
}
