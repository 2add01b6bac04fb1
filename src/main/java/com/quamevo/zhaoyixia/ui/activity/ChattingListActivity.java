/*
 * Feedback chat screen. On start it shows a fixed greeting row and fetches the current user's
 * suggestions with their replies. It sends new suggestions as a JSON form. This activity is the
 * callback for the fetch: each suggestion becomes a row followed by one row per reply. Sending
 * reports to ChattingSendCallback. A pull-to-refresh clears the list, re-adds the greeting and
 * fetches again. Both fetch outcomes stop the refresh spinner.
 */
package com.quamevo.zhaoyixia.ui.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import butterknife.Bind;

import com.keyboard.XhsEmoticonsKeyBoardBar;
import com.quamevo.zhaoyixia.R;
import com.quamevo.zhaoyixia.adapter.ChatAdapter;
import com.quamevo.zhaoyixia.bean.Suggestion;
import com.quamevo.zhaoyixia.network.callback.ListCallback;
import com.quamevo.zhaoyixia.network.form.BaseForm;
import com.quamevo.zhaoyixia.network.helper.NetworkHelper;
import com.quamevo.zhaoyixia.ui.base.BaseActivity;
import com.quamevo.zhaoyixia.util.ChatMessage;
import com.quamevo.zhaoyixia.util.EmoticonsHelper;

import java.util.ArrayList;
import java.util.List;

public class ChattingListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, ListCallback<Suggestion> {

	XhsEmoticonsKeyBoardBar keyBoardBar;
	ListView chatListView;
	ChatAdapter chatAdapter;

	NetworkHelper<Suggestion> suggestionRequest;
	NetworkHelper<String> postRequest;

	@Bind(R.id.layout_loadmore)
	SwipeRefreshLayout loadMoreLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setTitle("意见反馈");

		// Runs before findView, which builds the keyboard bar from EmoticonsHelper.
		EmoticonsHelper.initEmoticonsDB(getActivity());

		suggestionRequest = new NetworkHelper<Suggestion>(getActivity(), Suggestion.class);
		suggestionRequest.setResultDataListener(this);

		postRequest = new NetworkHelper<String>(getActivity(), String.class);
		// postResultListener is already set here because field initializers run at construction,
		// before onCreate.
		postRequest.setResultDataListener(postResultListener);

		findView();
		initEvent();

		loadReplies();
	}

	private void loadReplies() {
		// The user id is appended directly to the path, so user id 42 requests ".../reply/42".
		suggestionRequest.sendGETReuqest("http://203.0.113.10:8080/app/suggestion/reply/", "" + getPrefStore().getCurrentLoginUserId());
	}

	void postSuggestion(String content) {
		// The content is kept in a field before the POST is sent, so it is still held when the
		// send callback, built with this activity, is invoked.
		postedContent = content;
		// The body is a JSON object with userId, as a string, and content, for example
		// {"userId":"42","content":"hi"}.
		postRequest.sendPOSTRequest("http://203.0.113.10:8080/app/suggestion/po", new BaseForm()
				.addParam("userId", "" + getPrefStore().getCurrentLoginUserId())
				.addParam("content", content).toString());
	}

	String postedContent;

	ListCallback<String> postResultListener = new ChattingSendCallback(this);

	@Override
	protected int getLayoutId() {
		return R.layout.activity_chatting;
	}

	public void findView() {
		keyBoardBar = (XhsEmoticonsKeyBoardBar) findViewById(R.id.kv_bar);
		keyBoardBar.setBuilder(EmoticonsHelper.getBuilder(this));
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		View deleteView = inflater.inflate(R.layout.view_toolbtn_right_simple, null);
		deleteView.setOnClickListener(new ChattingDeleteClickListener(this));
		keyBoardBar.addFixedView(deleteView, true);
		keyBoardBar.getEmoticonsPageView().addIViewListener(new ChattingEmoticonListener(this));
		keyBoardBar.setOnKeyBoardBarViewListener(new ChattingKeyBoardListener(this));

		chatListView = (ListView) findViewById(R.id.lv_chat);
		chatListView.setOnScrollListener(new ChattingScrollListener(this));

		loadMoreLayout.setOnRefreshListener(this);

		chatAdapter = new ChatAdapter(this);

		// The greeting row is added first, so fetched suggestions appear after it.
		List<ChatMessage> msgData = new ArrayList<>();
		ChatMessage dataItem = new ChatMessage();
		dataItem.setContent("我们想要变得更好,灰常需要你的建议...");
		msgData.add(dataItem);
		chatAdapter.addData(msgData);

		chatListView.setAdapter(chatAdapter);
	}

	public void initEvent() {}

	@Override
	public void onSuccess(List<Suggestion> result) {
		appendSuggestions(result);
	}

	/**
	 * Converts each suggestion into a type-1 row, followed by one row per comment, in order. A
	 * reply row takes its text from toString and keeps its default type. For example, two
	 * suggestions with 1 and 0 comments add 3 rows. All rows are appended in one addData call.
	 */
	private void appendSuggestions(List<Suggestion> result) {
		List<ChatMessage> datas = new ArrayList<>();
		for (Suggestion item : result) {
			ChatMessage chatmsg = new ChatMessage();
			chatmsg.setContent(item.getContent());
			chatmsg.setSuggestionDatetime(item.getSuggestionDatetime());
			chatmsg.setMsgType(1);
			datas.add(chatmsg);
			for (Object reply : item.getSuggestionComments()) {
				ChatMessage replyMsg = new ChatMessage();
				replyMsg.setContent(reply.toString());
				datas.add(replyMsg);
			}
		}
		chatAdapter.addData(datas);
		// Stops the refresh spinner; onError stops it too.
		if (loadMoreLayout.isRefreshing()) loadMoreLayout.setRefreshing(false);
	}

	@Override
	public void onError(int code, String msg) {
		// The request helper shows the error; the spinner stops so the user can pull again.
		if (loadMoreLayout.isRefreshing()) loadMoreLayout.setRefreshing(false);
	}

	@Override
	public void onRefresh() {
		// Clearing and re-adding the greeting makes the list match a first load before the replies
		// are appended again.
		chatAdapter.clear();
		List<ChatMessage> msgData = new ArrayList<>();
		ChatMessage dataItem = new ChatMessage();
		dataItem.setContent("我们想要变得更好,灰常需要你的建议...");
		msgData.add(dataItem);
		chatAdapter.addData(msgData);
		loadReplies();
	}
}
