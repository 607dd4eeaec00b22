package com.b.a.text;

import com.b.a.Keyed;

import java.util.Comparator;

/**
 * Raw type, so both arguments must be Keyed or the casts throw.
 */
public final class KeyComparator implements Comparator {
    public static final Comparator<Keyed> BY_KEY = new KeyComparator();

    private KeyComparator() {}

    public final int compare(Object o1, Object o2) {
        return ((Keyed)o1).key().compareTo(((Keyed)o2).key());
    }
}
