// Stand-in helper for the appliances' wire frame: A1 | flags | MAC(6) | len | 00 seq(2) type company auth(2) cmd...
package com.pelralia.jinyu.standin.device;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

public final class Frames {
    public static final byte[] ANY_MAC = {-1, -1, -1, -1, -1, -1};

    private Frames() {
    }

    public static byte[] build(int flags, byte[] mac, int seq, int type, int company, byte[] auth, byte[] payload) {
        byte[] f = new byte[9 + 7 + payload.length];
        f[0] = (byte) 0xA1;
        f[1] = (byte) flags;
        System.arraycopy(mac, 0, f, 2, 6);
        f[8] = (byte) (7 + payload.length);
        f[10] = (byte) (seq >> 8);
        f[11] = (byte) seq;
        f[12] = (byte) type;
        f[13] = (byte) company;
        f[14] = auth[0];
        f[15] = auth[1];
        System.arraycopy(payload, 0, f, 16, payload.length);
        return f;
    }

    /** A reply that keeps the request's MAC, sequence, type, company and auth code. */
    public static byte[] reply(byte[] request, byte... payload) {
        return build(0x02, mac(request), seq(request), request[12], request[13],
                Arrays.copyOfRange(request, 14, 16), payload);
    }

    /** One whole frame, or null when the data is not one (too short, wrong lead byte). */
    public static byte[] check(byte[] data, int length) {
        if (length < 17 || data[0] != (byte) 0xA1 || length < 9 + (data[8] & 0xFF) || (data[8] & 0xFF) < 8) {
            return null;
        }
        return Arrays.copyOf(data, 9 + (data[8] & 0xFF));
    }

    public static byte[] read(InputStream in) throws IOException {
        DataInputStream din = new DataInputStream(in);
        byte[] head = new byte[9];
        din.readFully(head);
        byte[] f = Arrays.copyOf(head, 9 + (head[8] & 0xFF));
        din.readFully(f, 9, f.length - 9);
        return f;
    }

    public static byte[] mac(byte[] frame) {
        return Arrays.copyOfRange(frame, 2, 8);
    }

    public static int seq(byte[] frame) {
        return (frame[10] & 0xFF) << 8 | frame[11] & 0xFF;
    }

    public static int cmd(byte[] frame) {
        return frame.length > 16 ? frame[16] & 0xFF : -1;
    }

    /** The bytes after the command byte. */
    public static byte[] args(byte[] frame) {
        return Arrays.copyOfRange(frame, Math.min(17, frame.length), frame.length);
    }

    public static byte[] hex(String s) {
        byte[] b = new byte[s.length() / 2];
        for (int i = 0; i < b.length; i++) {
            b[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
        }
        return b;
    }

    public static String hex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02X", x));
        }
        return sb.toString();
    }
}
