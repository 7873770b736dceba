package com.application.bmc.nawanlab.ConnectivityAndDate;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * SNTP client (RFC 4330): asks an NTP server for the time over UDP port 123.
 */
public class NTP_UTC_Time {

    private long mNtpTime;

    public boolean requestTime(String host, int timeout) {
        DatagramSocket socket = null;
        try {
            socket = new DatagramSocket();
            socket.setSoTimeout(timeout);
            byte[] buffer = new byte[48];
            // leap indicator 0, version 3, mode 3 (client)
            buffer[0] = 0x1B;
            long requestTime = System.currentTimeMillis();
            socket.send(new DatagramPacket(buffer, buffer.length, InetAddress.getByName(host), 123));
            socket.receive(new DatagramPacket(buffer, buffer.length));
            long responseTime = System.currentTimeMillis();
            // clock offset = ((receive - originate) + (transmit - response)) / 2
            mNtpTime = responseTime + ((readTimeStamp(buffer, 32) - requestTime) + (readTimeStamp(buffer, 40) - responseTime)) / 2;
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            if (socket != null) socket.close();
        }
    }

    /**
     * The time (ms since 1970, UTC) as of the last successful requestTime.
     */
    public long getNtpTime() {
        return mNtpTime;
    }

    public String get_UTC_Datetime_from_timestamp(long timeStamp) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        return sdf.format(new Date(timeStamp));
    }

    // NTP time stamps count seconds from 1900 with a 32-bit fraction.
    private long readTimeStamp(byte[] buffer, int offset) {
        long seconds = 0, fraction = 0;
        for (int i = 0; i < 4; i++) {
            seconds = (seconds << 8) | (buffer[offset + i] & 0xff);
            fraction = (fraction << 8) | (buffer[offset + 4 + i] & 0xff);
        }
        return (seconds - 2208988800L) * 1000 + fraction * 1000 / 0x100000000L;
    }
}
