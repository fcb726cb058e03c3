// Stand-in for the Facebook SDK's Sharer: only its Result type (a completed share).
package com.facebook.share;

public interface Sharer {
    class Result {
    }
}
