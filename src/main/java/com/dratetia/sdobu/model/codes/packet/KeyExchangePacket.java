/*
 * Parses a key-exchange frame's payload, which the base class has already cut out, into
 * fixed-width hex fields. These are a 2-character code, a 16-character device ID (8 bytes), a
 * 256-character master key and a 256-character random value (128 bytes each). Any characters past
 * position 530 are ignored.
 */
package com.dratetia.sdobu.model.codes.packet;

import com.dratetia.common.b.Logger;

public final class KeyExchangePacket extends DataPacket {
    private final String tag = this.getClass().getSimpleName();

    private String code; //数据区
    private String deviceId; //数据区
    private String masterKey; //256
    private String singleRandom; //随机数 256

    public KeyExchangePacket(String source_data) {
        super(source_data);
        Logger.logDebug(tag, "data All = " + data);
        Logger.logDebug(tag, "data length = " + data.length());
        this.code = data.substring(0, 2);
        Logger.logDebug(tag, "code = " + code);
        this.deviceId = data.substring(2, 18);
        // Offsets 18 to 274, because the master key starts right after the 2 + 16 characters of
        // code and device ID.
        this.masterKey = data.substring(18, 274);
        Logger.logDebug(tag, "masterkey = " + masterKey);
        // Ends at 274 + 256 = 530, so the payload needs at least 530 hex characters (538 for the
        // whole frame) or this substring throws.
        this.singleRandom = data.substring(274, 530);
        Logger.logDebug(tag, "singlerandom = " + singleRandom);
    }

    public final String getDeviceId() {
        return deviceId;
    }

    public final String getCode() {
        return code;
    }

    public final String getMasterKey() {
        return masterKey;
    }

    public final String getSingleRandom() {
        return singleRandom;
    }
}
