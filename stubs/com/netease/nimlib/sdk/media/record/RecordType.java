// Stand-in for the IM SDK's audio recording format.
package com.netease.nimlib.sdk.media.record;

public enum RecordType {
    AAC
}
