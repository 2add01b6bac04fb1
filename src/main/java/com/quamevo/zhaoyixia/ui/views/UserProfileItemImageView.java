/*
 * A horizontal profile row pairing a title with an avatar image. All setup lives in the init
 * override: it inflates item_profile_image into the row, makes the row fill its parent, centers
 * children vertically, sets a left padding from UiUtils.dip2px(context, 10) and binds both views.
 * Callers then reach the views through the getters to fill them.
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

import com.facebook.drawee.view.SimpleDraweeView;
import com.quamevo.zhaoyixia.R;
import com.quamevo.zhaoyixia.ui.views.container.XPLinearLayout;
import com.quamevo.zhaoyixia.util.UiUtils;

public class UserProfileItemImageView extends XPLinearLayout {

    @Bind(R.id.tv_title)
    TextView tvTitle;

    @Bind(R.id.iv_avatar)
    SimpleDraweeView ivAvatar;

    public UserProfileItemImageView(Context context) {
        super(context);
    }

    public UserProfileItemImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UserProfileItemImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.init(context, inflater, attrs);

        inflater.inflate(R.layout.item_profile_image, this);

        // These params hold only until a parent adds the row with explicit params of its own,
        // which replace them.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        setPadding(UiUtils.dip2px(context, 10), 0, 0, 0);

        // bind(this) treats the row as both target and view source, so it must follow the inflate
        // call.
        ButterKnife.bind(this);

    }

    public TextView getTvTitle() {
        return tvTitle;
    }

    public SimpleDraweeView getIvAvatar() {
        return ivAvatar;
    }

}
