package com.ixraro.web.netty;

import com.ixraro.common.utils.ConstastUtils;

import java.io.IOException;
import java.net.Socket;
import java.net.SocketTimeoutException;

/**
 * A pump as the TCP server sees it: a socket to ConstastUtils.NETTY_PORT that writes raw packets
 * (first byte = length - 1, fields little-endian, as DataUtils reads them).
 */
final class PumpClient implements AutoCloseable {

    private final Socket socket;

    PumpClient() throws IOException {
        socket = new Socket("127.0.0.1", ConstastUtils.NETTY_PORT);
        socket.setSoTimeout(200);
    }

    PumpClient send(byte[] bytes) throws IOException {
        socket.getOutputStream().write(bytes);
        socket.getOutputStream().flush();
        return this;
    }

    /** True when the server closes the connection within the given time; it never writes to a pump. */
    boolean closedWithin(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            try {
                if (socket.getInputStream().read() < 0) {
                    return true;
                }
            } catch (SocketTimeoutException e) {
                // still open
            } catch (IOException e) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void close() throws IOException {
        socket.close();
    }

    /** A 16-byte short packet: product byte, patient code, remaining quantity (tenths). */
    static byte[] shortPacket(int productByte, long patientCode, int remainTenths) {
        byte[] b = new byte[16];
        b[0] = 15;
        b[1] = (byte) productByte;
        le(b, 2, 4, patientCode);
        le(b, 6, 2, remainTenths);
        return b;
    }

    /** A 40-byte long packet of product 3: continuous quantity and upper limit in tenths, status byte 1 (alarms), running. */
    static byte[] longPacket3(long patientCode, int continueTenths, int upperTenths, int status1) {
        byte[] b = new byte[40];
        b[0] = 39;
        b[1] = 0x35;
        le(b, 10, 4, patientCode);
        le(b, 18, 2, continueTenths);
        b[29] = (byte) status1;
        b[30] = 0x20;
        b[36] = (byte) upperTenths;
        return b;
    }

    private static void le(byte[] b, int index, int count, long value) {
        for (int i = 0; i < count; i++) {
            b[index + i] = (byte) (value >>> (8 * i));
        }
    }
}
