package com.norsavel.lib_commons.utils;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date text conversions. Server ("CN") values are "yyyy-MM-dd", "yyyy-MM-dd HH:mm" or
 * "yyyy-MM-dd HH:mm:ss"; English display values are "dd MMM yyyy" with the same optional time
 * part, month names always in English. Text that cannot be read is handed back unchanged (null
 * as ""), and the Date readers return null for it.
 */
public class DateFormatUtils {
    private static final String CN_DATE = "yyyy-MM-dd";
    private static final String CN_MINUTE = "yyyy-MM-dd HH:mm";
    private static final String CN_SECOND = "yyyy-MM-dd HH:mm:ss";
    private static final String EN_DATE = "dd MMM yyyy";
    private static final String EN_MINUTE = "dd MMM yyyy HH:mm";
    private static final String EN_SECOND = "dd MMM yyyy HH:mm:ss";

    private static final int PART_DATE = 0, PART_MINUTE = 1, PART_SECOND = 2;

    /** A parsed server value and how much of the time it carried. */
    private static final class Parsed {
        final Date date;
        final int part;

        Parsed(Date date, int part) {
            this.date = date;
            this.part = part;
        }
    }

    private static String format(Date date, String pattern) {
        if (date == null) {
            return "";
        }
        return new SimpleDateFormat(pattern, Locale.ENGLISH).format(date);
    }

    private static Date parseWhole(String text, String pattern, Locale locale) {
        if (text == null) {
            return null;
        }
        String s = text.trim();
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, locale);
        sdf.setLenient(false);
        ParsePosition pos = new ParsePosition(0);
        Date d = sdf.parse(s, pos);
        if (d == null || pos.getIndex() == 0) {
            return null;
        }
        return d;
    }

    /** Reads a server value, trying the longest form first (text after it, like ".0", is ignored). */
    private static Parsed parseCn(String text) {
        if (text == null || text.trim().isEmpty()) {
            return null;
        }
        Date d = parseWhole(text, CN_SECOND, Locale.ENGLISH);
        if (d != null) {
            return new Parsed(d, PART_SECOND);
        }
        d = parseWhole(text, CN_MINUTE, Locale.ENGLISH);
        if (d != null) {
            return new Parsed(d, PART_MINUTE);
        }
        d = parseWhole(text, CN_DATE, Locale.ENGLISH);
        if (d != null) {
            return new Parsed(d, PART_DATE);
        }
        return null;
    }

    private static String orInput(String text) {
        return text == null ? "" : text;
    }

    /** Server value to English, keeping the time part the value has. */
    private static String cnToEnKeepTime(String cn, boolean withSeconds) {
        Parsed p = parseCn(cn);
        if (p == null) {
            return orInput(cn);
        }
        if (p.part == PART_SECOND && withSeconds) {
            return format(p.date, EN_SECOND);
        }
        if (p.part != PART_DATE) {
            return format(p.date, EN_MINUTE);
        }
        return format(p.date, EN_DATE);
    }

    /** "2024-03-05 ..." → "05 Mar 2024". */
    public static String CNStr2ENStrNoTime(String cn) {
        Parsed p = parseCn(cn);
        if (p == null) {
            return orInput(cn);
        }
        return format(p.date, EN_DATE);
    }

    /** "2024-03-05 08:30:00" → "05 Mar 2024 08:30:00" (a date-only value stays date-only). */
    public static String CNStr2ENStr(String cn) {
        return cnToEnKeepTime(cn, true);
    }

    /** Same as CNStr2ENStr. */
    public static String CnStr2EnStr(String cn) {
        return cnToEnKeepTime(cn, true);
    }

    /** "2024-03-05 08:30:00" → "05 Mar 2024 08:30". */
    public static String CnStr2EnStrNoSS(String cn) {
        return cnToEnKeepTime(cn, false);
    }

    /** Same as CnStr2EnStrNoSS. */
    public static String CNStr2ENStrNoss(String cn) {
        return cnToEnKeepTime(cn, false);
    }

    /** "05 Mar 2024" → that day at 00:00, or null. */
    public static Date En2DateNo(String en) {
        return parseWhole(en, EN_DATE, Locale.ENGLISH);
    }

    /** "2024-03-05" → that day at 00:00, or null. */
    public static Date CN2DateNo(String cn) {
        return parseWhole(cn, CN_DATE, Locale.ENGLISH);
    }

    /** Server value (with or without time) → Date, or null. */
    public static Date StrToDate(String str) {
        Parsed p = parseCn(str);
        return p == null ? null : p.date;
    }

    /** Server value (with or without time) → its date part "yyyy-MM-dd". */
    public static String StrToDateNO(String str) {
        Parsed p = parseCn(str);
        if (p == null) {
            return orInput(str);
        }
        return format(p.date, CN_DATE);
    }

    /** "2024-03-05" → "05 Mar 2024". */
    public static String CNDateStrTOENDateNO(String cn) {
        return CNStr2ENStrNoTime(cn);
    }

    /** Date → "05 Mar 2024 08:30:00". */
    public static String CNDateStrTOENDate(Date date) {
        return format(date, EN_SECOND);
    }

    /** Date → "2024-03-05 08:30:00". */
    public static String Date2CNStr(Date date) {
        return format(date, CN_SECOND);
    }

    /** Date → "2024-03-05 08:30". */
    public static String Date2CNStrNoss(Date date) {
        return format(date, CN_MINUTE);
    }

    /** Date → "2024-03-05 08:30:00". */
    public static String DatetoCNDate(Date date) {
        return format(date, CN_SECOND);
    }

    /** Date → "2024-03-05". */
    public static String DatetoCNStrNo(Date date) {
        return format(date, CN_DATE);
    }

    /** Date → "05 Mar 2024 08:30:00". */
    public static String DatetoEnDate(Date date) {
        return format(date, EN_SECOND);
    }

    /** Date → "05 Mar 2024". */
    public static String DatetoEnDateNo(Date date) {
        return format(date, EN_DATE);
    }

    /** Date → "05 Mar 2024 08:30". */
    public static String DatetoEnDateNoSS(Date date) {
        return format(date, EN_MINUTE);
    }

    /** Server date of a certificate → "05 Mar 2024". */
    public static String FormatDate(String str) {
        return CNStr2ENStrNoTime(str);
    }
}
