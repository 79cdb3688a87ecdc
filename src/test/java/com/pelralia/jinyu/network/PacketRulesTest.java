/*
 * Checks packet framing and parsing without a network. Frames built by hand or by the washer
 * builder go to ReceivedDataParser as bytes or as a stream. The test then reads the fields the
 * parser writes into the Mobile singleton and into devices registered with DeviceManager. Each
 * test registers its own MAC, so parsed replies land on that test's record.
 */
package com.pelralia.jinyu.network;

import com.pelralia.jinyu.bean.Mobile;
import com.pelralia.jinyu.bean.SecondaryDevice;
import com.pelralia.jinyu.manager.DeviceManager;
import com.pelralia.jinyu.protocol.CommandCodes;
import com.pelralia.jinyu.protocol.builder.WashMachineBuilder;
import com.pelralia.jinyu.protocol.engine.PacketEncoder;
import com.pelralia.jinyu.protocol.engine.ReceivedDataParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Map;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The wire rules: A1 | flags | MAC | len | body framing, the washer checksum, and parsing of what comes back. */
@RunWith(RobolectricTestRunner.class)
public class PacketRulesTest {

    /**
     * Type, company and auth code are the values expected as bytes 12 to 15 of a built command.
     */
    private static SecondaryDevice washer(String mac) {
        SecondaryDevice sd = new SecondaryDevice();
        sd.setMacAddress(mac);
        sd.setDeviceType("F2");
        sd.setCompanyCode("D2");
        sd.setAuthCode("92A5");
        return sd;
    }

    /** A frame from the server/device: A1 | flags | FF*6 | len | 00 seq(2) AA A1 71 50 | payload. */
    private static byte[] frame(int flags, int... payload) {
        // 16 header bytes come first, then the payload; byte 8 counts the bytes after it, so a
        // 3-byte payload gives length 10 in a 19-byte frame. Bytes 9 to 11 stay zero.
        byte[] f = new byte[16 + payload.length];
        f[0] = (byte) 0xA1;
        f[1] = (byte) flags;
        Arrays.fill(f, 2, 8, (byte) 0xFF);
        f[8] = (byte) (7 + payload.length);
        f[12] = (byte) 0xAA;
        f[13] = (byte) 0xA1;
        f[14] = 0x71;
        f[15] = 0x50;
        for (int i = 0; i < payload.length; i++) {
            f[16 + i] = (byte) payload[i];
        }
        return f;
    }

    @Test
    public void framesSplitAcrossTcpReadsAreReassembled() throws Exception {
        byte[] login = frame(2, 0x81, 127, 0, 0, 1, 0xC3, 0x50);
        // 0 and 30 read as a 16-bit interval of 30.
        byte[] heartbeat = frame(2, 0x61, 0, 30);
        byte[] both = new byte[login.length + heartbeat.length];
        System.arraycopy(login, 0, both, 0, login.length);
        System.arraycopy(heartbeat, 0, both, login.length, heartbeat.length);
        // a TLS stream may hand over any number of bytes per read: here one at a time
        InputStream in = new ByteArrayInputStream(both) {
            @Override
            public synchronized int read(byte[] b, int off, int len) {
                // At most one byte per read, so the parser must keep reading until each frame is
                // complete.
                return super.read(b, off, Math.min(len, 1));
            }
        };

        // The first call returns after the login frame alone, which leaves the heartbeat frame for
        // the second call.
        assertEquals((byte) 0x81, ReceivedDataParser.parseFromStream(in, null).get("cmdType"));
        assertEquals("127.0.0.1", Mobile.getInstance().workServerIp);
        assertEquals(50000, Mobile.getInstance().workServerPort);
        assertEquals((byte) 0x61, ReceivedDataParser.parseFromStream(in, null).get("cmdType"));
        assertEquals(30, Mobile.getInstance().interval);
    }

