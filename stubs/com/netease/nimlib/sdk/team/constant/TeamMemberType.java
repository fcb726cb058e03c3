// Stand-in for the IM SDK's team member type (the type of TeamMember.getType()).
package com.netease.nimlib.sdk.team.constant;

public enum TeamMemberType {
    Normal, Owner, Manager, Apply
}
