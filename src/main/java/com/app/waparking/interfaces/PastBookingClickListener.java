/*
 * Passes the tapped position together with its MyBooking item.
 */
package com.app.waparking.interfaces;

import com.app.waparking.responsemodels.MyBooking;

public interface PastBookingClickListener {

    void onBookingClick(int position, MyBooking myBooking);

}
