/*
 * Formats strings for display: it masks card numbers, groups amounts, turns a Gregorian date-time
 * into Jalali text and swaps digits between ASCII and Persian forms. Each formatter first builds
 * an ASCII result with applyMask, DecimalFormat or JalaliCalendar, then passes it through one
 * digit converter.
 */
package ir.melletor.driver.Utils;

import java.text.DecimalFormat;

public class PersianNumbers {
    /**
     * Copies the pattern and puts the next text character in place of each '#'; "12345678" with
     * "####-####" gives "1234-5678". The text needs at least as many characters as the pattern has
     * '#' and 'x' marks, or charAt throws.
     */
    public static String applyMask(String text, String pattern) {
        StringBuilder result = new StringBuilder();
        int textIndex = 0;
        for (int i = 0; i < pattern.length(); i++) {
            char maskChar = pattern.charAt(i);
            if (maskChar == '#') {
                result.append(text.charAt(textIndex));
            } else {
                result.append(maskChar);
                // an 'x' in the pattern also consumes a character of the text
                if (maskChar != 'x') {
                    continue;
                }
            }
            textIndex++;
        }
        return result.toString();
    }

    public String formatCardNumber(String str) {
        String mask = "#### - #### - #### - ####";

        return toPersianDigits(applyMask(str, mask));
    }

    public String formatCardNumberDashed(String str) {
        String mask = "####-####-####-####";

        return toEnglishDigits(applyMask(str, mask));
    }


    public String formatAmount(String amount) {
        String suffix = "";
        // The pattern has no fraction digits, so the value is rounded to a whole number; with a
        // comma separator, 1234567 becomes 1,234,567 before the digits and separator are
        // converted.
        return toPersianDigits(new DecimalFormat("###,###,###,###,###").format(Double.parseDouble("" + amount)) + suffix);
    }

    public String formatLongAmount(String amount) {
        // Throws NumberFormatException for text that is not a whole number within long range.
        Long number = Long.parseLong(amount);

        return toEnglishNumber(new DecimalFormat("###,###,###,###,###").format(number) + "");
    }

    public String formatJalaliDate(String dateTime, int type) {
        String[] months = new String[]{"فروردین",
                "اردیبهشت",
                "خرداد",
                "تیر",
                "مرداد",
                "شهریور",
                "مهر",
                "آبان",
                "آذر",
                "دی",
                "بهمن",
                "اسفند"};
        // Expects whitespace-separated tokens: year-month-day first, then hours:minutes. Type 0
        // adds the time; any other type drops it.
        String[] date = dateTime.split("\\s+");
        String[] gregDate = date[0].split("\\-");
        String strDate = date[1] + "";
        String[] time = strDate.split("\\:");
        JalaliCalendar jalali = new JalaliCalendar();
        jalali.setFromGregorian(Integer.parseInt(gregDate[0]), Integer.parseInt(gregDate[1]), Integer.parseInt(gregDate[2]));
        // getMonth is 1-based, hence the minus one when indexing the twelve month names.
        String longDate = jalali.getDay() + " " + months[jalali.getMonth() - 1] + " " + jalali.getYear() + " ساعت " + time[0] + ":" + time[1];
        String shortDate = jalali.getDay() + " " + months[jalali.getMonth() - 1] + " " + jalali.getYear();
        if (type == 0) {
            return toPersianDigits(longDate);
        } else {
            return toPersianDigits(shortDate);
        }
    }

    public String toEnglishNumber(String string) {
        String[] farsiDigits = new String[]{"۰", "۱", "۲", "۳", "۴", "۵", "۶", "۷", "۸", "۹", "٬", "-"};
        // Unlike toEnglishDigits, this also deletes every hyphen-minus.
        return string.replace(farsiDigits[0], "0").replace(farsiDigits[1], "1").replace(farsiDigits[2], "2").replace(farsiDigits[3], "3").replace(farsiDigits[4], "4").replace(farsiDigits[5], "5").replace(farsiDigits[6], "6").replace(farsiDigits[7], "7").replace(farsiDigits[8], "8").replace(farsiDigits[9], "9").replace(farsiDigits[10], ",").replace(farsiDigits[11], "");
    }

    public String toEnglishDigits(String string) {
        String[] farsiDigits = new String[]{"۰", "۱", "۲", "۳", "۴", "۵", "۶", "۷", "۸", "۹", "٬"};
        return string.replace(farsiDigits[0], "0").replace(farsiDigits[1], "1").replace(farsiDigits[2], "2").replace(farsiDigits[3], "3").replace(farsiDigits[4], "4").replace(farsiDigits[5], "5").replace(farsiDigits[6], "6").replace(farsiDigits[7], "7").replace(farsiDigits[8], "8").replace(farsiDigits[9], "9").replace(farsiDigits[10], ",");
    }

    public String extractDigits(String str) {

        // Persian digits become ASCII first; then only ASCII 0 to 9 survive.
        String english = PersianNumbers.this.toEnglishNumber(str);
        return english.replaceAll("[^0-9]", "");

    }

    public String toPersianDigits(String string) {
        String[] englishDigits = new String[]{"0", "1", "2", "3", "4", "5", "6", "7", "8", "9", ","};
        String result = string.replace(englishDigits[0], "۰").replace(englishDigits[1], "۱").replace(englishDigits[2], "۲").replace(englishDigits[3], "۳").replace(englishDigits[4], "۴").replace(englishDigits[5], "۵").replace(englishDigits[6], "۶").replace(englishDigits[7], "۷").replace(englishDigits[8], "۸").replace(englishDigits[9], "۹").replace(englishDigits[10], "٬");
        return result;
    }

}
