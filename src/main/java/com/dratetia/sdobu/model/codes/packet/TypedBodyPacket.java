/*
 * Splits a frame's payload into a 2-character type and all remaining characters as the body. A
 * payload of exactly 2 characters gives an empty body, and a shorter one throws.
 */
package com.dratetia.sdobu.model.codes.packet;

public final class TypedBodyPacket extends DataPacket {
    private String type;
    private String body;

    public TypedBodyPacket(String source_data) {
        super(source_data);
        this.type = data.substring(0, 2);
        this.body = data.substring(2, data.length());
    }

    public final String getType() {
        return type;
    }

    public final String getBody() {
        return body;
    }
}
