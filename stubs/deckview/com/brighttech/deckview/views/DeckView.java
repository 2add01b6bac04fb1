// Stand-in for DeckView's DeckView: a stack of cards, one per item of the callback's data; the callback builds and binds each card and hears of dismissals and clicks.
package com.brighttech.deckview.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Each notifyDataSetChanged unloads every old card, then builds one card per item through getView
 * and loadViewData, each 12 dp lower per index; empty data calls onNoViewsToDeck instead. A
 * dismissed card leaves the deck before onViewDismissed runs.
 */
public class DeckView<T> extends FrameLayout {

    public interface Callback<T> {
        ArrayList<T> getData();

        void loadViewData(WeakReference<DeckChildView<T>> dcv, T item);

        void unloadViewData(T item);

        void onViewDismissed(T item);

        void onItemClick(T item);

        void onNoViewsToDeck();

        View getView(Context context);
    }

    private final ArrayList<DeckChildView<T>> cards = new ArrayList<>();
    private Callback<T> callback;

    public DeckView(Context context) {
        super(context);
    }

    public DeckView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initialize(Callback<T> callback) {
        this.callback = callback;
        notifyDataSetChanged();
    }

    /** Rebuilds the cards from the callback's data; the first item lies on top, the others peek out below it. */
    public void notifyDataSetChanged() {
        for (DeckChildView<T> card : cards) {
            callback.unloadViewData(card.item);
        }
        cards.clear();
        removeAllViews();
        ArrayList<T> data = callback.getData();
        if (data.isEmpty()) {
            callback.onNoViewsToDeck();
            return;
        }
        int step = (int) (12 * getResources().getDisplayMetrics().density);
        for (int i = data.size() - 1; i >= 0; i--) {
            final DeckChildView<T> card = new DeckChildView<>(this, data.get(i), callback.getView(getContext()));
            LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.topMargin = i * step;
            addView(card, params);
            card.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    callback.onItemClick(card.item);
                }
            });
            cards.add(0, card);
            callback.loadViewData(new WeakReference<>(card), card.item);
        }
    }

    public DeckChildView<T> getChildViewForTask(T task) {
        for (DeckChildView<T> card : cards) {
            if (card.item.equals(task)) {
                return card;
            }
        }
        return null;
    }

    void dismiss(DeckChildView<T> card) {
        removeView(card);
        cards.remove(card);
        callback.onViewDismissed(card.item);
    }
}
