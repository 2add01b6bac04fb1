/*
 * Tag picker: shows every available tag in a TagCloudView and mirrors the chosen ones as removable
 * chips in a horizontal strip. The full list lives in flags, which is either passed in through
 * CHOOSED_TAG_LIST_EXTRA or built from a label list fetched from the server. Tapping a cloud tag
 * calls addTagToView and tapping a chip calls removeTag. Both keep FlagInfo.isSelected, the chip
 * views in tagViews and the empty-state tip in step. Leaving by "完成" or Back always returns the
 * whole flags list with RESULT_OK.
 */
package com.quamevo.zhaoyixia.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.quamevo.zhaoyixia.R;
import com.quamevo.zhaoyixia.bean.LabelBean;
import com.quamevo.zhaoyixia.network.callback.ListCallback;
import com.quamevo.zhaoyixia.network.helper.NetworkHelper;
import com.quamevo.zhaoyixia.ui.base.BaseActivity;
import com.quamevo.zhaoyixia.util.DensityUtils;
import com.quamevo.zhaoyixia.util.UiUtils;
import com.quamevo.zhaoyixia.widget.FlagInfo;
import com.quamevo.zhaoyixia.widget.ViewUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.next.tagview.TagCloudView;

/**
 * 加标签界面
 * 传回在这一页选择好的标签
 */
