package com.b.a;

/** The place (package) that a Sink opens a file in; Sink implementations decide what it means. */
public class Resource {
}
