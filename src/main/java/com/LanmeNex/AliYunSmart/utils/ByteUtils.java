package com.LanmeNex.AliYunSmart.utils;

/**
 * Conversions for 16-bit PCM audio.
 */
public class ByteUtils {

    /**
     * Joins each pair of bytes into a 16-bit sample; an odd last byte is dropped.
     */
    public static short[] bytes2ToShorts(byte[] bytes, boolean littleEndian) {
        if (bytes == null) {
            return new short[0];
        }
        short[] shorts = new short[bytes.length / 2];
        for (int i = 0; i < shorts.length; i++) {
            int first = bytes[2 * i] & 0xff;
            int second = bytes[2 * i + 1] & 0xff;
            if (littleEndian) {
                shorts[i] = (short) ((second << 8) | first);
            } else {
                shorts[i] = (short) ((first << 8) | second);
            }
        }
        return shorts;
    }

    /**
     * The samples as a JSON number array, e.g. "[12,-3,0]".
     */
    public static String shortsToString(short[] shorts) {
        if (shorts == null) {
            return "[]";
        }
        StringBuilder builder = new StringBuilder(shorts.length * 6 + 2);
        builder.append('[');
        for (int i = 0; i < shorts.length; i++) {
            if (i > 0) {
                builder.append(',');
            }
            builder.append(shorts[i]);
        }
        builder.append(']');
        return builder.toString();
    }
}
