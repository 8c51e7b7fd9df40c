/*
 * Passes the tapped position together with its CurrentParking item.
 */
package com.app.waparking.interfaces;

import com.app.waparking.responsemodels.CurrentParking;

public interface OngoingClickListener {

    void onOngoingBookingClick(int position, CurrentParking currentParkingRequest);

}
