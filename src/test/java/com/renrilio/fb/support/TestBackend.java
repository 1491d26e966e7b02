package com.renrilio.fb.support;

import com.renrilio.backend.BackendServer;
import com.renrilio.backend.Store;

import java.io.IOException;

/**
 * The backend stand-in for a test JVM (each test class has its own): started once on a free port,
 * with the app pointed at it through the renrilio.backend setting.
 */
public final class TestBackend {

    private static BackendServer server;

    private TestBackend() {
    }

    public static synchronized BackendServer get() {
        if (server == null) {
            try {
                server = new BackendServer().start(0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("renrilio.backend", server.url());
        }
        return server;
    }

    public static Store store() {
        return get().store();
    }
}
