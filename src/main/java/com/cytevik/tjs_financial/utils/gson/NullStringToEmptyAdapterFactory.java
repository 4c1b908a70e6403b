/*
 * Gives Gson a lenient String adapter. create() answers only for String, and StringAdapter turns a
 * JSON null into "" and a boolean into its text.
 */
package com.cytevik.tjs_financial.utils.gson;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Reads a JSON null where a String is expected as "" (and writes a null String as ""). Other
 * types keep Gson's own adapters.
 */
public class NullStringToEmptyAdapterFactory<T> implements TypeAdapterFactory {

    @Override
    @SuppressWarnings("unchecked")
    public <A> TypeAdapter<A> create(Gson gson, TypeToken<A> type) {
        if (type.getRawType() != String.class) {
            // Returning null tells Gson this factory declines the type, so Gson moves on to the
            // next adapter.
            return null;
        }
        return (TypeAdapter<A>) new StringAdapter();
    }

    private static class StringAdapter extends TypeAdapter<String> {

        @Override
        public String read(JsonReader reader) throws IOException {
            JsonToken token = reader.peek();
            if (token == JsonToken.NULL) {
                // nextNull consumes the null token. Returning without it would leave the reader
                // stuck on the same token.
                reader.nextNull();
                return "";
            }
            if (token == JsonToken.BOOLEAN) {
                // A JSON true read into a String field becomes "true". Numbers fall through to
                // nextString, which returns their text.
                return Boolean.toString(reader.nextBoolean());
            }
            return reader.nextString();
        }

        @Override
        public void write(JsonWriter writer, String value) throws IOException {
            // A null field is written as "" rather than JSON null, matching what read produces.
            writer.value(value == null ? "" : value);
        }
    }
}
