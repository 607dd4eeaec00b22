/*
 * Splits a frame's payload into a 2-character type and the next 20 characters (10 bytes) as the
 * token. A payload shorter than 22 characters throws, and characters past position 22 are ignored.
 */
package com.dratetia.sdobu.model.codes.packet;

public final class TokenPacket extends DataPacket {
    private String type;
    private String token;

    public TokenPacket(String source_data) {
        super(source_data);
        this.type = data.substring(0, 2);
        this.token = data.substring(2, 22);
    }

    public final String getType() {
        return type;
    }

    public final String getToken() {
        return token;
    }
}
