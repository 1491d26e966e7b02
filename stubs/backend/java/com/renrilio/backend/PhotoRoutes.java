// Part of the backend stand-in: the user's cloud drive ("collection": folders and files, one table
// for both the newer /management/user/{id}/collection calls and the older design/fileManage ones,
// which see a folder or file in the older CatalogsBean shape), the OCR text exported as a PDF or
// Excel file into a folder, and the case list a folder is related to.
package com.renrilio.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static com.renrilio.backend.BackendServer.fail;
import static com.renrilio.backend.BackendServer.ok;

final class PhotoRoutes {

    private PhotoRoutes() {
    }

    static void register(BackendServer server, Store store) {
        seedFiles(store);

        // AddFileResV2Bean list: files (or folders) added under their parent, as the user's.
        server.route("POST", "/management/user/{userId}/collection/multiAdd", c -> {
            Store.User user = c.user();
            JsonArray items = c.body != null && c.body.isJsonArray() ? c.body.getAsJsonArray() : new JsonArray();
            for (JsonElement e : items) {
                long parentId = num(e.getAsJsonObject(), "parentId");
                if (folder(store, user, parentId) == null) {
                    return fail(400, "文件夹不存在");
                }
            }
            List<JsonObject> out = new ArrayList<>();
            for (JsonElement e : items) {
                JsonObject item = e.getAsJsonObject();
                JsonObject row = newRow(user, num(item, "parentId"), str(item, "name"),
                        str(item, "type").isEmpty() ? typeOf(str(item, "name")) : str(item, "type"));
                row.addProperty("content", str(item, "content"));
                row.addProperty("size", num(item, "size"));
                row.addProperty("level", num(item, "level"));
                store.insert("collection", row);
                out.add(row);
            }
            return ok(out);
        });

        // design/fileManage/add: a folder (isDir 1, CreateFolderReqBean) or a file (filePath the
        // uploaded file's key) under pId; answers {file} in the older shape.
        server.route("POST", "design/fileManage/add", c -> {
            Store.User user = c.user();
            JsonObject req = c.json();
            String name = str(req, "fileName");
            if (name.trim().isEmpty()) {
                return fail(400, "名称不能为空");
            }
            if (folder(store, user, num(req, "pId")) == null) {
                return fail(400, "文件夹不存在");
            }
            JsonObject row = addOld(store, user, req);
            Map<String, Object> res = new LinkedHashMap<>();
            res.put("file", oldShape(store, row));
            return ok(res);
        });

        // design/fileManage/addBatch: files in the older shape (AddFileReqBean list); answers
        // AddFilesResBean {file}. pId -1 keeps a file outside the folders (the online filing's
        // pages).
        server.route("POST", "design/fileManage/addBatch", c -> {
            Store.User user = c.user();
            JsonArray items = c.body != null && c.body.isJsonArray() ? c.body.getAsJsonArray() : new JsonArray();
            for (JsonElement e : items) {
                long pId = num(e.getAsJsonObject(), "pId");
                if (pId != -1 && folder(store, user, pId) == null) {
                    return fail(400, "文件夹不存在");
                }
            }
            List<JsonObject> out = new ArrayList<>();
            for (JsonElement e : items) {
                out.add(oldShape(store, addOld(store, user, e.getAsJsonObject())));
            }
            Map<String, Object> res = new LinkedHashMap<>();
            res.put("file", out);
            return ok(res);
        });

        // GetDirsResBean: the folders and files under pId (folders first), or with fileName those
        // whose name holds it, anywhere (or under pId when it is given too).
        server.route("GET", "design/fileManage/list", c -> {
            Store.User user = c.user();
            String name = c.param("fileName");
            String pId = c.param("pId");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject row : store.where("collection", "userId", String.valueOf(user.id))) {
                if (name != null && !name.isEmpty()) {
                    if (str(row, "name").contains(name) && (pId == null || within(store, row, Long.parseLong(pId)))) {
                        rows.add(row);
                    }
                } else if (String.valueOf(num(row, "parentId")).equals(pId == null ? "0" : pId)) {
                    rows.add(row);
                }
            }
            rows.sort((a, b) -> isFolder(a) != isFolder(b) ? (isFolder(a) ? -1 : 1) : Long.compare(num(a, "id"), num(b, "id")));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject row : rows) {
                out.add(oldShape(store, row));
            }
            Map<String, Object> res = new LinkedHashMap<>();
            res.put("page", 1);
            res.put("total", out.size());
            res.put("file", out);
            return ok(res);
        });

        // Renames a folder or file (the name as given, extension included).
        server.route("PUT", "design/fileManage/update", c -> {
            Store.User user = c.user();
            JsonObject row = own(store, user, c.param("id"));
            String name = c.param("fileName");
            if (row == null) {
                return fail(400, "文件不存在");
            }
            if (name == null || name.trim().isEmpty()) {
                return fail(400, "名称不能为空");
            }
            row.addProperty("name", name.trim());
            return ok();
        });

        // Deletes the folders and files given, with everything inside the folders.
        server.route("PUT", "design/fileManage/deleteBatch", c -> {
            Store.User user = c.user();
            List<String> ids = values(c, "ids");
            for (String id : ids) {
                if (own(store, user, id) == null) {
                    return fail(400, "文件不存在");
                }
            }
            for (String id : ids) {
                delete(store, Long.parseLong(id));
            }
            return ok();
        });

        // Moves each of ids into pId (one target for all, or one per id); a folder cannot go into
        // itself or its own subfolders.
        server.route("PUT", "design/fileManage/updateBatch", c -> {
            Store.User user = c.user();
            List<String> ids = values(c, "ids");
            List<String> targets = values(c, "pId");
            if (ids.isEmpty() || targets.isEmpty()) {
                return fail(400, "参数错误");
            }
            for (int i = 0; i < ids.size(); i++) {
                JsonObject row = own(store, user, ids.get(i));
                long target = Long.parseLong(targets.get(Math.min(i, targets.size() - 1)));
                if (row == null || folder(store, user, target) == null) {
                    return fail(400, "文件不存在");
                }
                if (within(store, folder(store, user, target), num(row, "id")) || target == num(row, "id")) {
                    return fail(400, "不能移动到自身或其子文件夹");
                }
            }
            for (int i = 0; i < ids.size(); i++) {
                own(store, user, ids.get(i)).addProperty("parentId", Long.parseLong(targets.get(Math.min(i, targets.size() - 1))));
            }
            return ok();
        });

        // Relates folders to a case: they become that case's folders.
        server.route("PUT", "design/fileManage/updateCaseFolder", c -> {
            Store.User user = c.user();
            JsonObject kase = store.find("cases", "caseId", c.param("caseId"));
            if (kase == null || !String.valueOf(user.id).equals(str(kase, "userId"))) {
                return fail(400, "案件不存在");
            }
            List<String> ids = values(c, "ids");
            for (String id : ids) {
                if (own(store, user, id) == null) {
                    return fail(400, "文件不存在");
                }
            }
            for (String id : ids) {
                JsonObject row = own(store, user, id);
                row.addProperty("caseId", Long.parseLong(c.param("caseId")));
                row.addProperty("caseName", str(kase, "caseName"));
            }
            return ok();
        });

        // The OCR text (one paragraph per page) written as the file fileName names (.pdf or
        // .xls) into the folder; answers the new file's download path.
        server.route("POST", "document/file/convert", c -> {
            Store.User user = c.user();
            String fileName = c.param("fileName");
            List<String> paragraphs = values(c, "paragraph");
            long folderId = c.intParam("folder", 0);
            if (fileName == null || fileName.trim().isEmpty()) {
                return fail(400, "请输入文件名");
            }
            if (folder(store, user, folderId) == null) {
                return fail(400, "文件夹不存在");
            }
            byte[] bytes;
            String lower = fileName.toLowerCase();
            if (lower.endsWith(".pdf")) {
                bytes = Documents.pdf(paragraphs);
            } else if (lower.endsWith(".xls")) {
                bytes = Documents.xls(paragraphs);
            } else {
                return fail(400, "不支持的文件格式");
            }
            String key = user.id + "/" + UUID.randomUUID() + "/" + fileName;
            store.putFile(key, bytes);
            JsonObject row = newRow(user, folderId, fileName, typeOf(fileName));
            row.addProperty("content", QiniuRoutes.fileUrl(store, key));
            row.addProperty("size", bytes.length);
            store.insert("collection", row);
            Map<String, Object> res = new LinkedHashMap<>();
            res.put("id", num(row, "id"));
            res.put("name", fileName);
            res.put("path", QiniuRoutes.fileUrl(store, key));
            return ok(res);
        });

        // RelevanceCaseBean: one page (pageNum from 0) of the user's cases, as caseAttrList.
        server.route("GET", "lts/case/queryCaseList", c -> {
            Store.User user = c.user();
            List<JsonObject> cases = store.where("cases", "userId", String.valueOf(user.id));
            int limit = c.intParam("limit", 10) <= 0 ? 10 : c.intParam("limit", 10);
            int from = Math.min(Math.max(c.intParam("pageNum", 0), 0) * limit, cases.size());
            Map<String, Object> res = new LinkedHashMap<>();
            res.put("totalExact", cases.size());
            res.put("caseAttrList", cases.subList(from, Math.min(from + limit, cases.size())));
            return ok(res);
        });
    }

    /**
     * The seed's files ("photoFiles") on the file server: a picture from the resources, or a PDF
     * of the given paragraphs.
     */
    private static void seedFiles(Store store) {
        for (JsonElement e : store.seed("photoFiles")) {
            JsonObject seed = e.getAsJsonObject();
            if (seed.has("resource")) {
                try (InputStream in = PhotoRoutes.class.getResourceAsStream("/" + seed.get("resource").getAsString())) {
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    byte[] buf = new byte[8192];
                    int n;
                    while ((n = in.read(buf)) > 0) {
                        bytes.write(buf, 0, n);
                    }
                    store.putFile(seed.get("key").getAsString(), bytes.toByteArray());
                } catch (IOException ex) {
                    throw new IllegalStateException(seed.toString(), ex);
                }
            } else {
                List<String> paragraphs = new ArrayList<>();
                for (JsonElement p : seed.getAsJsonArray("pdf")) {
                    paragraphs.add(p.getAsString());
                }
                store.putFile(seed.get("key").getAsString(), Documents.pdf(paragraphs));
            }
            JsonObject row = store.find("collection", "content", QiniuRoutes.fileUrl(store, seed.get("key").getAsString()));
            if (row != null) {
                row.addProperty("size", store.file(seed.get("key").getAsString()).length);
            }
        }
    }

    /** The user's folder of that id (0 is the root, always there), or null. */
    private static JsonObject folder(Store store, Store.User user, long id) {
        if (id == 0) {
            JsonObject root = new JsonObject();
            root.addProperty("id", 0);
            root.addProperty("parentId", -1);
            return root;
        }
        JsonObject row = own(store, user, String.valueOf(id));
        return row != null && isFolder(row) ? row : null;
    }

    private static JsonObject own(Store store, Store.User user, String id) {
        JsonObject row = id == null ? null : store.find("collection", "id", id);
        return row != null && String.valueOf(user.id).equals(str(row, "userId")) ? row : null;
    }

    /** True when the row lies (at any depth) inside the folder of that id. */
    private static boolean within(Store store, JsonObject row, long folderId) {
        long parent = num(row, "parentId");
        for (int depth = 0; depth < 100 && parent > 0; depth++) {
            if (parent == folderId) {
                return true;
            }
            JsonObject up = store.find("collection", "id", String.valueOf(parent));
            parent = up == null ? 0 : num(up, "parentId");
        }
        return folderId == 0;
    }

    private static void delete(Store store, long id) {
        for (JsonObject child : store.where("collection", "parentId", String.valueOf(id))) {
            delete(store, num(child, "id"));
        }
        store.delete("collection", "id", String.valueOf(id));
    }

    private static JsonObject newRow(Store.User user, long parentId, String name, String type) {
        JsonObject row = new JsonObject();
        row.addProperty("userId", user.id);
        row.addProperty("parentId", parentId);
        row.addProperty("type", type);
        row.addProperty("name", name);
        row.addProperty("caseId", 0);
        row.addProperty("creater", String.valueOf(user.id));
        row.addProperty("content", "");
        row.addProperty("size", 0);
        row.addProperty("createTime", System.currentTimeMillis());
        return row;
    }

    /** Adds a folder or file sent in the older shape (pId, fileName, isDir, filePath, caseId, type). */
    private static JsonObject addOld(Store store, Store.User user, JsonObject req) {
        boolean dir = num(req, "isDir") == 1;
        String name = str(req, "fileName");
        JsonObject row = newRow(user, num(req, "pId"), name, dir ? "FOLDER" : typeOf(name));
        row.addProperty("caseId", num(req, "caseId"));
        row.addProperty("style", num(req, "type"));
        if (!dir) {
            String path = str(req, "filePath");
            row.addProperty("content", path.startsWith("http") || path.startsWith("//") ? path : QiniuRoutes.fileUrl(store, path));
            byte[] file = store.file(path);
            row.addProperty("size", file == null ? 0 : file.length);
        }
        return store.insert("collection", row);
    }

    /**
     * A row in the older CatalogsBean shape: fileName, pId, isDir, and for a file its filePath
     * (and path), the key of the stored file (or its URL when it is stored elsewhere).
     */
    private static JsonObject oldShape(Store store, JsonObject row) {
        boolean dir = isFolder(row);
        String key = QiniuRoutes.keyOf(store, str(row, "content"));
        JsonObject out = new JsonObject();
        out.addProperty("id", num(row, "id"));
        out.addProperty("pId", num(row, "parentId"));
        out.addProperty("name", str(row, "name"));
        out.addProperty("fileName", str(row, "name"));
        out.addProperty("isDir", dir ? 1 : 0);
        out.addProperty("isFile", dir ? 0 : 1);
        out.addProperty("caseId", num(row, "caseId"));
        out.addProperty("userId", num(row, "userId"));
        out.addProperty("creater", str(row, "creater"));
        out.addProperty("createTime", num(row, "createTime"));
        out.addProperty("type", dir ? num(row, "style") : oldType(str(row, "type")));
        if (!dir) {
            out.addProperty("filePath", key != null ? key : str(row, "content"));
            out.addProperty("path", key != null ? key : str(row, "content"));
        }
        return out;
    }

    /** The newer type of a file by its name's extension. */
    static String typeOf(String name) {
        String ext = name.contains(".") ? name.substring(name.lastIndexOf('.') + 1).toLowerCase() : "";
        if (Arrays.asList("jpg", "jpeg", "png", "gif", "bmp", "webp").contains(ext)) {
            return "IMAGE";
        } else if (Arrays.asList("doc", "docx").contains(ext)) {
            return "WORD";
        } else if (Arrays.asList("xls", "xlsx").contains(ext)) {
            return "EXCEL";
        } else if (Arrays.asList("ppt", "pptx").contains(ext)) {
            return "PPT";
        } else if ("pdf".equals(ext)) {
            return "PDF";
        } else if ("txt".equals(ext)) {
            return "TXT";
        }
        return "UNKNOWN";
    }

    /** The older document type: 0 other, 1 image, 2 word, 3 pdf, 4 pptx, 5 excel. */
    private static long oldType(String type) {
        return Math.max(0, Arrays.asList("UNKNOWN", "IMAGE", "WORD", "PDF", "PPT", "EXCEL").indexOf(type));
    }

    private static boolean isFolder(JsonObject row) {
        return "FOLDER".equals(str(row, "type"));
    }

    /** Every value of a repeated query or form field, also comma-separated ones. */
    private static List<String> values(BackendServer.Call c, String name) {
        List<String> out = new ArrayList<>();
        for (String v : c.multi.containsKey(name) ? c.multi.get(name) : Collections.<String>emptyList()) {
            if (name.equals("paragraph")) {
                out.add(v);
            } else {
                for (String part : v.split(",")) {
                    if (!part.trim().isEmpty()) {
                        out.add(part.trim());
                    }
                }
            }
        }
        return out;
    }

    private static String str(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : "";
    }

    private static long num(JsonObject o, String field) {
        try {
            return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsLong() : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
