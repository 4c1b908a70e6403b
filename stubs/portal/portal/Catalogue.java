// Part of the stand-in for the app's back-end (the portal server).
package portal;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * The data file {@code /portal/catalogue.json}: banners, products, funds, credit products and the
 * rest of what the server shows. Paths in it that start with one of {@link #SERVED} name files
 * this server serves and become absolute URLs in replies.
 */
final class Catalogue {

    static final String[] SERVED = {"img/", "h5/", "download/", "pdf/", "page/"};

    private final JsonObject root;

    private Catalogue(JsonObject root) {
        this.root = root;
    }

    static Catalogue load() {
        InputStream in = Catalogue.class.getResourceAsStream("/portal/catalogue.json");
        if (in == null) {
            throw new IllegalStateException("/portal/catalogue.json is not on the class path");
        }
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return new Catalogue(JsonParser.parseReader(reader).getAsJsonObject());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A copy of the named object. */
    JsonObject obj(String name) {
        return root.getAsJsonObject(name).deepCopy();
    }

    /** A copy of the named array. */
    JsonArray arr(String name) {
        return root.getAsJsonArray(name).deepCopy();
    }

    String str(String name) {
        return root.get(name).getAsString();
    }

    /** Replaces the named top-level entry. */
    void set(String name, JsonElement value) {
        root.add(name, value);
    }

    /** A copy of the element of the named array whose key has the value, else null. */
    JsonObject find(String array, String key, String value) {
        for (JsonElement element : root.getAsJsonArray(array)) {
            JsonObject item = element.getAsJsonObject();
            if (item.has(key) && item.get(key).getAsString().equals(value)) {
                return item.deepCopy();
            }
        }
        return null;
    }

    static String str(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    /** The element with every served path made absolute against the base URL. */
    static JsonElement absolute(JsonElement element, String base) {
        if (element.isJsonObject()) {
            JsonObject copy = new JsonObject();
            for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
                copy.add(entry.getKey(), absolute(entry.getValue(), base));
            }
            return copy;
        }
        if (element.isJsonArray()) {
            JsonArray copy = new JsonArray();
            for (JsonElement item : element.getAsJsonArray()) {
                copy.add(absolute(item, base));
            }
            return copy;
        }
        if (element.isJsonPrimitive() && element.getAsJsonPrimitive().isString()) {
            String text = element.getAsString();
            for (String prefix : SERVED) {
                if (text.startsWith(prefix)) {
                    return new JsonPrimitive(base + text);
                }
            }
        }
        return element;
    }
}
