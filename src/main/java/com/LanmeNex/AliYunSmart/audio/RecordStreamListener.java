package com.LanmeNex.AliYunSmart.audio;

/**
 * Delivers pcm data as it is recorded, together with an amplitude value giving the volume.
 */
public interface RecordStreamListener {
    /**
     * pcm 数据回调
     * @param buffer
     * @param bufferReadResult
     * @param maxAmplitude  振幅，代表音量大小
     */
    public void recordOfByte(byte[] buffer, int bufferReadResult, int maxAmplitude);
}
