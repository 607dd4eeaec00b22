/*
 * Base for parsed hex frames: it keeps only the payload between the frame's header and its
 * trailing byte in data.
 */
package com.dratetia.sdobu.model.codes.packet;

public class DataPacket {
    protected String data;

    public DataPacket(String source_data) {
        // Drops 6 hex characters (3 bytes) at the head and 2 (1 byte) at the tail; input shorter
        // than 8 characters throws StringIndexOutOfBoundsException.
        this.data = source_data.substring(6, source_data.length() - 2);
    }
}
