/*
 * Asks the implementer to remove the restriction at a position.
 */
package com.app.waparking.interfaces;

public interface RestrictionClickListener {

	void onRestrictionRemove(int position);

}
