/*
 * Binds UserProfileFragment's tableView field to the view with id ui_table_view1, and sets the
 * field back to null on unbind.
 */
package com.quamevo.zhaoyixia.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.quamevo.zhaoyixia.R;

public class UserProfileFragment$$ViewBinder<T extends UserProfileFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted field name in its message if the layout has no
        // view with this id.
        view = finder.findRequiredView(source, R.id.ui_table_view1, "field 'tableView'");
        target.tableView = finder.castView(view, R.id.ui_table_view1, "field 'tableView'");
    }

    @Override
    public void unbind(T target) {
        target.tableView = null;
    }
}
