/*
 * Binds a public-account article row: an optional time label, then a single-article or
 * multi-article sub-holder chosen by how many articles the message carries. Both sub-holders are
 * built on the same root view at construction, and bind toggles which one is visible. The row
 * offers no selectable views.
 */
package com.zallarix.zmgamesdk.core.chatMsg.holder;

import android.view.View;
import android.widget.TextView;

import com.zallarix.zmgamesdk.R;
import com.zallarix.zmgamesdk.core.chatMsg.ChatMsg;
import com.zallarix.zmgamesdk.core.chatMsg.misc.MultipleArticleHolder;
import com.zallarix.zmgamesdk.core.chatMsg.misc.SingleArticleHolder;
import com.zallarix.zmgamesdk.core.misc.log.StackLog;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * 公众号图文自定义布局
 */
public class PublicArticleViewHolder extends BaseViewHolder {
    //布局信息
    public static final int LAYOUT = R.layout.pub_act_article_item;
    //根部局
    private View itemView;
    //单条文章
    private SingleArticleHolder singleArticleView;
    //多条文章
    private MultipleArticleHolder multiArticleView;
    //时间显示
    private TextView timeView;

    public PublicArticleViewHolder(View view) {
        this.itemView = view;
        timeView = (TextView) this.itemView.findViewById(R.id.time);
        singleArticleView = new SingleArticleHolder(this.itemView);
        multiArticleView = new MultipleArticleHolder(this.itemView);
    }

    /**
     * This bind leaves the inherited msg field unset.
     */
    @Override
    public void bind(ChatMsg msg) {
        if (msg.isShowClientTime()) {
            timeView.setVisibility(View.VISIBLE);
            // The label shows the server time string, while its visibility follows the client-time
            // flag.
            timeView.setText(msg.getServerTimeStr());
        } else {
            timeView.setVisibility(View.GONE);
        }

        ArrayList articleList = msg.getParsedData().getArticles();
        StackLog.log((Object) ("PublicAccountArticleViewHolder list != null" + articleList));
        // A null or empty list changes neither sub-holder's visibility, so the row keeps whatever
        // the previous bind showed.
        if (articleList != null) {
            int size = articleList.size();
            StackLog.log((Object) ("PublicAccountArticleViewHolder size =" + size));
            // For example, three articles show the multi view, bound with the message and the
            // list; one article shows the single view, bound with the list alone.
            if (size > 1) {
                //多条文章
                singleArticleView.setVisible(false);
                multiArticleView.setVisible(true);
                multiArticleView.bind(msg, articleList);
            } else if (size == 1) {
                //单条文章
                singleArticleView.setVisible(true);
                multiArticleView.setVisible(false);
                singleArticleView.bind(articleList);
            }

        }

    }

    @Override
    public void addSelectableViews(LinkedList<View> tvs) {

    }

    @Override
    public void removeSelectableViews(LinkedList<View> tvs) {

    }
}
