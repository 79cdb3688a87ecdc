package com.pelralia.jinyu.utils;

import java.io.Closeable;
import java.io.IOException;

/**
 * Closes streams in finally blocks: null is skipped and an IOException on close is dropped.
 */
public class StreamUtils {

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                // nothing more can be done with a stream that fails to close
            }
        }
    }

    public static void close(Closeable closeable) {
        closeQuietly(closeable);
    }
}
