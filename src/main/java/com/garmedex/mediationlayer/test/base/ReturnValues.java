/*
 * Maps a return type to its default value: zero of the matching primitive width, false, the null
 * char, or null for object types and void.
 */
package com.garmedex.mediationlayer.test.base;

/**
 * The default value of a return type: false, zero, or null for references and void.
 */
final class ReturnValues {

    private ReturnValues() {
    }

    /**
     * Each primitive comes back boxed in its exact wrapper, for example 0L for long, so a
     * reflective caller can return it without a type mismatch. Wrapper classes such as Integer get
     * null.
     */
    static Object defaultFor(Class<?> type) {
        if (type == boolean.class) {
            return false;
        } else if (type == char.class) {
            return '\0';
        } else if (type == byte.class) {
            return (byte) 0;
        } else if (type == short.class) {
            return (short) 0;
        } else if (type == int.class) {
            return 0;
        } else if (type == long.class) {
            return 0L;
        } else if (type == float.class) {
            return 0F;
        } else if (type == double.class) {
            return 0D;
        }
        return null;
    }
}
