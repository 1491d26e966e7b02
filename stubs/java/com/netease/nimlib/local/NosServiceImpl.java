// Stand-in for the NetEase NIM SDK (internal): NosService. There is no NOS server: the file is copied
// into <files dir>/nim/nos and the copy's file:// URL is the upload's result.
package com.netease.nimlib.local;

import android.net.Uri;
import android.webkit.MimeTypeMap;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.nos.NosService;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

/**
 * The copy is made before upload returns, so the future has already settled and abort only deletes
 * the copy; a failed copy is deleted and reported through the future as an exception.
 */
public class NosServiceImpl implements NosService {
    @Override
    public AbortableFuture<String> upload(File file, String mimeType) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        String extension = dot >= 0 ? name.substring(dot + 1) : MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
        File dir = new File(LocalServer.getContext().getFilesDir(), "nim/nos");
        final File copy = new File(dir, UUID.randomUUID().toString().replace("-", "")
                + (extension == null || extension.isEmpty() ? "" : "." + extension));
        try {
            if (!dir.isDirectory() && !dir.mkdirs()) {
                throw new IOException("cannot create " + dir);
            }
            InputStream in = new FileInputStream(file);
            try {
                OutputStream out = new FileOutputStream(copy);
                try {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                } finally {
                    out.close();
                }
            } finally {
                in.close();
            }
        } catch (IOException e) {
            copy.delete();
            return LocalFuture.exception(e);
        }
        LocalFuture<String> future = LocalFuture.success(Uri.fromFile(copy).toString());
        future.setOnAbort(new Runnable() {
            @Override
            public void run() {
                copy.delete();
            }
        });
        return future;
    }
}
