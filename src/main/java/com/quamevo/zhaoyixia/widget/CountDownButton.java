package com.quamevo.zhaoyixia.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.quamevo.zhaoyixia.R;

/**
 * 倒数按钮
 *
 */
public class CountDownButton extends Button implements View.OnClickListener {

    private int countDownSeconds;  //倒数的秒数
    private CountDownCallback callback;


    public CountDownButton(Context context) {
        super(context);
        init(context, null);
    }

    public CountDownButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CountDownButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    protected void init(Context context, AttributeSet attrs) {
        TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.CountDownButton, 0, 0);
        // 60 seconds when the attribute is absent or attrs is null.
        countDownSeconds = arr.getInt(R.styleable.CountDownButton_countDownSeconds, 60);
        arr.recycle();

        // onClick is empty, so clicks do not start the countdown; callers use countDown().
        setOnClickListener(this);
    }

    /**
     * Called when a view has been clicked.
     *
     * @param v The view that was clicked.
     */
    @Override
    public void onClick(View v) {

    }

    /**
     * 开始倒数
     */
    public void countDown() {
        // Stays disabled until onFinish.
        this.setEnabled(false);
        // 60 seconds give a 60000 ms timer ticking every 1000 ms.
        new CountDownTicker(countDownSeconds * 1000, 1000).start();
    }

    class CountDownTicker extends CountDownTimer {

        /**
         * @param millisInFuture    The number of millis in the future from the call to {@link #start()}
         *                          until the countdown is done and {@link #onFinish()} is called.
         * @param countDownInterval The interval along the way to receive {@link #onTick(long)} callbacks.
         */
        public CountDownTicker(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        /**
         * Callback fired on regular interval.
         *
         * @param millisUntilFinished The amount of time until finished.
         */
        @Override
        public void onTick(long millisUntilFinished) {
            // callback must be set through setDelegate before countDown, or this throws. Seconds
            // are truncated, e.g. 59400 ms gives 59.
            callback.onCountDown((int) (millisUntilFinished / 1000));

            // Disabled again on every tick in case it was enabled in the meantime.
            setEnabled(false);
            setText(millisUntilFinished / 1000 + "秒后重新获取");
        }

        /**
         * Callback fired when the time is up.
         */
        @Override
        public void onFinish() {
            setEnabled(true);
            setText("重新获取");
            callback.onCountDownonFinished();
        }
    }

    public void setDelegate(CountDownCallback callback) {
        this.callback = callback;
    }

    /**
     * delegate(button) registers this callback on the button, the same as calling setDelegate.
     */
    public static abstract class CountDownCallback {
        public void delegate(CountDownButton button) {
            button.setDelegate(this);
        }

        public abstract void onCountDown(int seconds);

        public abstract void onCountDownonFinished();
    }
}
