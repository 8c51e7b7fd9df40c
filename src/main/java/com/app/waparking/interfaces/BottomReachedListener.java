/*
 * Single no-argument callback, named for a list reaching its bottom.
 */
package com.app.waparking.interfaces;

public interface BottomReachedListener {
	void onBottomReached();
}
