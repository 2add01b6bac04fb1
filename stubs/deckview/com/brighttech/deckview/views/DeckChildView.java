// Stand-in for DeckView's DeckChildView: one card of the deck holding the callback's content view; swiping it sideways dismisses it.
package com.brighttech.deckview.views;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Drags past the touch slop slide the card; a release beyond a third of its width makes the deck
 * dismiss it, otherwise it snaps back and, if it hardly moved, clicks.
 */
public class DeckChildView<T> extends FrameLayout {

    final T item;
    private final DeckView<T> deck;
    private final View content;
    private final int touchSlop;
    private float downX;

    DeckChildView(DeckView<T> deck, T item, View content) {
        super(deck.getContext());
        this.deck = deck;
        this.item = item;
        this.content = content;
        touchSlop = ViewConfiguration.get(deck.getContext()).getScaledTouchSlop();
        addView(content);
    }

    public View getContent() {
        return content;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getRawX();
            return false;
        }
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(ev.getRawX() - downX) > touchSlop;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float dx = ev.getRawX() - downX;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getRawX();
                break;
            case MotionEvent.ACTION_MOVE:
                setTranslationX(dx);
                break;
            case MotionEvent.ACTION_UP:
                if (Math.abs(dx) > getWidth() / 3f) {
                    deck.dismiss(this);
                } else {
                    setTranslationX(0);
                    if (Math.abs(dx) <= touchSlop) {
                        performClick();
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                setTranslationX(0);
                break;
        }
        return true;
    }
}
