/*
 * A translucent, centred panel inflated from layout_tag_position that shows a mall text and offers
 * two tap targets. Taps on the nearby-mall area are passed to the registered OnClickOpenListener.
 * Taps on the close area hide the whole panel with GONE and notify no one. The constructor
 * inflates and looks up the child views before attaching click handlers, because the handlers are
 * set on those views.
 */
package com.quamevo.zhaoyixia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quamevo.zhaoyixia.R;

public class TagMallPositionView extends LinearLayout implements View.OnClickListener {
    private LinearLayout nearbyMallLayout;
    private RelativeLayout closeLayout;

    private OnClickOpenListener listener;

    public void setOnClickOpenListener(OnClickOpenListener listener) {
        this.listener = listener;
    }

    private TextView mallTextView;

    public TagMallPositionView(Context context) {
        this(context, null);
    }

    public TagMallPositionView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public TagMallPositionView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initViews();
        setListeners();
    }

    private void initViews() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with attachToRoot set to true adds the layout's views as children of this
        // LinearLayout and returns this view. The lookups below therefore search its own children.
        View v = inflater.inflate(R.layout.layout_tag_position, this, true);
        setGravity(Gravity.CENTER);
        setBackgroundResource(R.drawable.shape_bottombar_bg);
        setAlpha(0.95f);

        nearbyMallLayout = (LinearLayout) v.findViewById(R.id.llayout_position_nearby_mall);
        closeLayout = (RelativeLayout) v.findViewById(R.id.rlayout_colse_nearby_mall);
        mallTextView = (TextView) v.findViewById(R.id.tv_position_nearby_mall);
    }

    private void setListeners() {
        nearbyMallLayout.setOnClickListener(this);
        closeLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llayout_position_nearby_mall:
                // With no listener set, taps on the mall area do nothing.
                if (listener != null) {
                    listener.onClickOpen(v);
                }

                break;
            case R.id.rlayout_colse_nearby_mall:
                // Only the close area changes visibility, and nothing in this class makes the
                // panel visible again.
                setVisibility(View.GONE);
                break;
        }
    }

    public void setMallText(String text) {
        mallTextView.setText(text);
    }

    public interface OnClickOpenListener {
        void onClickOpen(View v);
    }
}
