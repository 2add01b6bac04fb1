/*
 * A radio button with no check mark that shows one of two labels, centred, depending on its
 * checked state. The constructor lets the optional checkedText and uncheckedText attributes
 * override the built-in labels. It then registers the button as its own checked-change listener,
 * so every state change swaps the label.
 */
package com.quamevo.zhaoyixia.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.quamevo.zhaoyixia.R;

public class PopRadioButton extends RadioButton implements CompoundButton.OnCheckedChangeListener {

    private String followedText = "已关注";
    private String followText = "+ 关注";

    public PopRadioButton(Context context) {
        this(context, null);
    }

    public PopRadioButton(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.radioButtonStyle);
    }

    public PopRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray ta = context.obtainStyledAttributes(
                attrs, R.styleable.PopRadioButton, defStyleAttr, -1);

        if (ta.hasValue(R.styleable.PopRadioButton_checkedText)) {
            followedText = ta.getString(R.styleable.PopRadioButton_checkedText);
        }

        if (ta.hasValue(R.styleable.PopRadioButton_uncheckedText)) {
            followText = ta.getString(R.styleable.PopRadioButton_uncheckedText);
        }

        ta.recycle();
        // The listener is attached only after this line, so the label for the starting checked
        // state has to be set here directly.
        updateText(isChecked());
        setGravity(Gravity.CENTER);
        setButtonDrawable(null);
        // If other code replaces this listener through setOnCheckedChangeListener, the label stops
        // following the checked state.
        setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        updateText(isChecked);
    }

    private void updateText(boolean isChecked) {
        if (isChecked) {
            setText(followedText);
        } else {
            setText(followText);
        }
    }
}
