package com.LanmeNex.AliYunSmart.listener;

import com.LanmeNex.AliYunSmart.view.CircularMusicProgressBar;

/**
 * Events of the circular progress bar: value changes, taps and long presses.
 */
public interface OnCircularSeekBarChangeListener {
    void onProgressChanged(CircularMusicProgressBar circularBar, int progress, boolean fromUser);

    void onClick(CircularMusicProgressBar circularBar);

    void onLongPress(CircularMusicProgressBar circularBar);
}
