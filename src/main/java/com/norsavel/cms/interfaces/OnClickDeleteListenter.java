/*
 * Callback for a click on a list item, giving view, position and id.
 */
package com.norsavel.cms.interfaces;

import android.view.View;

public interface OnClickDeleteListenter {
	void onItemClick(View parent, int pos,int item_id);
}
