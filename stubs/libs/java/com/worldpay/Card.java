// Stand-in for the Worldpay SDK (not served): the card to register: a name, b expiry month, c expiry year, d number, e CVC; b() checks them.
package com.worldpay;

import java.util.Calendar;

public class Card {
    /** How many years ahead an expiry year may lie. */
    public static int f;
    public String a;
    public String b;
    public String c;
    public String d;
    public String e;

    /** The first problem with the card's fields, or null when they look valid. */
    public String b() {
        if (a == null || a.trim().isEmpty()) {
            return "Name on card missing";
        }
        if (d == null || !d.matches("\\d{12,19}") || !luhn(d)) {
            return "Card number invalid";
        }
        if (e == null || !e.matches("\\d{3,4}")) {
            return "CVC invalid";
        }
        try {
            int month = Integer.parseInt(b);
            int year = Integer.parseInt(c);
            Calendar now = Calendar.getInstance();
            int thisYear = now.get(Calendar.YEAR);
            if (month < 1 || month > 12 || year < thisYear || year > thisYear + f
                    || (year == thisYear && month < now.get(Calendar.MONTH) + 1)) {
                return "Expiry date invalid";
            }
        } catch (NumberFormatException ex) {
            return "Expiry date invalid";
        }
        return null;
    }

    private static boolean luhn(String number) {
        int sum = 0;
        for (int i = 0; i < number.length(); i++) {
            int digit = number.charAt(number.length() - 1 - i) - '0';
            if (i % 2 == 1) {
                digit = digit * 2 > 9 ? digit * 2 - 9 : digit * 2;
            }
            sum += digit;
        }
        return sum % 10 == 0;
    }
}
