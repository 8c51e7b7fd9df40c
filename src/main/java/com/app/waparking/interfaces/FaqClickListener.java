/*
 * Reports a tapped FAQ entry only by its list position.
 */
package com.app.waparking.interfaces;

public interface FaqClickListener {

    void onFaqClick(int position);

}
