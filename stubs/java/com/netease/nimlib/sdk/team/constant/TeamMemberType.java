// Stand-in for the NetEase NIM SDK: the role of a team member.
package com.netease.nimlib.sdk.team.constant;

public enum TeamMemberType {
    Normal,
    Owner
}
