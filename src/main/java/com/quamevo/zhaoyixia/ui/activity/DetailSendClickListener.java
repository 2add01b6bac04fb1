/*
 * Handles Send on the detail screen's keyboard bar by posting a comment to the server and also
 * appending the same comment to the local list. Login and non-empty input are checked first.
 * replyToUser picks the addressee and is reset after sending, then the input is cleared and the
 * keyboard hidden.
 */
package com.quamevo.zhaoyixia.ui.activity;

import com.keyboard.XhsEmoticonsKeyBoardBar;
import com.quamevo.zhaoyixia.bean.CommentBean;
import com.quamevo.zhaoyixia.bean.UserBean;
import com.quamevo.zhaoyixia.prefs.AppPreferences;
import com.quamevo.zhaoyixia.util.KeyBoardUtils;
import com.quamevo.zhaoyixia.util.StringUtils;
import com.quamevo.zhaoyixia.util.UiUtils;
import com.quamevo.zhaoyixia.widget.DialogHelper;

class DetailSendClickListener implements XhsEmoticonsKeyBoardBar.KeyBoardBarViewListener {
    final DetailContentActivity activity;

    DetailSendClickListener(DetailContentActivity activity) {
        this.activity = activity;
    }


    @Override
    public void OnKeyBoardStateChange(int state, int height) {
    }

    @Override
    public void OnSendBtnClick(String msg) {
        // 先判断用户有无登陆, 无登陆则弹出登陆Dialog
        if (AppPreferences.getInstance().getCurrentLoginUserId() <= 0L) {
            DialogHelper.logonDialog(activity);
            return;
        }
        if (StringUtils.isEmpty(msg)) {
            UiUtils.showMessage("输入不能为空");
            return;
        }
        String toUserId;
        if (activity.replyToUser != null) {
            toUserId = activity.replyToUser.getUserId();
        } else {
            // An empty toUserId is sent whenever no reply target is set.
            toUserId = "";
        }
        activity.commentRequest.sendPOSTRequest("http://203.0.113.10:8080/app/userShare/comment/", activity.buildCommentForm(activity.shareId, activity.currentUserId, msg, toUserId));
        // 添加到list中
        CommentBean bean = new CommentBean();
        UserBean userBean = new UserBean();
        userBean.setUserId(activity.currentUserId);
        userBean.setUserAlias(activity.currentUser.getUserAlias());
        bean.setFromUser(userBean);
        if (activity.replyToUser != null) {
            UserBean user = new UserBean();
            user.setUserId(activity.replyToUser.getUserId());
            user.setUserAlias(activity.replyToUser.getUserAlias());
            bean.setToUser(user);
        }
        bean.setCommentContent(msg);
        // The comment is added here, straight after the request call and not from a response
        // callback, and the whole list is then rebound.
        activity.comments.add(bean);
        activity.bindComments(activity.comments);
        activity.keyBoardBar.clearEditText();
        activity.keyBoardBar.hideAutoView();
        // Cleared so that the next send uses an empty toUserId unless a reply target is chosen
        // again.
        activity.replyToUser = null;
        KeyBoardUtils.showOrHideKeyBoard(activity, activity.keyBoardBar.getEt_chat(), false);
    }

    @Override
    public void OnVideoBtnClick() {

    }

    @Override
    public void OnMultimediaBtnClick() {

    }
}
