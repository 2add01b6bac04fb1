/*
 * Runs a four-page introduction in a ViewPager while a background image slides more slowly behind
 * the pages for a parallax effect. Arriving on the last page fades its guide image out over three
 * seconds, with GuideAnimatorListener attached to the fade. Any other page restores the image and
 * hides the app name and go button. The go button hands its clicks to EnterMainClickListener.
 */
package com.quamevo.zhaoyixia.ui.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.quamevo.zhaoyixia.R;
import com.quamevo.zhaoyixia.adapter.PagerViewAdapter;
import com.quamevo.zhaoyixia.ui.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class GuideFragment extends BaseFragment implements ViewPager.OnPageChangeListener {

    ImageView backgroundImage;

    ViewPager pager;
    ImageView guideImage;
    ImageView appNameImage;
    ImageButton goButton;

    @Override
    protected View innerCreaetView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View guideView = inflater.inflate(R.layout.fragment_guide, container, false);
        backgroundImage = (ImageView) guideView.findViewById(R.id.img);
        pager = (ViewPager) guideView.findViewById(R.id.parallax_container);
        List<View> viewList = new ArrayList<>();
        getActivity().getLayoutInflater();
        LayoutInflater inflater1 = LayoutInflater.from(getActivity());
        // Pages are inflated with no parent, so the root layout attributes in each page file are
        // not applied.
        View v0 = inflater1.inflate(R.layout.layout_guide_view_0, null);
        View v1 = inflater1.inflate(R.layout.layout_guide_view_1, null);
        View v2 = inflater1.inflate(R.layout.layout_guide_view_2, null);
        View v3 = inflater1.inflate(R.layout.layout_guide_view_3, null);
        // guideImage, appNameImage and goButton all come from the last page, the one
        // onPageSelected treats specially.
        guideImage = (ImageView) v3.findViewById(R.id.img_guide);
        viewList.add(v0);
        viewList.add(v1);
        viewList.add(v2);
        viewList.add(v3);

        pager.setOnPageChangeListener(this);
        PagerViewAdapter adapter = new PagerViewAdapter(viewList);
        pager.setAdapter(adapter);
        pager.setCurrentItem(0);
        appNameImage = (ImageView) v3.findViewById(R.id.img_app_name);
        goButton = (ImageButton) v3.findViewById(R.id.btn_go);
        goButton.setOnClickListener(new EnterMainClickListener(this));
        pager.setOnPageChangeListener(this);
        return guideView;
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {
        Log.d("onPageScrolled", "int position:" + position + " offset:" + offset + " offsetPixels:" + offsetPixels);
        // Parallax: shift the background by a fifth of the scroll progress
        float percentage = position + offset;
        // Example: halfway between pages 1 and 2, percentage is 1.5, so the background shifts left
        // by 0.3 of its own width.
        float finalPercentage = percentage / 5.0f;
        Log.d("onPageScrolled", "finalPercentage:" + finalPercentage);
        backgroundImage.setTranslationX(finalPercentage * -backgroundImage.getWidth());
    }

    @Override
    public void onPageSelected(int position) {
        // For the four pages here, the last index is 3.
        if (position == pager.getAdapter().getCount() - 1) {
            guideImage.animate().alpha(0).setDuration(3000)
                    .setListener(new GuideAnimatorListener(this));
        } else {
            // Resets the alpha because an earlier visit to the last page may have faded the image
            // to zero.
            guideImage.setAlpha(1f);
            appNameImage.setVisibility(View.GONE);
            goButton.setVisibility(View.GONE);
        }
    }
}
