package com.app.waparking.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.util.Patterns;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.app.waparking.R;
import com.google.android.material.snackbar.Snackbar;

import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Static helpers shared by the screens: formatting of money and server dates, view animations,
 * keyboard, share intents and the no-connection message.
 */
public class Utills {

    // Datetimes from the server, e.g. "2024-03-12 14:30:00".
    private static final String FULL_DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";
    // Date-only parsing also accepts a full datetime, since parse stops after the date.
    private static final String DATE_FORMAT = "yyyy-MM-dd";
    private static final long ANIMATION_DURATION = 200;

    public static Locale getIndiaLocale() {
        return new Locale("en", "IN");
    }

    /**
     * Shows the no-connection message in a snackbar anchored to the given view.
     */
    public static void noInternet(Context context, View view) {
        Snackbar.make(view, context.getString(R.string.no_internet), Snackbar.LENGTH_LONG).show();
    }

    public static boolean isEmailValid(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * Formats an amount in rupees with the Indian locale, e.g. "120" -> "₹120.00". Text that is
     * not a number is returned as it is.
     */
    public static String moneyConvert(Context context, String amount) {
        try {
            return NumberFormat.getCurrencyInstance(getIndiaLocale()).format(Double.parseDouble(amount));
        } catch (NumberFormatException e) {
            return amount;
        }
    }

    /**
     * Formats a number with two decimals, e.g. "9" -> "9.00". Text that is not a number is
     * returned as it is.
     */
    public static String decimalConvert(String value) {
        try {
            return String.format(getIndiaLocale(), "%.2f", Double.parseDouble(value));
        } catch (NumberFormatException e) {
            return value;
        }
    }

    /**
     * Keeps the amount up to and including "/-" at full size and shows the rest (the payment
     * type) at 70%.
     */
    public static CharSequence getFormattedMoneyWithSlash(String text) {
        int end = text.indexOf("/-");
        if (end < 0)
            return text;
        end += 2;
        SpannableString ss = new SpannableString(text);
        ss.setSpan(new RelativeSizeSpan(0.7f), end, text.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return ss;
    }

    /**
     * Start and end datetime as one line: "12 Mar 2024, 10:00 AM - 12:00 PM" on the same day,
     * otherwise both dates in full. Unreadable input is shown as "start - end".
     */
    public static String getFormattedTime(String startTime, String endTime) {
        SimpleDateFormat readFormat = new SimpleDateFormat(FULL_DATE_FORMAT, Locale.ENGLISH);
        SimpleDateFormat dayFormat = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH);
        SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);
        try {
            Date start = readFormat.parse(startTime);
            Date end = readFormat.parse(endTime);
            String startDay = dayFormat.format(start);
            String endDay = dayFormat.format(end);
            if (startDay.equals(endDay))
                return String.format("%s, %s - %s", startDay, timeFormat.format(start), timeFormat.format(end));
            return String.format("%s, %s - %s, %s", startDay, timeFormat.format(start), endDay, timeFormat.format(end));
        } catch (ParseException e) {
            return String.format("%s - %s", startTime, endTime);
        }
    }

    public static void setFormattedTime(TextView textView, String startTime, String endTime) {
        textView.setText(getFormattedTime(startTime, endTime));
    }

    /**
     * Day of the month without a leading zero, e.g. "5" for "2024-03-05 10:00:00".
     */
    public static String getDateFromFullDate(String date) {
        return convertDate(date, "d");
    }

    /**
     * Short month name, e.g. "Mar" for "2024-03-05 10:00:00".
     */
    public static String getMonthFromFullDate(String date) {
        return convertDate(date, "MMM");
    }

    /**
     * Date as day-month-year, e.g. "05-03-2024" for "2024-03-05 10:00:00".
     */
    public static String getDateInDMYFormat(String date) {
        return convertDate(date, "dd-MM-yyyy");
    }

    // Reformats the date part of a server date; unreadable input is returned as it is.
    private static String convertDate(String date, String pattern) {
        try {
            Date d = new SimpleDateFormat(DATE_FORMAT, Locale.ENGLISH).parse(date);
            return new SimpleDateFormat(pattern, Locale.ENGLISH).format(d);
        } catch (ParseException e) {
            return date;
        }
    }

    /**
     * English ordinal suffix of a day: "st", "nd", "rd" or "th" (11th to 13th included).
     */
    public static String getDayOfMonthSuffix(int day) {
        if (day >= 11 && day <= 13)
            return "th";
        switch (day % 10) {
            case 1:
                return "st";
            case 2:
                return "nd";
            case 3:
                return "rd";
            default:
                return "th";
        }
    }

    public static Spanned fromHtml(String html) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        return Html.fromHtml(html);
    }

    public static void hideSoftKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Makes the view VISIBLE at once and grows its height from 0 to its wrap-content height.
     */
    public static void expand(final View view) {
        int parentWidth = view.getParent() instanceof View ? ((View) view.getParent()).getWidth() : 0;
        int widthSpec = parentWidth > 0
                ? View.MeasureSpec.makeMeasureSpec(parentWidth, View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int targetHeight = view.getMeasuredHeight();

        view.getLayoutParams().height = 0;
        view.setVisibility(View.VISIBLE);
        ValueAnimator animator = ValueAnimator.ofInt(0, targetHeight);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                view.getLayoutParams().height = (int) animation.getAnimatedValue();
                view.requestLayout();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                view.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                view.requestLayout();
            }
        });
        animator.setDuration(ANIMATION_DURATION);
        animator.start();
    }

    /**
     * Shrinks the view's height to 0, then makes it GONE (and restores wrap-content height).
     */
    public static void collapse(final View view) {
        int initialHeight = view.getMeasuredHeight();
        ValueAnimator animator = ValueAnimator.ofInt(initialHeight, 0);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                view.getLayoutParams().height = (int) animation.getAnimatedValue();
                view.requestLayout();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                view.setVisibility(View.GONE);
                view.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                view.requestLayout();
            }
        });
        animator.setDuration(ANIMATION_DURATION);
        animator.start();
    }

    // The share intents return null when the app is not installed.

    public static Intent newFacebookIntent(PackageManager pm, String text) {
        return newShareIntent(pm, "com.facebook.katana", null, text);
    }

    public static Intent newWhatsAppIntent(PackageManager pm, String text) {
        return newShareIntent(pm, "com.whatsapp", null, text);
    }

    public static Intent newTwitterIntent(PackageManager pm, String text) {
        return newShareIntent(pm, "com.twitter.android", null, text);
    }

    public static Intent newGmailIntent(PackageManager pm, String subject, String text) {
        return newShareIntent(pm, "com.google.android.gm", subject, text);
    }

    // A text/plain ACTION_SEND limited to one app's package, or null when nothing handles it.
    private static Intent newShareIntent(PackageManager pm, String packageName, String subject, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.setPackage(packageName);
        if (subject != null)
            intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        return intent.resolveActivity(pm) != null ? intent : null;
    }
}
