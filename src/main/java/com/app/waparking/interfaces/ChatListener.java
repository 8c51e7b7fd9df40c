/*
 * Adds no methods, so implementers handle only the inherited onBottomReached.
 */
package com.app.waparking.interfaces;

public interface ChatListener extends BottomReachedListener {

}
