// Stand-in for MobTools' ProgressInputStream: passes reads through and reports each number of bytes read to its listener.
package com.mob.tools.net;

import java.io.IOException;
import java.io.InputStream;

public class ProgressInputStream extends InputStream {
    private final InputStream in;
    private ProgressListener listener;

    public ProgressInputStream(InputStream in) {
        this.in = in;
    }

    public void setProgressListener(ProgressListener listener) {
        this.listener = listener;
    }

    @Override
    public int read() throws IOException {
        int b = in.read();
        if (b >= 0) {
            progress(1);
        }
        return b;
    }

    @Override
    public int read(byte[] buf, int off, int len) throws IOException {
        int n = in.read(buf, off, len);
        if (n > 0) {
            progress(n);
        }
        return n;
    }

    /** Skipped bytes are not transferred, so they are not reported. */
    @Override
    public long skip(long n) throws IOException {
        return in.skip(n);
    }

    @Override
    public int available() throws IOException {
        return in.available();
    }

    @Override
    public void close() throws IOException {
        in.close();
    }

    private void progress(long n) throws IOException {
        if (listener != null) {
            listener.onProgress(n);
        }
    }
}
