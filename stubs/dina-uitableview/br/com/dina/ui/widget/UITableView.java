// Stand-in for android-uitableview's UITableView: a vertical table of title rows or given views; a click reports the row index.
package br.com.dina.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import br.com.dina.ui.model.ViewItem;

/**
 * addBasicItem and addViewItem only collect rows; commit lays them out with dividers and wires
 * each row's click to report its index, so rows added after commit stay hidden until the next
 * commit.
 */
public class UITableView extends LinearLayout {

    public interface ClickListener {
        void onClick(int index);
    }

    private final List<View> items = new ArrayList<>();
    private ClickListener clickListener;

    public UITableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void addBasicItem(String title) {
        TextView row = new TextView(getContext());
        int padding = dp(14);
        row.setPadding(padding, padding, padding, padding);
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        row.setTextColor(Color.BLACK);
        row.setBackgroundColor(Color.WHITE);
        row.setText(title);
        items.add(row);
    }

    public void addViewItem(ViewItem item) {
        items.add(item.getView());
    }

    /** Puts the added rows on screen, a thin line between two rows. */
    public void commit() {
        removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            if (i > 0) {
                View divider = new View(getContext());
                divider.setBackgroundColor(Color.LTGRAY);
                addView(divider, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
            }
            View row = items.get(i);
            final int index = i;
            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onClick(index);
                    }
                }
            });
            addView(row, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    public void setClickListener(ClickListener listener) {
        clickListener = listener;
    }

    /** The view of row index, as put on screen by commit. */
    public View getItemContainer(int index) {
        return items.get(index);
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }
}
