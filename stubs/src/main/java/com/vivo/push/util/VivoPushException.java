package com.vivo.push.util;

/** Stand-in for the vivo push SDK: a push setup (manifest) error. */
public class VivoPushException extends Exception {
    public VivoPushException(String message) {
        super(message);
    }
}