    @Test
    public void washerCommandIsFramedWithChecksumAndParsesBack() {
        SecondaryDevice sent = washer("A0B1C2000711");
        sent.setFunction((byte) 3);
        sent.setRunningProgram((byte) 6);
        sent.setLeftMins(300);
        sent.setWashTime(20);
        sent.setDryTime(300);
        sent.setChildLockOpen(true);
        byte[] status = WashMachineBuilder.buildStatusPacket(sent);
        byte[] p = WashMachineBuilder.buildCommandPacket(sent, CommandCodes.cmdWashStop, status);

        assertEquals((byte) 0xA1, p[0]);
        // Byte 8 counts every byte after it.
        assertEquals(p.length - 9, p[8] & 0xFF);
        // The MAC string is read two hex digits per byte.
        assertArrayEquals(new byte[]{(byte) 0xA0, (byte) 0xB1, (byte) 0xC2, 0, 7, 0x11}, Arrays.copyOfRange(p, 2, 8));
        // Type F2, company D2, the two auth code bytes, then command byte 0x01.
        assertArrayEquals(new byte[]{(byte) 0xF2, (byte) 0xD2, (byte) 0x92, (byte) 0xA5, 0x01}, Arrays.copyOfRange(p, 12, 17));
        // The washer's own frame starts at byte 17, after the header and command byte.
        byte[] wash = Arrays.copyOfRange(p, 17, p.length);
        assertArrayEquals(CommandCodes.frameHeader, Arrays.copyOfRange(wash, 0, 4));
        assertArrayEquals(new byte[]{0x0B, 0x02, 0, 17}, Arrays.copyOfRange(wash, 6, 10));
        // The checksum in wash bytes 4 and 5 is big-endian: the sum of all other wash bytes plus
        // 0xBEAF, kept to 16 bits; the 1 added here is taken off again in the assert.
        int sum = 0x01;
        for (int i = 0; i < wash.length; i++) {
            sum += i == 4 || i == 5 ? 0 : wash[i] & 0xFF;
        }
        assertEquals((sum - 1 + 0xBEAF) & 0xFFFF, (wash[4] & 0xFF) << 8 | wash[5] & 0xFF);
        byte[] again = WashMachineBuilder.buildCommandPacket(sent, CommandCodes.cmdWashStop, status);
        // Two builds of the same command differ at wash byte 11.
        assertNotEquals("inner sequence advances", wash[11], again[17 + 11]);

        // the device answers 0x02 with the same framing; flags bit1 marks a device reply
        SecondaryDevice received = washer("A0B1C2000711");
        DeviceManager.getInstance().addDeviceSilently(received);
        // Setting flags to 0x02 and the command byte to 0x02 turns the sent command into a device
        // reply with the same status body.
        byte[] reply = p.clone();
        reply[1] = 0x02;
        reply[16] = 0x02;
        // The parser finds received by its MAC and copies the status into it, so it ends with the
        // values set on sent.
        Map<String, Object> m = ReceivedDataParser.parseFromBytes(reply, null);
        assertEquals((byte) 0x02, m.get("cmdType"));
        assertEquals(6, received.getRunningProgram());
        assertEquals(300, received.getLeftMins());
        assertEquals(20, received.getWashTime());
        assertEquals(300, received.getDryTime());
        assertTrue(received.isChildLockOpen());
        // Pause was never set on sent, so it reads back false.
        assertFalse(received.isPause());
    }

    @Test
    public void lanSearchAnswerCountsOnlyAsDeviceReply() {
        SecondaryDevice sd = washer("A0B1C2000712");
        DeviceManager.getInstance().addDeviceSilently(sd);
        byte[] query = PacketEncoder.buildSearchPacket(sd);
        // Sizes the answer to 27 bytes; byte 8 = 18 counts the 11 body bytes plus the 7 after byte
        // 8.
        byte[] answer = Arrays.copyOf(query, 16 + 11);
        answer[8] = 7 + 11;
        // The answer type is 0x23; bytes 17 to 20 hold the address, and with bytes 18 and 19 at
        // zero it reads 127.0.0.2.
        answer[16] = 0x23;
        answer[17] = 127;
        answer[20] = 2;

        // With the query's own flags, the parser returns null and leaves the device as it was.
        assertNull("an echo of a search is no answer", ReceivedDataParser.parseFromBytes(answer, null));
        assertFalse(sd.isLocalConnect());
        // Changing only the flags to 0x02 makes the same bytes a reply that marks the device local
        // and sets its IP.
        answer[1] = 0x02;
        ReceivedDataParser.parseFromBytes(answer, null);
        assertTrue(sd.isLocalConnect());
        assertEquals("127.0.0.2", sd.getIp());
    }
}
