package com.google.android.gms.wearable;

/**
 * Stand-in for the watch data layer's message: its path, a(), and its bytes, b().
 */
public class h {
    private final String path;
    private final byte[] data;

    public h(String path, byte[] data) {
        this.path = path;
        this.data = data;
    }

    public String a() {
        return path;
    }

    public byte[] b() {
        return data;
    }
}
