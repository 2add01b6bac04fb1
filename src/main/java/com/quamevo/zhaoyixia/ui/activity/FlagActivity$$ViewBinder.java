/*
 * Assigns FlagActivity's six annotated fields from the layout during bind, each found by id
 * through the finder and cast to the field's type, and sets them back to null in unbind. No click
 * handlers are bound here; FlagActivity sets up its own listeners.
 */
package com.quamevo.zhaoyixia.ui.activity;

import butterknife.ButterKnife;

import com.quamevo.zhaoyixia.R;

public class FlagActivity$$ViewBinder<T extends FlagActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Every view is required, so a missing id makes bind fail with the description given here.
    target.llayout_social_choosed_flag = finder.castView(finder.findRequiredView(source, R.id.llayout_social_choosed_flag, "field 'llayout_social_choosed_flag'"), R.id.llayout_social_choosed_flag, "field 'llayout_social_choosed_flag'");
    target.tv_social_tip_choose_flag = finder.castView(finder.findRequiredView(source, R.id.tv_social_tip_choose_flag, "field 'tv_social_tip_choose_flag'"), R.id.tv_social_tip_choose_flag, "field 'tv_social_tip_choose_flag'");
    target.et_social_search_flag = finder.castView(finder.findRequiredView(source, R.id.et_social_search_flag, "field 'et_social_search_flag'"), R.id.et_social_search_flag, "field 'et_social_search_flag'");
    target.llayout_social_show_flag = finder.castView(finder.findRequiredView(source, R.id.llayout_social_show_flag, "field 'llayout_social_show_flag'"), R.id.llayout_social_show_flag, "field 'llayout_social_show_flag'");
    target.tag_social_flag_choose = finder.castView(finder.findRequiredView(source, R.id.tag_social_flag_choose, "field 'tag_social_flag_choose'"), R.id.tag_social_flag_choose, "field 'tag_social_flag_choose'");
    target.hor_social_container_flag = finder.castView(finder.findRequiredView(source, R.id.hor_social_container_flag, "field 'hor_social_container_flag'"), R.id.hor_social_container_flag, "field 'hor_social_container_flag'");
  }

  @Override
  public void unbind(T target) {
    // After unbind the target holds no view references, so its view fields are invalid until the
    // next bind.
    target.llayout_social_choosed_flag = null;
    target.tv_social_tip_choose_flag = null;
    target.et_social_search_flag = null;
    target.llayout_social_show_flag = null;
    target.tag_social_flag_choose = null;
    target.hor_social_container_flag = null;
  }
}
