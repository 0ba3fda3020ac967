/*
 * Holds the name of one option and returns it from toString, so list adapters show it and match by
 * it.
 */
package com.util;

/**
 * One choice of a profile option list (education, job, ...), as the server sends it:
 * {"name": "..."}.
 */
public class Option {

    public String name;

    /** The text shown for the choice. */
    @Override
    public String toString() {
        return name;
    }
}
