/*
 * Reports a navigation selection as a single integer tab id.
 */
package com.app.waparking.interfaces;

public interface NavItemClickListener {
	void onNavItemClick(int tabId);
}
