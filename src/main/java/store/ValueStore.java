package store;

import android.content.Context;

import crtv.crtvnews.AfrimoovApp;

/**
 * Small persistent store of text values by key, kept in its own preferences file:
 * ValueStore.forKey(key).put(value).
 */
public class ValueStore {

    private static final String FILE_NAME = "value_store";

    private final String key;

    private ValueStore(String key) {
        this.key = key;
    }

    public static ValueStore forKey(String key) {
        return new ValueStore(key);
    }

    /**
     * Replaces the value stored under this key.
     */
    public void put(String value) {
        AfrimoovApp.getInstance().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)
                .edit().putString(key, value).apply();
    }
}
