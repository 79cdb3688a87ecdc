// Stand-in for the air cleaner (type F1): sensors, the 7 control bytes and up to 6 timers, in ED E1 frames.
package com.pelralia.jinyu.standin.device;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TreeMap;

public class AirCleaner extends SimDevice {
    /** Settings (0x0B order): mode (0 = off), speed, sound, light, timer, monitoring, trouble; and the filter byte. */
    public volatile byte model = 4, speed = 1, sound = 1, light = 1, time, monitoring, trouble, filter;
    /** Sensors (0x01): pm, tvoc, temperature, humidity, three filter lives, startup minutes, cleansed count. */
    public volatile int pm = 12, tvoc = 1, temp = 25, humidity = 45, filter1 = 100, filter2 = 100, filter3 = 100,
            startup, cleansed;
    public volatile boolean timersOn = true;
    /** Timer number -> num, week flag (bit 7 = on), begin hour, begin minute, end hour, end minute. */
    public final TreeMap<Integer, byte[]> timers = new TreeMap<Integer, byte[]>();

    public AirCleaner(String mac, String ip) {
        super(mac, 0xF1, 0xD1, "air", ip);
    }

    /** ED E1 | cmd | len | data(len) | cks | 7E */
    @Override
    protected List<byte[]> passthrough(byte[] d) {
        if (d.length < 4 || d[0] != (byte) 0xED || d[1] != (byte) 0xE1) {
            return Collections.emptyList();
        }
        int cmd = d[2] & 0xFF;
        int len = Math.min(d[3] & 0xFF, d.length - 4);
        byte[] v = new byte[len];
        System.arraycopy(d, 4, v, 0, len);
        switch (cmd) {
            case 0x01:
                return Collections.singletonList(sensors());
            case 0x02:
                if (len == 7) {
                    // 0xAA keeps a value: mode, speed, sound, light, timer, filter, monitoring
                    model = v[0] != (byte) 0xAA ? v[0] : model;
                    speed = v[1] != (byte) 0xAA ? v[1] : speed;
                    sound = v[2] != (byte) 0xAA ? v[2] : sound;
                    light = v[3] != (byte) 0xAA ? v[3] : light;
                    time = v[4] != (byte) 0xAA ? v[4] : time;
                    filter = v[5] != (byte) 0xAA ? v[5] : filter;
                    monitoring = v[6] != (byte) 0xAA ? v[6] : monitoring;
                }
                return Collections.singletonList(settings());
            case 0x07:
                if (len == 6 && v[0] >= 1 && v[0] <= 6) {
                    timers.put((int) v[0], v);
                }
                return Collections.singletonList(timerList());
            case 0x0A:
                timersOn = len > 0 && v[0] == 1;
                return Collections.singletonList(timerList());
            case 0x08:
                return Collections.singletonList(timerList());
            case 0x0B:
                return Collections.singletonList(settings());
            default:
                return Collections.emptyList();
        }
    }

    @Override
    protected List<byte[]> state() {
        List<byte[]> out = new ArrayList<byte[]>();
        out.add(sensors());
        out.add(settings());
        return out;
    }

    private byte[] sensors() {
        return ed(0x01, pm, tvoc, temp, humidity, filter1, filter2, filter3, startup >> 8, startup, cleansed >> 8, cleansed);
    }

    private byte[] settings() {
        return ed(0x0B, model, speed, sound, light, time, monitoring, trouble);
    }

    private byte[] timerList() {
        byte[] all = new byte[0];
        for (byte[] t : timers.values()) {
            all = concat(all, t);
        }
        int[] v = new int[all.length];
        for (int i = 0; i < v.length; i++) {
            v[i] = all[i];
        }
        return ed(0x08, v);
    }

    private static byte[] ed(int cmd, int... data) {
        byte[] p = new byte[6 + data.length];
        p[0] = (byte) 0xED;
        p[1] = (byte) 0xE1;
        p[2] = (byte) cmd;
        p[3] = (byte) data.length;
        for (int i = 0; i < data.length; i++) {
            p[4 + i] = (byte) data[i];
        }
        p[p.length - 2] = (byte) sum(p, 0, p.length - 2);
        p[p.length - 1] = 0x7E;
        return p;
    }
}
