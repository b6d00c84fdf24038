/*
 * Checks that TimeTypeAdapter.FACTORY makes Gson write java.sql.Time as twelve-hour text with an
 * AM or PM marker and read that text back. It also checks that JSON null stays null and that
 * unparseable text fails with a JsonSyntaxException.
 */
package app.json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import java.sql.Time;
import java.util.Locale;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class TimeTypeAdapterTest {

    private static Locale locale;

    /**
     * The expected AM and PM text holds for the US locale, so the default locale is set to it for
     * this class and the earlier one is put back afterwards.
     */
    @BeforeClass
    public static void english() {
        locale = Locale.getDefault();
        Locale.setDefault(Locale.US);
    }

    @AfterClass
    public static void restore() {
        Locale.setDefault(locale);
    }

    private final Gson gson = new GsonBuilder().registerTypeAdapterFactory(TimeTypeAdapter.FACTORY).create();

    @Test
    public void writesTwelveHourTextAndReadsItBack() {
        assertEquals("\"01:05:09 PM\"", gson.toJson(Time.valueOf("13:05:09")));
        // Midnight is written as 12 on the twelve-hour clock, not 00.
        assertEquals("\"12:00:00 AM\"", gson.toJson(Time.valueOf("00:00:00")));
        assertEquals(Time.valueOf("13:05:09").toString(), gson.fromJson("\"01:05:09 PM\"", Time.class).toString());
    }

    @Test
    public void nullStaysNull() {
        assertEquals("null", gson.toJson(null, Time.class));
        assertNull(gson.fromJson("null", Time.class));
    }

    @Test(expected = JsonSyntaxException.class)
    public void malformedTextIsASyntaxError() {
        gson.fromJson("\"25 o'clock\"", Time.class);
    }
}
