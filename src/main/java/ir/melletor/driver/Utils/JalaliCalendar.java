/*
 * Converts a Gregorian date to the Jalali calendar by way of a Julian day number. setFromGregorian
 * turns the date into a day number with toJulianDay. computeJalali maps it back through
 * computeGregorian, setYearInfo and a second toJulianDay call that finds where the Jalali year
 * begins. These helpers pass data through the shared working fields, so they must run in that
 * order.
 */
package ir.melletor.driver.Utils;

import android.annotation.SuppressLint;

public class JalaliCalendar {
    /**
     * Only these three are results, read by the getters and toString; they stay zero until
     * setFromGregorian runs. The fields below are working values.
     */
    private int year;
    private int month;
    private int day;
    private int gregorianYear;
    private int gregorianMonth;
    private int jalaliYear;
    private int jalaliMonth;
    private int jalaliDay;
    private int leapRemainder;
    private int dayOffset;

    // Converts a Julian day number into a Gregorian year and month
    private void computeGregorian(int julianDay, int variant) {
        int value1 = julianDay * 4;
        int value2 = value1 + 139361631;
        // Only variant 0 is passed anywhere in this class, here and in toJulianDay, so the
        // correction always applies.
        if (variant == 0) {
            value2 += ((value1 + 183187720) / 146097) * 3 / 4 * 4 - 3908;
        }
        int value3 = (value2 % 1461) / 4 * 5 + 308;
        int dayIndex = (value3 % 153) / 5;
        this.gregorianMonth = ((value3 / 153) % 12) + 1;
        this.gregorianYear = (value2 / 1461) - 100100 + (8 - this.gregorianMonth) / 6;
    }

    // Converts a Julian day number into a Jalali date, counting days from Farvardin 1 in March
    private void computeJalali(int julianDay) {
        computeGregorian(julianDay, 0);
        this.jalaliYear = this.gregorianYear - 621;
        setYearInfo(this.jalaliYear);
        // days counts from the year's first day, which is day dayOffset of March in gregorianYear;
        // 0 means month 1 day 1.
        int days = julianDay - toJulianDay(this.gregorianYear, 3, this.dayOffset, 0);
        int dayIndex;
        if (days >= 0) {
            // Months 1 to 6 have 31 days: days 185 gives month 6 day 31, and days 186 goes to the
            // next branch as month 7 day 1.
            if (days <= 185) {
                this.jalaliMonth = (days / 31) + 1;
                dayIndex = days % 31;
            } else {
                int remaining = days - 186;
                this.jalaliMonth = (remaining / 30) + 7;
                dayIndex = remaining % 30;
            }
        } else {
            // A negative count belongs to the previous year: days -1 becomes 178, giving month 12
            // day 29, or 179 and day 30 when leapRemainder is 1.
            this.jalaliYear--;
            days += 179;
            if (this.leapRemainder == 1) {
                days++;
            }
            this.jalaliMonth = (days / 30) + 7;
            dayIndex = days % 30;
        }
        this.jalaliDay = dayIndex + 1;
    }

    private int toJulianDay(int y, int m, int d, int variant) {
        // Integer division truncates toward zero, so this is -1 for months 1 and 2 and 0 for
        // months 3 to 12.
        int value = ((m - 14) / 12);
        value = (1461 * (y + 4800 + value)) / 4 + (367 * (m - 2 - (12 * value))) / 12 - (3 * ((y + 4900 + value) / 100)) / 4 + d - 32075;
        if (variant == 0) {
            value -= 3 * (((y + 100100) + ((m - 8) / 6)) / 100) / 4;
            return value + 752;
        }
        return value;
    }

    // Finds the position of the year in its leap cycle and the March day on which it starts
    private void setYearInfo(int relativeYear) {
        this.leapRemainder = 0;
        this.dayOffset = 0;
        int[] remainders = {-61, 9, 38, 199, 426, 686, 756, 818,
                1111, 1181, 1210, 1635, 2060, 2097, 2192,
                2262, 2324, 2394, 2456, 3178};
        this.gregorianYear = relativeYear + 621;
        int relativeSize = -14;
        int jumpStart = remainders[0];
        // Adds each whole span to relativeSize until relativeYear falls below a table entry. A
        // year at or past the last entry leaves dayOffset and leapRemainder at zero.
        for (int index = 1; index <= 19; index++) {
            int jumpEnd = remainders[index];
            int jump = jumpEnd - jumpStart;
            if (relativeYear < jumpEnd) {
                int yearsInJump = relativeYear - jumpStart;
                relativeSize = (relativeSize + ((yearsInJump / 33) * 8)) + (((yearsInJump % 33) + 3) / 4);
                if (jump % 33 == 4 && jump - yearsInJump == 4) {
                    relativeSize++;
                }
                int gregorianLeaps = (this.gregorianYear / 4) - ((((this.gregorianYear / 100) + 1) * 3) / 4) - 150;
                this.dayOffset = (relativeSize + 20) - gregorianLeaps;
                if (jump - yearsInJump < 6) {
                    yearsInJump = yearsInJump - jump + ((jump + 4) / 33) * 33;
                }
                this.leapRemainder = (((yearsInJump + 1) % 33) - 1) % 4;
                // For a non-negative yearsInJump the result is 0 to 3 or -1; -1, as when
                // yearsInJump is 32, is mapped to 4.
                if (this.leapRemainder == -1) {
                    this.leapRemainder = 4;
                }
                break;
            } else {
                relativeSize = (relativeSize + ((jump / 33) * 8)) + ((jump % 33) / 4);
                jumpStart = jumpEnd;
            }
        }
    }

    public int getDay() {
        return this.day;
    }

    public int getMonth() {
        return this.month;
    }

    public int getYear() {
        return this.year;
    }

    public void setFromGregorian(int year, int month, int day) {
        computeJalali(toJulianDay(year, month, day, 0));
        this.year = this.jalaliYear;
        this.month = this.jalaliMonth;
        this.day = this.jalaliDay;
    }

    @Override
    @SuppressLint("DefaultLocale")
    public String toString() {
        // Zero-padded: the year to at least four digits and the month and day to two, so month 7
        // prints as 07.
        return String.format("%04d-%02d-%02d", getYear(), getMonth(), getDay());
    }
}
