/*
 * Passes the tapped position together with its Reservation item.
 */
package com.app.waparking.interfaces;

import com.app.waparking.responsemodels.Reservation;

public interface ReservationHistoryClickListener {

    void onReservationClick(int position, Reservation reservationRequest);

}
