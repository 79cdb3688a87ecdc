// Stand-in for the water purifier (type F3): filter lives, TDS, flow and the timed flush, in 49 frames.
package com.pelralia.jinyu.standin.device;

import java.util.Collections;
import java.util.List;

public class WaterPurifier extends SimDevice {
    /** Filter lives in percent, led, raw and pure TDS, total and instant flow, producing, minutes stopped, fault. */
    public volatile int pp = 90, c1 = 80, c2 = 70, ro = 60, led = 1, rawTds = 120, pureTds = 8, sumFlow = 1234,
            instantFlow = 5, stopMinutes, faultCode;
    public volatile boolean producing = true;
    /** How long a flush (49 09 02 .. wash ..) runs. */
    public volatile long flushMillis = 30000;
    private long flushUntil;

    public WaterPurifier(String mac, String ip) {
        super(mac, 0xF3, 0xD2, "water", ip);
    }

    /** 49 | len | cmd | ... | sum: 01 status query, 02 time sync with the flush flag at byte 7 */
    @Override
    protected List<byte[]> passthrough(byte[] d) {
        if (d.length < 4 || d[0] != 0x49) {
            return Collections.emptyList();
        }
        if (d[2] == 0x02 && d.length >= 9 && d[7] == 1) {
            flushUntil = System.currentTimeMillis() + flushMillis;
        }
        return state();
    }

    @Override
    protected List<byte[]> state() {
        int wash = System.currentTimeMillis() < flushUntil ? 1 : 0;
        int[] v = {0x49, 18, 0x01, pp, c1, c2, ro, led, wash, rawTds, pureTds, sumFlow >> 8, sumFlow, instantFlow,
                producing ? 1 : 0, stopMinutes, faultCode, 0};
        byte[] p = new byte[v.length];
        for (int i = 0; i < v.length; i++) {
            p[i] = (byte) v[i];
        }
        p[17] = (byte) sum(p, 0, 17);
        return Collections.singletonList(p);
    }
}
