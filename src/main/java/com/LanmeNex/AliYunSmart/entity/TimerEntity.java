package com.LanmeNex.AliYunSmart.entity;

import java.io.Serializable;

/**
 * Element type of the saved timer list. No field of it is read or written anywhere yet.
 */
public class TimerEntity implements Serializable {
}
