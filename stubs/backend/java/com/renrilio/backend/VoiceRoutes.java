// Part of the backend stand-in: the voice-note list (the user's notes, i.e. undated to-dos, one
// page at a time, filtered by the type of their attachments) with its seed notes, and the files
// the cloud-drive picker browses.
package com.renrilio.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.renrilio.backend.BackendServer.ok;

final class VoiceRoutes {

    private VoiceRoutes() {
    }

    static void register(BackendServer server, Store store) {
        seed(store);

        // TodoPagerInfo: one page (from 0) of the user's notes matching the pool's filters and
        // fileType, the last updated first.
        server.route("GET", "/management/user/{userId}/task/pools/page", c -> {
            Store.User user = c.user();
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject task : MainRoutes.tasksOf(store, user)) {
                if ("UNDATED".equals(str(task, "duration")) && MainRoutes.fits(c, task)) {
                    rows.add(task);
                }
            }
            rows.sort(Comparator.comparingLong((JsonObject t) -> t.has("updateTime") ? t.get("updateTime").getAsLong() : 0).reversed());
            int page = Math.max(0, c.intParam("page", 0));
            int size = c.intParam("size", 20) <= 0 ? 20 : c.intParam("size", 20);
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("records", rows.subList(Math.min(page * size, rows.size()), Math.min((page + 1) * size, rows.size())));
            info.put("total", rows.size());
            info.put("size", size);
            info.put("current", page);
            info.put("pages", (rows.size() + size - 1) / size);
            return ok(info);
        });
    }

    /**
     * The seed's voice notes ("voiceNotes") go into the "tasks" table, the latest updated first
     * (updateTime minutesAgo before the start), and the cloud-drive files ("voiceCloudFiles") into
     * "collection".
     */
    private static void seed(Store store) {
        long now = System.currentTimeMillis();
        for (JsonElement e : store.seed("voiceNotes")) {
            JsonObject note = e.getAsJsonObject().deepCopy();
            note.addProperty("updateTime", now - note.remove("minutesAgo").getAsLong() * 60000L);
            store.insert("tasks", note);
        }
        for (JsonElement e : store.seed("voiceCloudFiles")) {
            store.insert("collection", e.getAsJsonObject().deepCopy());
        }
    }

    private static String str(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : "";
    }
}
