package com.dratetia.sdobu.model.codes.packet;

import com.dratetia.common.b.Logger;

/**
 * Parses a random-number frame's payload into a 2-character code, a 2-character algorithm ID and a
 * 64-character random value (32 bytes), so it reads the first 68 hex characters and ignores the
 * rest.
 */
public final class RandomPacket extends DataPacket {
    private final String tag = this.getClass().getSimpleName();

    /**
     * These initial values are replaced in the constructor before it returns.
     */
    private String code = "00";
    private String algorithmId = "01";
    private String random1;

    public RandomPacket(String source_data) {
        super(source_data);
        // The check only logs and parsing continues; substring(4, 68) below throws for any payload
        // shorter than 68 characters, including lengths 64 to 67 that pass this check.
        if (data.length() < 64) {
            Logger.logDebug(tag, "length is less than 32 * 2");
        }
        Logger.logDebug(tag, "data ALL = " + data);
        this.code = data.substring(0, 2);
        Logger.logDebug(tag, "code = " + code);
        Logger.logDebug(tag, "code = " + code);
        this.algorithmId = data.substring(2, 4);
        Logger.logDebug(tag, "algorithmId = " + algorithmId);
        Logger.logDebug(tag, "algorith = " + algorithmId);
        this.random1 = data.substring(4, 68);
        Logger.logDebug(tag, "random1 = " + random1);
        Logger.logDebug(tag, "algorith = " + random1);

    }



    public final String getCode() {
        return code;
    }

    public final String getAlgorithmId() {
        return algorithmId;
    }

    public final String getRandom1() {
        return random1;
    }
}