public class FlagActivity extends BaseActivity implements View.OnClickListener, TagCloudView.OnTagClickListener {
    static final String TAG = FlagActivity.class.getSimpleName();
    /**
     * The same key is read for the incoming list and written for the result, so callers pass and
     * receive flags under one name.
     */
    public static String CHOOSED_TAG_LIST_EXTRA = "FLAG_CHOOSED_TAG_LIST";
    @Bind(R.id.llayout_social_choosed_flag)
    LinearLayout llayout_social_choosed_flag ;
    @Bind(R.id.tv_social_tip_choose_flag)
    TextView tv_social_tip_choose_flag ;//prompt!
    @Bind(R.id.et_social_search_flag)
    EditText et_social_search_flag ;
    @Bind(R.id.llayout_social_show_flag)
    LinearLayout llayout_social_show_flag ;
    @Bind(R.id.tag_social_flag_choose)
    TagCloudView tag_social_flag_choose ;
    @Bind(R.id.hor_social_container_flag)
    HorizontalScrollView hor_social_container_flag ;
    NetworkHelper<LabelBean> labelRequest;
    /**
     * Index i of this list must match position i of the tag cloud and the Integer tag stored on
     * each chip, since both are used to index back into it.
     */
    List<FlagInfo> flags;
    List<LabelBean> labels = new ArrayList<>();
    /**
     * Chip views keyed by FlagInfo id, so removeTag can find the view to drop.
     */
    HashMap<Integer, RelativeLayout> tagViews = new HashMap<>();
    private int tagIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_social_flag;
    }
    /**
     * Constructed before onCreate, so it is ready when init registers it on labelRequest.
     */
    ListCallback<LabelBean> labelResultListener  = new FlagLabelCallback(this);

    private void loadLabels(){
        labelRequest.sendGETReuqest("http://203.0.113.10:8080/app/label/list/", null);
    }




    /**
     * 初始化界面
     */
    private void init() {
        setTitle("加标签");
        // 获取intent中传入意图的参数
        flags  =   (List<FlagInfo>) getIntent().getSerializableExtra(CHOOSED_TAG_LIST_EXTRA);

        // With no incoming list, flags starts empty and the labels are fetched; otherwise the
        // given list is shown as is and its selected entries get chips.
        if(flags == null ){
            flags = new ArrayList<>();
            // labelRequest is created only on this branch, so loadLabels depends on the no-list
            // path.
            labelRequest = new NetworkHelper<>(null, LabelBean.class);
            labelRequest.setResultDataListener(labelResultListener);
            loadLabels();
        }else {
            showTags(flags);
            //针对当前有的标签
            for (int i = 0 ; i< flags.size(); i ++) {
                if (flags.get(i).isSelected) {
                    // isInit is true here because these entries are already selected, and without
                    // it addTagToView would skip them.
                    addTagToView(flags.get(i), true);
                }
            }
        }


    }

    /**
     * 处理标签被点击，没有点击在一个标签上时给出提示
     * 如果点击在标签上，则将标签添加到已选标签区域
     *
     */
    @Override
    public void onTagClick(int position) {
        // -1 is the position the tag view reports for a tap on its trailing text rather than on a
        // tag.
        if (position == -1) {
            UiUtils.showMessage("点击末尾文字");
        } else {
           // The cloud position indexes flags directly, which relies on both holding the same
           // order.
           addTagToView(flags.get(position),false);
        }
    }

    /**
     *返回选择的标签，结束activity
     */
    private void returnResult() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // The whole list goes back, unselected entries included; the caller reads each isSelected
        // flag to learn the choice.
        bundle.putSerializable(CHOOSED_TAG_LIST_EXTRA, (Serializable) flags);
        intent.putExtras(bundle);
        this.setResult(RESULT_OK, intent);
        this.finish();
    }

    /**
     * 在加标签的时候，右上角区域时时更新 已加标签
     * @param tag
     */
    public void addTagToView(FlagInfo tag, boolean isInit) {

       // Skips tags that are already selected, so the cloud never adds the same chip twice; during
       // init the check is bypassed because the caller set the selection.
       if(!tag.isSelected || isInit){
            //添加之前检查是否已经加过了
            RelativeLayout v = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.item_social_tag, null);
            TextView tv = (TextView) v.findViewById(R.id.flagContent);
            tv.setText(tag.name);

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // 不能复用同一个View，所以需要把所有的tag添加前都设置监听
            v.setOnClickListener(this);
            // 先将相关TAG 添加到勾选标签TAG容器里
            v.setId(R.id.flagContent);
            // The chip's id was set to flagContent and its tag holds the index into flags; onClick
            // uses both to find and remove the tag.
            v.setTag(tag.positon);
            // 5 dp left margin, converted to pixels for the current screen density.
            layoutParams.setMargins(DensityUtils.dp2px(this, 5), 0, 0, 0);
            llayout_social_choosed_flag.addView(v, layoutParams);
            tag.isSelected = true;
            // Replaces any earlier view stored under the same id.
            tagViews.put(tag.getId(), v);
            updateTipVisibility();
        }
    }

    private void removeTag(FlagInfo tag) {
        if (tag.isSelected) {
            tag.isSelected = false;
        }
        // The view is looked up by id; if none was stored, nothing leaves the layout.
        llayout_social_choosed_flag.removeView(tagViews.get(tag.getId()));
        updateTipVisibility();
    }

    private void updateTipVisibility() {
        // One selected entry is enough. For example, with three flags where only the second is
        // selected, the loop stops at index 1, hides the tip and shows the chip strip.
        boolean hasChoosedFlags = false;
        for(int i = 0 ; i < flags.size();i ++){
            if(flags.get(i).isSelected) {
                hasChoosedFlags = true;
                break;
            }
        }
        if(!hasChoosedFlags){
            ViewUtils.setVisibilityOrGone(tv_social_tip_choose_flag,true);
            ViewUtils.setVisibilityOrGone(hor_social_container_flag,false);

        }else {
            ViewUtils.setVisibilityOrGone(tv_social_tip_choose_flag,false);
            ViewUtils.setVisibilityOrGone(hor_social_container_flag,true);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.flagContent:
                // The Integer tag set in addTagToView indexes back into flags.
                FlagInfo tag = flags.get((Integer)v.getTag());
                removeTag(tag);
                break;
        }
    }

    void showLabels(List<LabelBean> labels){
        List<String> temp = new ArrayList<>();

        //将拿到的标签添加到总标签中
        for (int i = 0; i <labels.size(); i++) {
            temp.add(labels.get(i).getLabelName());
            // i becomes the FlagInfo's position, and flags starts empty on this path. So with
            // labels [A, B], B gets position 1, and a tap on cloud position 1 resolves to
            // flags.get(1), which is B.
            FlagInfo flagInfo = new FlagInfo(labels.get(i).getLabelId(),labels.get(i).getLabelName(),i,this);
            flags.add(flagInfo);
        }
        tag_social_flag_choose.setTags(temp);
        tag_social_flag_choose.setOnTagClickListener(this);

    }

    /**
     * 设置全部可选标签
     * @param flags
     */
    private void showTags(List<FlagInfo> flags) {

        List<String> temp = new ArrayList<>();
        //将标签名添加到标签列表中
        for (int i = 0; i < flags.size(); i++) {
            // Only names go to the cloud; the FlagInfo objects stay in flags at the same indices.
            temp.add(flags.get(i).getName());
        }
        tag_social_flag_choose.setTags(temp);
        tag_social_flag_choose.setOnTagClickListener(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(Menu.NONE, 2, 0, "完成").setShowAsAction(
                MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case 2:
                returnResult();
                break;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onBackPressed() {
        // Back does not cancel: the current selection is returned with RESULT_OK, the same as the
        // "完成" action.
        returnResult();
    }
}
