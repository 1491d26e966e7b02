// Stand-in for the NetEase NIM SDK: file upload. There is no NOS server: the file is copied into
// the app's files dir and its file:// URL is the result.
package com.netease.nimlib.sdk.nos;

import com.netease.nimlib.sdk.AbortableFuture;

import java.io.File;

public interface NosService {
    AbortableFuture<String> upload(File file, String mimeType);
}
