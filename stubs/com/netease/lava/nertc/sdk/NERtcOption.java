// Stand-in for the NERtc voice SDK's engine options: opaque, the project only passes it (or null) to init.
package com.netease.lava.nertc.sdk;

public class NERtcOption {
}
