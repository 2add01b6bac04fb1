/*
 * A horizontal bottom tab bar built as a RadioGroup: init inflates bottom_bar_layout into it,
 * binds the four tab views, fixes it to full width and 48dp height, and wires listeners. Checking
 * a tab reaches onCheckedChanged, which logs and forwards to the OnTabCheckedListener set through
 * setOnBottomCheckedChangeListener, so that listener must be set before any tab is checked. The
 * sao, yao and home buttons get separate click listeners built with this bar, and postDoubleClick
 * posts a HomeDoubleClickEvent on the default EventBus.
 */
package com.quamevo.zhaoyixia.widget;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import de.greenrobot.event.EventBus;

import com.quamevo.zhaoyixia.R;
import com.quamevo.zhaoyixia.events.HomeDoubleClickEvent;

public class BottomBar extends RadioGroup implements RadioGroup.OnCheckedChangeListener {
    private static final String TAG = BottomBar.class.getSimpleName();


    private Context context;

    @Bind(R.id.rb_home)
    RadioButton rbHome;
    @Bind(R.id.rb_sao)
    Button rbSao;
    @Bind(R.id.rb_yao)
    Button rbYao;
    @Bind(R.id.rb_user_center)
    RadioButton rbUserCenter;


    public BottomBar(Context context) {
        super(context);
        init(context, null);
    }

    public interface OnTabCheckedListener {
        void onHomeChecked(RadioButton home);

        void onSaoChecked(RadioButton sao);

        void onYaoChecked(RadioButton yao);

        void onUserCenterChecked(RadioButton usercenter);
    }

    public OnTabCheckedListener listener;

    /**
     * Replaces any earlier listener; only one is held.
     */
    public void setOnBottomCheckedChangeListener(OnTabCheckedListener listener) {
        this.listener = listener;
    }


    public BottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }


    private void init(Context context, AttributeSet attrs) {
        this.context = context;

        LayoutInflater.from(context).inflate(R.layout.bottom_bar_layout, this);
        // Binding must follow the inflate, because the bound ids live in the inflated layout, and
        // the listener setup below dereferences the bound fields.
        ButterKnife.bind(this);

        //auto center
        this.setGravity(Gravity.CENTER);
        this.setOrientation(RadioGroup.HORIZONTAL);

        this.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(48)));
        this.setBackgroundResource(R.drawable.shape_bottombar_bg);

        rbSao.setOnClickListener(new BottomBarScanClickListener(this));
        rbYao.setOnClickListener(new BottomBarYaoClickListener(this));
        setOnCheckedChangeListener(this);


        // onCheckedChanged does not fire when the already checked button is clicked again,
        // so clicks on home are handled by a separate OnClickListener
        rbHome.setOnClickListener(homeClickListener);
    }


    /**
     * Field initializers run right after the RadioGroup constructor returns, so this is assigned
     * before init reads it.
     */
    View.OnClickListener homeClickListener = new HomeDoubleClickListener(this);

    private int dpToPx(float dp) {
        float px = context.getResources().getDisplayMetrics().density * dp;

        // Rounds to the nearest pixel: 48dp at density 1.5 gives 72.0 + 0.5, cast to 72.
        return (int) (px + 0.5f);
    }


    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rb_home:
                Log.d(TAG, "rbhome");
                listener.onHomeChecked(rbHome);
                break;
            case R.id.rb_sao:
                Log.d(TAG, "rb_sao");
                // Sao and yao pass null rather than their views, which are Buttons and not
                // RadioButtons.
                listener.onSaoChecked(null);
                break;
            case R.id.rb_yao:
                Log.d(TAG, "rb_yao");
                listener.onYaoChecked(null);
                break;
            case R.id.rb_user_center:
                Log.d(TAG, "rb_user_center");
                listener.onUserCenterChecked(rbUserCenter);
                break;

            default:
                break;
        }
    }

    boolean suppressCheck = false;


    @Override
    protected Parcelable onSaveInstanceState() {
        return super.onSaveInstanceState();
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        super.onRestoreInstanceState(state);
    }

    final void postDoubleClick() {
        Log.i(TAG, "doubleClick");
        EventBus.getDefault().post(new HomeDoubleClickEvent());
    }

}
