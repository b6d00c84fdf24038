/*
 * Checks TreeTypeAdapter and RuntimeTypeAdapter on a small Price type whose custom form is a JSON
 * number in whole units, so 1234 cents is 12.34. The factory gives Price a TreeTypeAdapter built
 * from the given serializer and deserializer, and either of them may be null.
 */
package app.json;

import static org.junit.Assert.*;

import com.google.gson.*;
import com.google.gson.reflect.TypeToken;
import org.junit.Test;

public class TreeAndRuntimeTypeAdapterTest {

    static class Price {
        int cents;

        Price(int cents) {
            this.cents = cents;
        }
    }

    static class Dog extends Price {
        int legs = 4;

        Dog() {
            super(1);
        }
    }

    private static final JsonSerializer<Price> WRITE = (price, type, context) -> new JsonPrimitive(price.cents / 100.0);
    /**
     * Math.round absorbs float error, so 12.34 read as a float still gives 1234 cents.
     */
    private static final JsonDeserializer<Price> READ = (json, type, context) -> new Price(Math.round(json.getAsFloat() * 100));

    @SuppressWarnings("unchecked")
    private static Gson gsonWith(JsonSerializer<Price> serializer, JsonDeserializer<Price> deserializer) {
        return new GsonBuilder().registerTypeAdapterFactory(new TypeAdapterFactory() {
            @Override
            public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
                // Only the exact Price type gets the tree adapter; Dog and every other type fall
                // through to Gson's own adapters.
                return type.getRawType() == Price.class
                        ? (TypeAdapter<T>) new TreeTypeAdapter<>(serializer, deserializer, gson, (TypeToken<Price>) type, this) : null;
            }
        }).create();
    }

    @Test
    public void treeAdapterRunsEachGivenDirectionAndDelegatesTheOther() {
        Gson both = gsonWith(WRITE, READ);
        assertEquals("[12.34,null]", both.toJson(new Price[]{new Price(1234), null}));
        assertEquals(1234, both.fromJson("12.34", Price.class).cents);
        assertNull(both.fromJson("null", Price.class));

        // With no serializer, writing is delegated and gives Gson's reflective field form.
        assertEquals("{\"cents\":1234}", gsonWith(null, READ).toJson(new Price(1234)));
        assertEquals(7, gsonWith(WRITE, null).fromJson("{\"cents\":7}", Price.class).cents);
    }

    @Test
    public void runtimeAdapterWritesWithTheValuesTypeUnlessThatLosesAnAdapter() throws Exception {
        Gson plain = new Gson();
        // With only reflective adapters, the Dog's own runtime type is used, so its legs field is
        // written.
        assertTrue(new RuntimeTypeAdapter<>(plain, plain.getAdapter(Price.class), Price.class).toJson(new Dog()).contains("\"legs\":4"));

        Gson priced = gsonWith(WRITE, READ);
        TypeAdapter<Price> declared = new RuntimeTypeAdapter<>(priced, priced.getAdapter(Price.class), Price.class);
        // The Dog's reflective adapter would lose the registered Price writer, so the declared
        // adapter is kept, and 1 cent becomes 0.01.
        assertEquals("0.01", declared.toJson(new Dog()));
        assertEquals(1234, declared.fromJson("12.34").cents);
    }
}
