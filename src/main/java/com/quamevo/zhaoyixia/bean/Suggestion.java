/*
 * One feedback entry: its text, its time as a string, and the replies to it.
 */
package com.quamevo.zhaoyixia.bean;

import com.quamevo.zhaoyixia.bean.base.BaseBean;
import java.util.List;

/**
 * 意见反馈和回复
 */
public class Suggestion extends BaseBean {
    private String content;//内容
    private String suggestionDatetime;//时间
    /**
     * Replies are typed as Object, so each element's real type depends on what filled the list,
     * and callers must check or cast it.
     */
    private List<Object> suggestionComments;//回复

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSuggestionDatetime() {
        return suggestionDatetime;
    }

    public void setSuggestionDatetime(String suggestionDatetime) {
        this.suggestionDatetime = suggestionDatetime;
    }

    public List<Object> getSuggestionComments() {
        return suggestionComments;
    }

    public void setSuggestionComments(List<Object> suggestionComments) {
        this.suggestionComments = suggestionComments;
    }
}
