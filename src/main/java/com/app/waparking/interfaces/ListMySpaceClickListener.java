/*
 * Passes the clicked position together with its MyParkingSpace item.
 */
package com.app.waparking.interfaces;

import com.app.waparking.responsemodels.MyParkingSpace;

public interface ListMySpaceClickListener {

    void onSpaceClick(int position, MyParkingSpace myParkingSpace);

}
