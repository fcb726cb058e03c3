// Stand-in for Google Play services' Scope: an OAuth scope that sign-in asks for (the stand-in's account carries none).
package com.google.android.gms.common.api;

public class Scope {
    public Scope(String scopeUri) {
    }
}
