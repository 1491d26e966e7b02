// Part of the backend stand-in: the app's releases (table appVersions, seeded from
// backend-data-version.json) and the update check that answers from them. A release's package is a
// file on the file server (Store.putFile under its url's path), downloaded from the stand-in.
package com.renrilio.backend;

import com.google.gson.JsonObject;

import static com.renrilio.backend.BackendServer.ok;

final class VersionRoutes {

    private VersionRoutes() {
    }

    static void register(BackendServer server, Store store) {
        // The newest release above the installed version code, with that release's type
        // (1 optional, 2 forced, 3 beta; the app shows a beta to testers only); none: type 0.
        server.route("GET", "/management/android/version", c -> {
            int installed = c.intParam("version", 0);
            JsonObject newest = null;
            for (JsonObject release : store.table("appVersions")) {
                if (newest == null || release.get("version").getAsInt() > newest.get("version").getAsInt()) {
                    newest = release;
                }
            }
            JsonObject info = new JsonObject();
            boolean newer = newest != null && newest.get("version").getAsInt() > installed;
            info.addProperty("type", newer ? newest.get("type").getAsInt() : 0);
            if (newest != null) {
                JsonObject version = new JsonObject();
                version.addProperty("version", newest.get("version").getAsInt());
                version.addProperty("versionStr", newest.get("versionStr").getAsString());
                version.addProperty("description", newest.get("description").getAsString());
                String url = newest.get("url").getAsString();
                // A package on the stand-in's file server is given by its path.
                version.addProperty("url", url.startsWith("/") ? server.url() + url : url);
                info.add("version", version);
            }
            return ok(info);
        });
    }
}
