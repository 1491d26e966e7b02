/*
 * Gson adapter for JsonObject fields. Deserializing turns the text "" or "null" into an empty
 * JsonObject and returns a real object as it is. Serializing writes the object's JSON text as a
 * string primitive, so {"a":1} is written as the string "{\"a\":1}".
 */
package com.brirofen.common.network.gson;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;

public class JsonObjectDefaultBraceAdapter implements JsonSerializer<JsonObject>, JsonDeserializer<JsonObject> {

    @Override
    public JsonObject deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {

        // getAsString throws on a JsonObject or JsonNull, so the ignored catch lets real objects
        // fall through to getAsJsonObject below.
        try {
            if (json.getAsString().equals("") || json.getAsString().equals("null")) {//如果后台返回""或者"null",则返回空对象
                return new JsonObject();
            }
        } catch (Exception ignore) {
        }

        try {
            return json.getAsJsonObject();
        } catch (NumberFormatException e) {
            throw new JsonSyntaxException(e);
        }
    }

    @Override
    public JsonElement serialize(JsonObject src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(String.valueOf(src));
    }
}
