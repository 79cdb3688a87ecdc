// Stand-in for the washing machine (type F2): keeps the 17-byte status block that 0B02 sets and reports it.
package com.pelralia.jinyu.standin.device;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class Washer extends SimDevice {
    private static final byte[] HEADER = {(byte) 0xA5, (byte) 0xA5, 0x5A, 0x5A};
    /** function, program, leftMins(2), runningStatus, wash, rinse, spin, temperature, speed, dryTime(2),
     *  appointment, status bits, function bits, troubleCode, closeFlow (WashMachineBuilder's layout). */
    public final byte[] status = new byte[17];
    private int lastCmd = 0x0B01;

    public Washer(String mac, String ip) {
        super(mac, 0xF2, 0xD2, "washer", ip);
        status[0] = 3;
    }

    /** A5 A5 5A 5A | cks(2) | cmd(2) | len(2) | seq(2) | data */
    @Override
    protected List<byte[]> passthrough(byte[] d) {
        if (d.length < 12 || d[0] != HEADER[0] || d[1] != HEADER[1] || d[2] != HEADER[2] || d[3] != HEADER[3]) {
            return Collections.emptyList();
        }
        lastCmd = (d[6] & 0xFF) << 8 | d[7] & 0xFF;
        int len = (d[8] & 0xFF) << 8 | d[9] & 0xFF;
        if (lastCmd == 0x0B02 && len == 17 && d.length >= 12 + 17) {
            System.arraycopy(d, 12, status, 0, 17);
            run();
        }
        return state();
    }

    /** Program 0 is off; an appointment of n hours waits (status 1, n*60 min); an idle program that is not paused washes (status 4, 45 min). */
    private void run() {
        int left = -1;
        if (status[1] == 0) {
            status[4] = 0;
            left = 0;
        } else if (status[12] != 0) {
            status[4] = 1;
            status[14] &= ~1;
            left = (status[12] & 0xFF) * 60;
        } else if (status[4] == 1) {
            status[4] = 0;
            status[14] |= 1;
            left = 0;
        } else if ((status[14] & 1) == 0 && status[4] == 0) {
            status[4] = 4;
            left = 45;
        }
        if (left >= 0) {
            status[2] = (byte) (left >> 8);
            status[3] = (byte) left;
        }
    }

    @Override
    protected List<byte[]> state() {
        byte[] p = new byte[1 + 4 + 2 + 2 + 2 + 2 + 17];
        p[0] = 0x02;
        System.arraycopy(HEADER, 0, p, 1, 4);
        p[7] = (byte) (lastCmd >> 8);
        p[8] = (byte) lastCmd;
        p[10] = 17;
        System.arraycopy(status, 0, p, 13, 17);
        // the app's rule: (sum of the other bytes - 1 + 0xBEAF), low 16 bits, after the header
        int cks = sum(p, 0, p.length) - 1 + 0xBEAF;
        p[5] = (byte) (cks >> 8);
        p[6] = (byte) cks;
        // without the lead 0x02, which handle() adds
        return Collections.singletonList(Arrays.copyOfRange(p, 1, p.length));
    }
}
