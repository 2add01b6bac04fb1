/*
 * Builds the about screen inside a pull-to-zoom scroll view. The view has a header, a zoom image
 * and a content view holding two tables. The first table has two text rows and the second has
 * phone, email and website rows. initViews must run before setupItems, because it looks up both
 * tables that setupItems fills. It also relies on scrollViewEx and toolbar already being set.
 * Scroll changes go to AboutScrollListener, which is given the toolbar.
 */
package com.quamevo.zhaoyixia.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import br.com.dina.ui.model.ViewItem;
import br.com.dina.ui.widget.UITableView;

import butterknife.Bind;

import com.quamevo.zhaoyixia.R;
import com.quamevo.zhaoyixia.ui.base.BaseActivity;
import com.quamevo.zhaoyixia.ui.views.UserProfileItemView;
import com.quamevo.zhaoyixia.widget.pullToZoom.pulltozoomview.PullToZoomScrollViewEx;

public class AboutActivity extends BaseActivity {

    private UITableView contactTableView;
    private UITableView basicTableView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Order matters: setupItems dereferences basicTableView and contactTableView, which are
        // only assigned in initViews.
        initViews();
        setupItems();
        setTitle("");
    }

    private void setupItems() {

        basicTableView.addBasicItem("去评分");
        basicTableView.addBasicItem("用户协议与隐私声明");
        // Rows added with addBasicItem are only built into the table when commit runs, so commit
        // comes after all rows are added.
        basicTableView.commit();

        UserProfileItemView phoneItem = new UserProfileItemView(getActivity());
        phoneItem.getTvTitle().setText("000-00000000");
        phoneItem.getTvTitle().setTextColor(getResources().getColor(R.color.text_gray));

        UserProfileItemView emailItem = new UserProfileItemView(getActivity());
        emailItem.getTvTitle().setText("contact@company.example");
        emailItem.getTvTitle().setTextColor(getResources().getColor(R.color.text_gray));

        UserProfileItemView websiteItem = new UserProfileItemView(getActivity());
        websiteItem.getTvTitle().setText("www.company.example");
        websiteItem.getTvTitle().setTextColor(getResources().getColor(R.color.text_gray));

        // Rows are added in the order phone, email, website, and commit follows so they are built
        // into the table.
        contactTableView.addViewItem(new ViewItem(phoneItem));
        contactTableView.addViewItem(new ViewItem(emailItem));
        contactTableView.addViewItem(new ViewItem(websiteItem));
        contactTableView.commit();

        // Both listeners are attached after commit, once the rows exist.
        basicTableView.setClickListener(new AboutTableClickListener(this));
        // The listener receives the email and website rows.
        contactTableView.setClickListener(new AboutItemClickListener(this, emailItem, websiteItem));

    }

    @Bind(R.id.scroll_view)
    PullToZoomScrollViewEx scrollViewEx;

    private void initViews() {

        LayoutInflater inflater = LayoutInflater.from(getActivity());
        // Views are inflated with no parent, so the scroll view's setters below are what attach
        // them to the layout.
        View headView = inflater.inflate(R.layout.user_center_head_view, null, false);
        View zoomView = inflater.inflate(R.layout.about_zoom_view, null, false);
        View contentView = inflater.inflate(R.layout.about_content_view, null, false);

        basicTableView = (UITableView)contentView.findViewById(R.id.ui_table_view1);
        contactTableView = (UITableView)contentView.findViewById(R.id.ui_table_view2);

        TextView tvVersion = (TextView)contentView.findViewById(R.id.badge_version);
        // The version badge shows a fixed string, not a value read from the package.
        tvVersion.setText("V2.0.1");

        scrollViewEx.setHeaderView(headView);
        scrollViewEx.setZoomView(zoomView);
        scrollViewEx.setScrollContentView(contentView);

        bindScrollListener(scrollViewEx, toolbar);
    }

    /**
     * The toolbar starts transparent; from then on the scroll listener receives each scroll
     * change, along with the toolbar.
     */
    protected void bindScrollListener(PullToZoomScrollViewEx scrollViewEx, Toolbar toolbar) {
        toolbar.setBackgroundResource(android.R.color.transparent);
        scrollViewEx.setOnScrollViewChangedListener(new AboutScrollListener(this, toolbar));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }
}
