/*
 * Round-trips each listed entity through an Android Parcel under Robolectric and checks that
 * nothing is lost or misread. filled builds an instance and gives its instance fields values that
 * depend on their position, and fields lists those fields. The test writes the instance, rewinds,
 * reads it back through the class's CREATOR and compares the two field by field.
 */
package crtv.crtvnews.entities;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.Parcel;
import android.os.Parcelable;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Every entity written to a Parcel and read back keeps every field: the write and read orders
 * must list the same fields with the same types.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ParcelLayoutTest {

    @Test
    public void everyEntityKeepsEveryFieldThroughAParcel() throws Exception {
        Class<?>[] entities = {Article.class, Episode.class, NewsCategory.class, Podcast.class,
                Radio.class, Replay.class, ReplaySource.class, TVCategory.class, TvChannel.class,
                User.class};
        for (Class<?> type : entities) {
            Object original = filled(type);
            Parcel parcel = Parcel.obtain();
            ((Parcelable) original).writeToParcel(parcel, 0);
            // Bytes written; the read must end at this same position, so a reader that takes more
            // or fewer values than were written fails below.
            int written = parcel.dataPosition();
            parcel.setDataPosition(0);
            // getField finds only public fields, and get(null) works because CREATOR is static.
            Parcelable.Creator<?> creator = (Parcelable.Creator<?>) type.getField("CREATOR").get(null);
            Object copy = creator.createFromParcel(parcel);
            assertEquals(type.getSimpleName() + " reads what it writes", written, parcel.dataPosition());
            for (Field field : fields(type)) {
                assertEquals(type.getSimpleName() + "." + field.getName(), field.get(original), field.get(copy));
            }
            parcel.recycle();
        }
    }

    /** An instance whose fields all hold distinct values, so a swapped pair shows. */
    private static Object filled(Class<?> type) throws Exception {
        Class<?> unsafeType = Class.forName("sun.misc.Unsafe");
        Field unsafe = unsafeType.getDeclaredField("theUnsafe");
        unsafe.setAccessible(true);
        // allocateInstance makes the object without running any constructor, so every field starts
        // at its default and no constructor arguments are needed.
        Object value = unsafeType.getMethod("allocateInstance", Class.class).invoke(unsafe.get(null), type);
        // n grows for every field, handled or not: an int first field gets 1, a long second gets
        // 1002, a boolean third gets true, a String fourth gets "value 4", and fields of other
        // types keep their default.
        int n = 1;
        for (Field field : fields(type)) {
            Class<?> t = field.getType();
            if (t == int.class) field.setInt(value, n);
            else if (t == long.class) field.setLong(value, 1000L + n);
            else if (t == boolean.class) field.setBoolean(value, n % 2 == 1);
            else if (t == String.class) field.set(value, "value " + n);
            n++;
        }
        return value;
    }

    private static java.util.List<Field> fields(Class<?> type) {
        java.util.List<Field> list = new java.util.ArrayList<>();
        for (Field field : type.getDeclaredFields()) {
            // Static fields such as CREATOR are not instance state; only fields declared on this
            // class are listed, not inherited ones.
            if (Modifier.isStatic(field.getModifiers())) continue;
            field.setAccessible(true);
            list.add(field);
        }
        return list;
    }
}
