package com.google.android.gms.common.api;

/** Stand-in for Google's sign-in Status: the code a sign-in ended with. */
public final class Status {
    private final int statusCode;

    public Status(int statusCode) {
        this.statusCode = statusCode;
    }
}
