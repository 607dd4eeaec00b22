package com.b.a.text;

import com.sun.codemodel.JClass;

import java.util.Comparator;

/**
 * Raw type, so both arguments must be JClass or the casts throw.
 */
public final class KeyComparator implements Comparator {
    public static final Comparator<JClass> BY_KEY = new KeyComparator();

    private KeyComparator() {}

    public final int compare(Object o1, Object o2) {
        return ((JClass)o1).fullName().compareTo(((JClass)o2).fullName());
    }
}
