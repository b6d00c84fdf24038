/*
 * Adapts an optional JsonSerializer and JsonDeserializer to Gson's streaming TypeAdapter API. Each
 * direction uses its tree-based hook when one was given, and otherwise falls back to the adapter
 * Gson picks after skipping the given factory. Values pass through a JsonElement tree between the
 * stream and the hook. TreeContext lets hooks serialize or deserialize nested values through the
 * same Gson.
 */
package app.json;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.internal.Streams;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Type;

public final class TreeTypeAdapter<T> extends TypeAdapter<T> {
    /**
     * Filled by getDelegate on first need and reused afterwards.
     */
    private TypeAdapter<T> cachedAdapter;
    private final TreeContext context = new TreeContext();
    private final JsonDeserializer<T> deserializer;
    final Gson gson;
    private final TypeAdapterFactory factory;
    private final JsonSerializer<T> serializer;
    private final TypeToken<T> typeToken;

    private final class TreeContext implements JsonSerializationContext, JsonDeserializationContext {
        private TreeContext() {
        }

        @Override
        public JsonElement serialize(Object src) {
            return TreeTypeAdapter.this.gson.toJsonTree(src);
        }

        @Override
        public JsonElement serialize(Object src, Type typeOfSrc) {
            return TreeTypeAdapter.this.gson.toJsonTree(src, typeOfSrc);
        }

        @Override
        public <R> R deserialize(JsonElement json, Type typeOfT) {
            return TreeTypeAdapter.this.gson.fromJson(json, typeOfT);
        }
    }

    /**
     * skipPast is the factory that getDelegateAdapter skips, so the fallback is the next adapter
     * in Gson's chain rather than one built by that factory again.
     */
    public TreeTypeAdapter(JsonSerializer<T> serializer, JsonDeserializer<T> deserializer, Gson gson, TypeToken<T> typeToken, TypeAdapterFactory skipPast) {
        this.serializer = serializer;
        this.deserializer = deserializer;
        this.gson = gson;
        this.typeToken = typeToken;
        this.factory = skipPast;
    }

    @Override
    public T read(JsonReader in) throws IOException {
        if (this.deserializer == null) {
            return getDelegate().read(in);
        }
        JsonElement value = Streams.parse(in);
        // A JSON null is parsed into a JsonNull and returned as null without calling the
        // deserializer.
        return value.isJsonNull() ? null : this.deserializer.deserialize(value, this.typeToken.getType(), this.context);
    }

    @Override
    public void write(JsonWriter out, T value) throws IOException {
        if (this.serializer == null) {
            getDelegate().write(out, value);
        } else if (value == null) {
            out.nullValue();
        } else {
            Streams.write(this.serializer.serialize(value, this.typeToken.getType(), this.context), out);
        }
    }

    private TypeAdapter<T> getDelegate() {
        TypeAdapter<T> d = this.cachedAdapter;
        if (d != null) {
            return d;
        }
        d = this.gson.getDelegateAdapter(this.factory, this.typeToken);
        this.cachedAdapter = d;
        return d;
    }
}
