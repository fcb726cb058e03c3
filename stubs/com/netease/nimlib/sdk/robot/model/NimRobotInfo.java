// Stand-in for the IM SDK's robot account info: opaque; the in-process server has no robots.
package com.netease.nimlib.sdk.robot.model;

public class NimRobotInfo {
}
