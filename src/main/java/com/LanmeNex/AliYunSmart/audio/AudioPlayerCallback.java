/*
 * Callback pair for when audio playback starts and when it ends.
 */
package com.LanmeNex.AliYunSmart.audio;

public interface AudioPlayerCallback {
    public void playStart();
    public void playOver();
}
