/*
 * Handles clicks on the user avatar in ChatAdapter's right rows, keeping that adapter.
 */
package com.quamevo.zhaoyixia.adapter;

import android.view.View;

class ChatRightClickListener implements View.OnClickListener {

	final ChatAdapter adapter;

	ChatRightClickListener(ChatAdapter adapter) {
		this.adapter=adapter;
	}

	@Override
	public void onClick(View v) {
	}

}
