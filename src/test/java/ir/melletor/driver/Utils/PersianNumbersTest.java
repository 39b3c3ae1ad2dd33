/*
 * Checks the Jalali date conversion and the Persian digit and amount formatting with fixed inputs
 * and expected strings.
 */
package ir.melletor.driver.Utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class PersianNumbersTest {
    private final PersianNumbers numbers = new PersianNumbers();

    @Test
    public void gregorianDatesShowAsJalali() {
        JalaliCalendar jalali = new JalaliCalendar();
        // Months are numbered from 1 here, so 20 March 2024 converts to 1 Farvardin 1403, the
        // first day of that Jalali year.
        jalali.setFromGregorian(2024, 3, 20);
        assertEquals(1403, jalali.getYear());
        assertEquals(1, jalali.getMonth());
        assertEquals(1, jalali.getDay());
        jalali.setFromGregorian(2026, 12, 16);
        assertEquals(1405, jalali.getYear());
        assertEquals(9, jalali.getMonth());
        assertEquals(25, jalali.getDay());

        // With the second argument set to 0 the output includes the time without its seconds, and
        // with 1 it is the date alone. The input may omit the seconds.
        assertEquals("۱ فروردین ۱۴۰۳ ساعت ۱۰:۳۰", numbers.formatJalaliDate("2024-03-20 10:30:00", 0));
        assertEquals("۲۵ آذر ۱۴۰۵", numbers.formatJalaliDate("2026-12-16 08:05", 1));
    }

    @Test
    public void digitsAndAmounts() {
        assertEquals("۱٬۲۳۴٬۵۶۷", numbers.formatAmount("1234567"));
        // toEnglishDigits turns Persian digits and the Persian group separator back into ASCII
        // digits and commas.
        assertEquals("1,234,567", numbers.toEnglishDigits("۱٬۲۳۴٬۵۶۷"));
        assertEquals("1,234,567", numbers.formatLongAmount("1234567"));
        assertEquals("۶۰۳۷ - ۹۹۱۸ - ۱۲۳۴ - ۵۶۷۸", numbers.formatCardNumber("6037991812345678"));
        assertEquals("6037-9918-1234-5678", numbers.formatCardNumberDashed("6037991812345678"));
    }

    @Test
    public void anAmountOfNineDigitsKeepsEveryDigit() {
        // Nine digits form three groups of three, and no digit may be lost.
        assertEquals("۱۲۳٬۴۵۶٬۷۸۹", numbers.formatAmount("123456789"));
    }
}
