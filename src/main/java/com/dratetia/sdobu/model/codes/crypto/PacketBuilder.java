/*
 * Frames a hex-encoded body for sending. The frame is requestCode, then a two-byte length written
 * high byte first, then the body, then one checksum byte, all returned as hex. For example, body
 * "0A0B0C" is 3 bytes long, so the length field is "0003" and the frame becomes requestCode +
 * "0003" + "0A0B0C" + checksum.
 */
package com.dratetia.sdobu.model.codes.crypto;

import com.dratetia.common.b.Logger;
import com.dratetia.common.d.CommonUtils;

public final class PacketBuilder {
    public static String build(String requestCode, String body) {
        StringBuffer sb = new StringBuffer();
        sb.append(requestCode);
        StringBuffer lengthBuffer = new StringBuffer();
        // Two hex characters make one byte; an odd-length body loses its half byte in this count,
        // and a length above 65535 keeps only its low 16 bits in the two bytes below.
        int length = body.length() / 2;
        byte[] lowByte = new byte[] { (byte) (length & 0xff) }; // low byte of the data length
        byte[] highByte = new byte[] { (byte) ((length >> 8) & 0xff) }; // high byte
        lengthBuffer.append(CommonUtils.bytesToHex(highByte));
        lengthBuffer.append(CommonUtils.bytesToHex(lowByte));
        Logger.logDebug("DataContructUtils", "sb length = " + lengthBuffer.toString());
        sb.append(lengthBuffer.toString()).append(body);
        byte[] bytes = CommonUtils.hexToBytes(sb.toString());
        byte[] checksumed_bytes = new byte[bytes.length + 1];
        System.arraycopy(bytes, 0, checksumed_bytes, 0, bytes.length);
        // The checksum is computed over the copy whose last slot is still 0, and is then written
        // into that slot.
        byte checksum = CommonUtils.xorChecksum(checksumed_bytes);
        checksumed_bytes[bytes.length] = checksum;
        return CommonUtils.bytesToHex(checksumed_bytes);
    }
}
