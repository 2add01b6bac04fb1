// Stand-in for android-uitableview's UIButton: a single row showing the children its layout gives it, or else a title (android:text in XML, or setTitle), and a click listener.
package br.com.dina.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Children inflated from XML replace the title row: onFinishInflate drops the title once there is
 * more than it, so setTitle then changes nothing visible.
 */
public class UIButton extends LinearLayout {

    public interface ClickListener {
        void onClick(View view);
    }

    private final TextView title;

    public UIButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.WHITE);
        title = new TextView(context);
        int padding = (int) (14 * getResources().getDisplayMetrics().density);
        title.setPadding(padding, padding, padding, padding);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        title.setTextColor(Color.BLACK);
        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
            title.setText(array.getText(0));
            array.recycle();
        }
        addView(title, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 1) {
            removeView(title);
        }
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    public void addClickListener(final ClickListener listener) {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v);
            }
        });
    }
}
