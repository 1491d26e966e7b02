// Stand-in for the NetEase NIM SDK: private-deployment server addresses. The in-memory IM has no
// servers to point at, so the type carries nothing; the app's PrivatizationConfig returns null.
package com.netease.nimlib.sdk;

public class ServerAddresses {
}
