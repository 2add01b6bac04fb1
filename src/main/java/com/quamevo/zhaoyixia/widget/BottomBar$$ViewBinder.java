/*
 * Looks up the four BottomBar tab views by id in the source view and stores them in the target's
 * fields, then clears them again on unbind; bind must run before BottomBar touches those fields.
 */
package com.quamevo.zhaoyixia.widget;

import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;

import butterknife.ButterKnife;

import com.quamevo.zhaoyixia.R;

public class BottomBar$$ViewBinder<T extends BottomBar> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when an id is missing; castView then casts to each field's own
        // type, so rb_sao and rb_yao are held as plain Buttons.
        view = finder.findRequiredView(source, R.id.rb_home, "field 'rbHome'");
        target.rbHome = (RadioButton) finder.castView(view, R.id.rb_home, "field 'rbHome'");
        view = finder.findRequiredView(source, R.id.rb_sao, "field 'rbSao'");
        target.rbSao = (Button) finder.castView(view, R.id.rb_sao, "field 'rbSao'");
        view = finder.findRequiredView(source, R.id.rb_yao, "field 'rbYao'");
        target.rbYao = (Button) finder.castView(view, R.id.rb_yao, "field 'rbYao'");
        view = finder.findRequiredView(source, R.id.rb_user_center, "field 'rbUserCenter'");
        target.rbUserCenter = (RadioButton) finder.castView(view, R.id.rb_user_center, "field 'rbUserCenter'");
    }

    @Override
    public void unbind(T target) {
        // Drops all four references.
        target.rbHome = null;
        target.rbSao = null;
        target.rbYao = null;
        target.rbUserCenter = null;
    }
}
