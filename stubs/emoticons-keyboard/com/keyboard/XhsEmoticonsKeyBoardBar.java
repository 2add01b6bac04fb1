// Stand-in for XhsEmoticonsKeyboard's XhsEmoticonsKeyBoardBar: an input line (emoticon toggle, edit text, send button) over an emoticon page.
package com.keyboard;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.keyboard.bean.EmoticonBean;
import com.keyboard.utils.EmoticonsKeyboardBuilder;
import com.keyboard.view.I.IView;

/**
 * The face key toggles the emoticon area: opening hides the soft keyboard, has the page build its
 * pages if none exist and reports state 1 with the page's 180 dp height in pixels; closing reports
 * state 0 with height 0. Only the full listener hears these state changes. Send hands the edit
 * text, which it does not clear, to whichever listener was set last, since each setter drops the
 * other kind. An emoticon click replaces any selected text rather than only inserting at the
 * cursor.
 */
public class XhsEmoticonsKeyBoardBar extends LinearLayout {

    /** The bar's listener. */
    public interface KeyBoardBarViewListener {
        void OnKeyBoardStateChange(int state, int height);

        void OnSendBtnClick(String msg);

        void OnVideoBtnClick();

        void OnMultimediaBtnClick();
    }

    /** A send-only listener: the text on send, then onEmojiSend with the same text. */
    public interface SimpleKeyBoardBarViewListener {
        void OnSendBtnClick(String msg);

        void onEmojiSend(String msg);
    }

    private static final int STATE_NONE = 0;
    private static final int STATE_EMOTICONS = 1;

    private final LinearLayout llEdit;
    private final EditText etChat;
    private final LinearLayout autoView;
    private final LinearLayout toolbar;
    private final EmoticonsPageView pageView;
    private KeyBoardBarViewListener listener;
    private SimpleKeyBoardBarViewListener simpleListener;

    public XhsEmoticonsKeyBoardBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        llEdit = new LinearLayout(context);
        TextView faceButton = new TextView(context);
        faceButton.setText("☺");
        faceButton.setTextSize(24);
        faceButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (autoView.getVisibility() == VISIBLE) {
                    hideAutoView();
                } else {
                    showAutoView();
                }
            }
        });
        etChat = new EditText(context);
        Button sendButton = new Button(context);
        sendButton.setText("发送");
        sendButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String msg = etChat.getText().toString();
                if (listener != null) {
                    listener.OnSendBtnClick(msg);
                }
                if (simpleListener != null) {
                    simpleListener.OnSendBtnClick(msg);
                    simpleListener.onEmojiSend(msg);
                }
            }
        });
        llEdit.addView(faceButton);
        llEdit.addView(etChat, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        llEdit.addView(sendButton);
        addView(llEdit, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        autoView = new LinearLayout(context);
        autoView.setOrientation(VERTICAL);
        autoView.setVisibility(GONE);
        pageView = new EmoticonsPageView(context, this);
        autoView.addView(pageView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (180 * getResources().getDisplayMetrics().density)));
        toolbar = new LinearLayout(context);
        toolbar.addView(new View(context), new LayoutParams(0, 0, 1));
        autoView.addView(toolbar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(autoView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // A plain emoticon click types its text; user-defined ones (event type 2) are left to the app's listeners.
        pageView.addIViewListener(new IView() {
            @Override
            public void onItemClick(EmoticonBean bean) {
                if (bean.getEventType() != 2) {
                    int start = Math.max(etChat.getSelectionStart(), 0);
                    int end = Math.max(etChat.getSelectionEnd(), 0);
                    etChat.getText().replace(Math.min(start, end), Math.max(start, end), bean.getContent());
                }
            }

            @Override
            public void onItemDisplay(EmoticonBean bean) {
            }

            @Override
            public void onPageChangeTo(int position) {
            }
        });
    }

    public void setBuilder(EmoticonsKeyboardBuilder builder) {
        pageView.setBuilder(builder);
    }

    public EmoticonsPageView getEmoticonsPageView() {
        return pageView;
    }

    public EditText getEt_chat() {
        return etChat;
    }

    public LinearLayout getLlEdit() {
        return llEdit;
    }

    /** Adds a view to the emoticon page's tool row, at its right end or its left end. */
    public void addFixedView(View view, boolean isRight) {
        if (isRight) {
            toolbar.addView(view);
        } else {
            toolbar.addView(view, 0);
        }
    }

    public void setOnKeyBoardBarViewListener(KeyBoardBarViewListener listener) {
        this.listener = listener;
        simpleListener = null;
    }

    public void setOnKeyBoardBarViewListener(SimpleKeyBoardBarViewListener listener) {
        simpleListener = listener;
        this.listener = null;
    }

    public void clearEditText() {
        etChat.setText("");
    }

    private void showAutoView() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(etChat.getWindowToken(), 0);
        pageView.load();
        autoView.setVisibility(VISIBLE);
        if (listener != null) {
            listener.OnKeyBoardStateChange(STATE_EMOTICONS, pageView.getLayoutParams().height);
        }
    }

    public void hideAutoView() {
        if (autoView.getVisibility() == VISIBLE) {
            autoView.setVisibility(GONE);
            if (listener != null) {
                listener.OnKeyBoardStateChange(STATE_NONE, 0);
            }
        }
    }

    /** Deletes the character (or emoji) before the cursor. */
    public void del() {
        int end = etChat.getSelectionEnd();
        if (end > 0) {
            Editable text = etChat.getText();
            text.delete(text.toString().offsetByCodePoints(end, -1), end);
        }
    }

    /** This bar has no voice input, so there is no voice layout to hide. */
    public void hiddenVoiceLayout() {
    }
}
