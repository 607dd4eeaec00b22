package com.b.a;

/** An item known by a key; KeyComparator orders items by it. */
public interface Keyed {
    String key();
}
