/*
 * Checks Utills' formatting helpers against fixed inputs: booking time ranges, parts of a server
 * timestamp, day-of-month suffixes and rupee amounts. It runs under Robolectric because
 * moneyConvert needs an application Context and the slash-money helper returns Android Spanned
 * text.
 */
package com.app.waparking.util;

import static org.junit.Assert.assertEquals;

import android.text.Spanned;
import android.text.style.RelativeSizeSpan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The date and money rules the screens show their bookings, receipts and wallet with. */
@RunWith(RobolectricTestRunner.class)
public class UtillsTest {

    @Test
    public void bookingTimesShowOneDateForOneDayAndBothOtherwise() {
        // Start and end fall on the same day, so the date appears once and only the times differ.
        assertEquals("05 Mar 2024, 09:00 AM - 01:30 PM",
                Utills.getFormattedTime("2024-03-05 09:00:00", "2024-03-05 13:30:00"));
        // The range crosses midnight, so each side carries its own date.
        assertEquals("05 Mar 2024, 11:00 PM - 06 Mar 2024, 01:00 AM",
                Utills.getFormattedTime("2024-03-05 23:00:00", "2024-03-06 01:00:00"));
        // When an input is not a date (here the end, "x"), both strings come back unchanged,
        // joined by " - ".
        assertEquals("0000-00-00 00:00:00 - x",
                Utills.getFormattedTime("0000-00-00 00:00:00", "x"));
    }

    @Test
    public void serverDatesSplitIntoDayMonthAndSuffix() {
        // The day comes back without its leading zero: "05" becomes "5".
        assertEquals("5", Utills.getDateFromFullDate("2024-03-05 10:00:00"));
        assertEquals("Mar", Utills.getMonthFromFullDate("2024-03-05 10:00:00"));
        assertEquals("05-03-2024", Utills.getDateInDMYFormat("2024-03-05 10:00:00"));
        // 1 gives st, 12 gives th rather than nd, and 22 and 23 take nd and rd from their last
        // digit.
        assertEquals("st", Utills.getDayOfMonthSuffix(1));
        assertEquals("th", Utills.getDayOfMonthSuffix(12));
        assertEquals("nd", Utills.getDayOfMonthSuffix(22));
        assertEquals("rd", Utills.getDayOfMonthSuffix(23));
    }

    @Test
    public void moneyInRupeesWithTwoDecimals() {
        // "120.5" is padded to two decimals and prefixed with the rupee sign.
        assertEquals("₹120.50", Utills.moneyConvert(RuntimeEnvironment.getApplication(), "120.5"));
        assertEquals("9.00", Utills.decimalConvert("9"));
        // A value that is not a number, such as "-", passes through unformatted.
        assertEquals("-", Utills.decimalConvert("-"));
        Spanned money = (Spanned) Utills.getFormattedMoneyWithSlash("₹ 10 /- (cash)");
        // Taking [0] assumes at least one RelativeSizeSpan; with none, the test fails on an index
        // error rather than an assertion.
        RelativeSizeSpan small = money.getSpans(0, money.length(), RelativeSizeSpan.class)[0];
        // The span starts right after "/-", so only the trailing note, with its leading space, is
        // drawn at a relative size.
        assertEquals(" (cash)", money.subSequence(money.getSpanStart(small), money.length()).toString());
    }
}
