/*
 * Callback that receives the file path of a recording.
 */
package com.LanmeNex.AliYunSmart.audio;

public interface RecordCallBack {
    public void callback(String filePath);
}
