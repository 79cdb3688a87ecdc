/*
 * Splits frames made of a header ending in a length field, followed by a body of that length.
 * decode reads them from a blocking stream and decodeFrame from one datagram; both size the body
 * through bodyLength and then store header and body together. copyLengthField and copyBody copy
 * out the last decoded frame and work only after a decode has succeeded.
 */
package com.pelralia.jinyu.utils;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteOrder;

/**
 * 按长度字段拆帧：A1 | flags | MAC(6) | len | body(len)。
 * Reads exactly one frame, so the next frame stays in the stream for the next decoder.
 */
public class LengthFieldFrameDecoder {

    private final ByteOrder order;
    private final int maxFrameLength;
    private final int lengthFieldOffset;
    private final int lengthFieldLength;
    /**
     * Added to the raw field value to give the body length, for formats whose field counts more or
     * fewer bytes than the body.
     */
    private final int lengthAdjustment;

    /**
     * Both are replaced only after a whole frame has been read, so a failed decode leaves the
     * previous frame in place.
     */
    private byte[] header;
    private byte[] body;

    public LengthFieldFrameDecoder(ByteOrder order, int maxFrameLength, int lengthFieldOffset,
            int lengthFieldLength, int lengthAdjustment) {
        this.order = order;
        this.maxFrameLength = maxFrameLength;
        this.lengthFieldOffset = lengthFieldOffset;
        this.lengthFieldLength = lengthFieldLength;
        this.lengthAdjustment = lengthAdjustment;
    }

    /** Blocks until a whole frame is read; split and joined reads are both handled by readFully. */
    public void decode(InputStream in) throws IOException {
        DataInputStream dis = new DataInputStream(in);
        // The header covers every byte up to and including the length field.
        byte[] h = new byte[lengthFieldOffset + lengthFieldLength];
        dis.readFully(h);
        int length = bodyLength(h);
        byte[] b = new byte[length];
        dis.readFully(b);
        header = h;
        body = b;
    }

    /** Decodes one frame from a datagram; bytes after the frame are ignored. */
    public void decodeFrame(byte[] data) throws IOException {
        int headerLength = lengthFieldOffset + lengthFieldLength;
        if (data == null || data.length < headerLength) {
            throw new IOException("frame too short");
        }
        byte[] h = new byte[headerLength];
        System.arraycopy(data, 0, h, 0, headerLength);
        int length = bodyLength(h);
        if (data.length < headerLength + length) {
            throw new IOException("frame too short: " + data.length + " < " + (headerLength + length));
        }
        byte[] b = new byte[length];
        System.arraycopy(data, headerLength, b, 0, length);
        header = h;
        body = b;
    }

    /**
     * Copies the whole header, not only the length field; dst needs room for header.length bytes
     * starting at off.
     */
    public int copyLengthField(byte[] dst, int off) {
        System.arraycopy(header, 0, dst, off, header.length);
        return header.length;
    }

    public int copyBody(byte[] dst, int off) {
        System.arraycopy(body, 0, dst, off, body.length);
        return body.length;
    }

    private int bodyLength(byte[] h) throws IOException {
        long length = 0;
        for (int i = 0; i < lengthFieldLength; i++) {
            int b = h[lengthFieldOffset + i] & 0xFF;
            if (order == ByteOrder.BIG_ENDIAN) {
                // Example: a two-byte field 0x01 0x02 gives 258 big-endian and 513 little-endian.
                length = (length << 8) | b;
            } else {
                length |= ((long) b) << (8 * i);
            }
        }
        length += lengthAdjustment;
        // A negative result after lengthAdjustment is rejected too. maxFrameLength bounds header
        // plus body: a 10-byte header with a maximum of 256 allows a body of at most 246 bytes.
        if (length < 0 || h.length + length > maxFrameLength) {
            throw new IOException("bad frame length: " + length);
        }
        return (int) length;
    }
}
