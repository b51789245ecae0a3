package com.LanmeNex.AliYunSmart.event;

/**
 * Posted when a bottom tab that is already selected is tapped again.
 */
public class TabSelectedEvent {
    public final int position;

    public TabSelectedEvent(int position) {
        this.position = position;
    }
}
