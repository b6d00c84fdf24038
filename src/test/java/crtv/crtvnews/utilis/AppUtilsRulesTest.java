/*
 * Checks three AppUtils rules. Counts below 500 print as they are, negatives included, and larger
 * counts print in thousands with one decimal and a comma: 500 gives "0,5 k" and 1234 gives "1,2
 * k". Dates in year-month-day hour:minute:second form print in the default locale's medium style,
 * and any other form gives an empty string. Addresses with nothing after the "@", empty addresses
 * and null are all rejected.
 */
package crtv.crtvnews.utilis;

import static org.junit.Assert.*;

import java.text.DateFormat;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppUtilsRulesTest {

    @Test
    public void countsDatesAndEmails() {
        assertEquals("-3", AppUtils.formatCount(-3));
        assertEquals("499", AppUtils.formatCount(499));
        assertEquals("0,5 k", AppUtils.formatCount(500));
        assertEquals("1,2 k", AppUtils.formatCount(1234));

        // Months in GregorianCalendar start at 0, so (2023, 0, 5) is 5 January 2023.
        String day = DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.getDefault()).format(new GregorianCalendar(2023, 0, 5).getTime());
        // 23:59 still gives the same day, so the time of day does not move the date.
        assertEquals(day, AppUtils.formatDate("2023-01-05 23:59:00"));
        assertEquals("", AppUtils.formatDate("05/01/2023"));

        assertTrue(AppUtils.isValidEmail("lecteur@crtv.cm"));
        assertFalse(AppUtils.isValidEmail("lecteur@"));
        assertFalse(AppUtils.isValidEmail(""));
        assertFalse(AppUtils.isValidEmail(null));
    }
}
