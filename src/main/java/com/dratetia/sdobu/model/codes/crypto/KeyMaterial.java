/*
 * Builds a key-material string: the constructor stores two random values and logs the second, and
 * combine joins the first random value, the second random value and a fixed suffix, in that order.
 */
package com.dratetia.sdobu.model.codes.crypto;

import com.dratetia.common.b.Logger;

public final class KeyMaterial {
    private final String tag = this.getClass().getSimpleName();

    /**
     * Appended last by combine and the same for every instance.
     */
    private String fixedSuffix = "313233343536";
    private String secondRandom;
    private String prefix;

    public KeyMaterial(String firstRandom, String secondRandom) {
        this.secondRandom = secondRandom;
        Logger.logDebug(tag, "random2 = " + this.secondRandom);
        this.prefix = firstRandom;
    }

    public final String combine() {
        // A null prefix or secondRandom is appended as the text "null" instead of causing an
        // error.
        StringBuffer sb = new StringBuffer();
        sb.append(prefix).append(secondRandom).append(fixedSuffix);
        return sb.toString();
    }
}
