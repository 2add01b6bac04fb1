/*
 * Handles clicks on avatars in ChatAdapter's left rows, keeping a reference to that adapter.
 */
package com.quamevo.zhaoyixia.adapter;

import android.view.View;

class ChatLeftClickListener implements View.OnClickListener {
	final ChatAdapter adapter;
	ChatLeftClickListener(ChatAdapter adapter) {
		this.adapter=adapter;
	}

	@Override
	public void onClick(View v) {
	}
}
