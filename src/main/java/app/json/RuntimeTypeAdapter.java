/*
 * Writes a value with the adapter for its runtime class when the declared type is a class or type
 * variable, so a value declared as a supertype is written with its subclass's properties. Reading
 * goes straight to the declared-type delegate. write asks getRuntimeType for the narrower type and
 * fetches that adapter from the shared Gson. It then prefers the declared delegate over a runtime
 * adapter that is purely reflective.
 */
package app.json;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.internal.bind.ReflectiveTypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;

final class RuntimeTypeAdapter<T> extends TypeAdapter<T> {
    private final TypeAdapter<T> delegate;
    private final Gson gson;
    private final Type type;

    RuntimeTypeAdapter(Gson gson, TypeAdapter<T> delegate, Type type) {
        this.gson = gson;
        this.delegate = delegate;
        this.type = type;
    }

    /**
     * Null values and parameterized declared types keep the declared type; a Class or TypeVariable
     * yields value.getClass(), e.g. declared Number holding an Integer gives Integer.class.
     */
    private Type getRuntimeType(Type maybeOldType, Object value) {
        if (value == null) {
            return maybeOldType;
        }
        if (maybeOldType == Object.class || (maybeOldType instanceof TypeVariable) || (maybeOldType instanceof Class)) {
            return value.getClass();
        }
        return maybeOldType;
    }

    @Override
    public T read(JsonReader in) throws IOException {
        return this.delegate.read(in);
    }

    @Override
    public void write(JsonWriter out, T value) throws IOException {
        TypeAdapter chosen = this.delegate;
        Type runtimeType = getRuntimeType(this.type, value);
        if (runtimeType != this.type) {
            chosen = this.gson.getAdapter(TypeToken.get(runtimeType));
            // keep the declared adapter when the runtime type would only get a bound one
            if ((chosen instanceof ReflectiveTypeAdapterFactory.Adapter) && !(this.delegate instanceof ReflectiveTypeAdapterFactory.Adapter)) {
                chosen = this.delegate;
            }
        }
        chosen.write(out, value);
    }
}
