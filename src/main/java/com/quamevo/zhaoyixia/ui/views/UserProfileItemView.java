/*
 * A horizontal profile row pairing a title with a text value. Its init override inflates
 * item_profile into the row, makes the row fill its parent, centers children vertically, sets a
 * left padding from UiUtils.dip2px(context, 10) and binds both text views. Callers then fill those
 * views through the getters.
 */
package com.quamevo.zhaoyixia.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quamevo.zhaoyixia.R;
import com.quamevo.zhaoyixia.ui.views.container.XPLinearLayout;
import com.quamevo.zhaoyixia.util.UiUtils;

public class UserProfileItemView extends XPLinearLayout {

    @Bind(R.id.tv_title)
    TextView tvTitle;

    @Bind(R.id.tv_content)
    TextView tvContent;

    public UserProfileItemView(Context context) {
        super(context);
    }

    public UserProfileItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UserProfileItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.init(context, inflater, attrs);

        inflater.inflate(R.layout.item_profile, this);

        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        // Only the left edge is padded; top, right and bottom stay at zero.
        setPadding(UiUtils.dip2px(context, 10), 0, 0, 0);

        // Binding uses the row itself as the view source, so it must follow the inflate call.
        ButterKnife.bind(this);

    }

    public TextView getTvTitle() {
        return tvTitle;
    }

    public TextView getTvContent() {
        return tvContent;
    }

}
