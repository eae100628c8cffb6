/*
 * Writes one message's bytes to a private file on its own thread and reads that file back as a
 * String on demand. Each write replaces the earlier content, so only the latest written message is
 * kept. Callers must start the thread for the write to happen.
 */
package com.pelberex.aquapolisgame.service;

import android.content.Context;
import android.util.Log;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Keeps a message from the phone as the last one, for the watch screen to show when it opens.
 */
public class MessageWorker extends Thread {
    private static final String TAG = "MessageWorker";
    private static final String LAST_MESSAGE_FILE = "last_message.json";

    private final Context context;
    private final byte[] bytes;

    public MessageWorker(Context context, byte[] bytes) {
        this.context = context;
        this.bytes = bytes;
    }

    @Override
    public void run() {
        // MODE_PRIVATE without MODE_APPEND truncates the file, so the new bytes replace the old
        // message.
        try (FileOutputStream out = context.openFileOutput(LAST_MESSAGE_FILE, Context.MODE_PRIVATE)) {
            out.write(bytes);
        } catch (IOException e) {
            // A failed write is only logged; the caller is never told.
            Log.e(TAG, "Cannot keep the message", e);
        }
    }

    /** The last message kept, or null when there is none. */
    public static String lastMessage(Context context) {
        File file = context.getFileStreamPath(LAST_MESSAGE_FILE);
        if (!file.exists()) {
            return null;
        }
        // The whole file is read into one buffer sized from its length. An existing but empty file
        // gives an empty string, not null.
        byte[] kept = new byte[(int) file.length()];
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            in.readFully(kept);
        } catch (IOException e) {
            Log.e(TAG, "Cannot read the last message", e);
            return null;
        }
        // Decoded as AquaListenerService decodes the message it broadcasts.
        return new String(kept);
    }
}
