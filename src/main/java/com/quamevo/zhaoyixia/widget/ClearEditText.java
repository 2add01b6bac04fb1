package com.quamevo.zhaoyixia.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;

import com.quamevo.zhaoyixia.R;

/**
 * An extension of {@link EditText} that, when text is nonempty, compoundDrawableRight is a "clear text" button.
 */
public class ClearEditText extends EditText implements TextWatcher, View.OnFocusChangeListener {

    private Drawable clearIcon;


    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initClearIcon();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {

        return super.onKeyPreIme(keyCode, event);
    }

    private void initClearIcon() {
        // Index 2 is the right drawable; one set in XML is used as the clear icon, otherwise
        // input_clear_btn.
        clearIcon = getCompoundDrawables()[2];
        if (clearIcon == null) {
            clearIcon = getResources().getDrawable(R.drawable.input_clear_btn);
        }
        // setCompoundDrawables draws with the drawable's own bounds, so they must be set here or
        // the icon has empty bounds.
        clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());
        // Hidden until the field has focus and text.
        setClearIconVisible(false);
        setOnFocusChangeListener(this);
        addTextChangedListener(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Acts only while the icon is shown, since hiding it sets the right drawable to null.
        if (getCompoundDrawables()[2] != null) {
            boolean isInnerWidth;

            if (event.getAction() == MotionEvent.ACTION_UP) {
                // Only x is checked: width 300, right padding 10 and icon width 40 accept 250 < x
                // < 290 at any height.
                isInnerWidth = (event.getX() > (getWidth() - getPaddingRight() - clearIcon.getIntrinsicWidth())
                                           && (event.getX() < (getWidth() - getPaddingRight())));
                if (isInnerWidth) {
                    // The touch still reaches super; clearing the text hides the icon through
                    // onTextChanged.
                    setText("");
                }
            }

        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            // Regaining focus shows the icon only if text is present.
            setClearIconVisible(getText().length() > 0);
        }
        else {
            setClearIconVisible(false);
        }
    }

    protected void setClearIconVisible(boolean visible) {
        // Only the right slot changes; the other three drawables are kept.
        Drawable right = visible ? clearIcon : null;
        setCompoundDrawables(
                getCompoundDrawables()[0],
                getCompoundDrawables()[1],
                right,
                getCompoundDrawables()[3]
        );
    }

    /**
     * This method is called to notify you that, within s, the count characters beginning at start are about to be
     * replaced by new text with length after.
     * <p/>
     * It is an error to attempt to make changes to s from this callback.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * This method is called to notify you that, within s, the count characters beginning at start have just replaced old text that had length before.
     * <p/>
     * It is an error to attempt to make changes to s from this callback.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Runs with or without focus, so setText on an unfocused field can show the icon.
        setClearIconVisible(s.length() > 0);
    }

    /**
     * This method is called to notify you that, somewhere within s, the text has been changed.
     * <p/>
     * It is legitimate to make further changes to s from this callback, but be careful not to get yourself into an infinite loop,
     * because any changes you make will cause this method to be called again recursively. (You are not told where the change took place
     * because other afterTextChanged() methods may already have made other changes and invalidated the offsets. But if you need to
     * know here, you can use {@link android.text.Spannable#setSpan(Object, int, int, int)} in {@link #onTextChanged(CharSequence, int, int, int)}
     * methods to mark your place and then look up from here where the span ended up.
     */
    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Add a shake animation for alert the user.
     */
    public void setShakeAnimation() {
        this.setAnimation(shakeAnimation(5));
    }

    public static Animation shakeAnimation(int count) {
        // CycleInterpolator swings the 0 to 10 pixel offset between -10 and 10, count times; 5
        // cycles over 1000 ms take 200 ms each.
        Animation translateAnimation = new TranslateAnimation(0, 10, 0, 0);

        translateAnimation.setInterpolator(new CycleInterpolator(count));
        translateAnimation.setDuration(1000L);
        return translateAnimation;
    }
}
