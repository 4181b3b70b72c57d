package com.google.android.gms.common.api;

/** Stand-in for Google's OAuth Scope: a scope is named by its URI. */
public final class Scope {
    private final String scopeUri;

    public Scope(String scopeUri) {
        this.scopeUri = scopeUri;
    }

    public String getScopeUri() {
        return scopeUri;
    }
}
