/*
 * Binds a message that carries several articles. The first article fills a header with its title
 * and image and opens its URL when tapped; the rest go into an embedded ListView backed by an
 * ArticleAdapter whose rows open their own URLs. Views are looked up once from the row view, and
 * bind runs again for each message shown in it; setVisible shows or hides the whole block.
 */
package com.zallarix.zmgamesdk.core.chatMsg.misc;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zallarix.zmgamesdk.R;
import com.zallarix.zmgamesdk.core.chatMsg.ChatMsg;
import com.zallarix.zmgamesdk.core.chatMsg.content.ArticleItem;
import com.zallarix.zmgamesdk.core.misc.ImageLoader;

import java.util.ArrayList;

public class MultipleArticleHolder{
    private LinearLayout multipleLayout;
    
    private LinearLayout firstArticleLayout;     //第一篇推文文章LinearLayout
    private RelativeLayout titleLayout;          //第一篇推文标题布局   
    
    private TextView titleView;                  //第一篇推文标题
    
    private ImageView imageView;                  //第一篇推文图片
    
    private ListView listView;                  //第二篇以上推文ListView
    private ArticleAdapter adapter;             //ListView适配器
    /**
     * URL of the first article, updated on every bind and read by FirstArticleClickListener at tap
     * time.
     */
    String url;  
    
    public MultipleArticleHolder(View convertView){
        multipleLayout = (LinearLayout)convertView.findViewById(R.id.ll_multiple);
        
        firstArticleLayout = (LinearLayout)convertView.findViewById(R.id.ll_first_article);
        
        // Sub-views are looked up inside the multiple-article block, so the layout must nest them
        // there.
        titleLayout = (RelativeLayout)multipleLayout.findViewById(R.id.rl_title);
        
        titleView = (TextView)multipleLayout.findViewById(R.id.tv_title);
        
        imageView = (ImageView)multipleLayout.findViewById(R.id.sdv_img);
        
        listView = (ListView)multipleLayout.findViewById(R.id.lv);
        
        // One adapter per holder, reused across binds; only its list is replaced.
        adapter = new ArticleAdapter();
        listView.setAdapter(adapter);
        
        firstArticleLayout.setOnClickListener(new FirstArticleClickListener(MultipleArticleHolder.this)); 
    }

    public void bind(ChatMsg chatMsg, ArrayList<ArticleItem> articleList){
            // The first entry is read without a check, so articleList must not be empty.
            ArticleItem articleItem = articleList.get(0);

            String title = articleItem.getTitle();

            String imgUrl = articleItem.getImageUrl();

            url = articleItem.getUrl();

            if(!TextUtils.isEmpty(imgUrl)){

                ImageLoader.loadImage(imgUrl, imageView);
            }

            // A null or empty title hides the whole title layout rather than showing a blank.
            if(TextUtils.isEmpty(title)){
                
                titleLayout.setVisibility(View.GONE);
            }else{

                titleLayout.setVisibility(View.VISIBLE);
                titleView.setText(title);
            }
            
            //超过一条 展示推文列表
            if(articleList.size() > 1){
                
                // Articles from index 1 on are copied into a new list, so later changes to
                // articleList don't reach the adapter; for example, four articles give a header
                // plus three rows.
                ArrayList<ArticleItem> itemList = new ArrayList<ArticleItem>();
                
                for(int i = 1; i < articleList.size(); i++){
                    
                    itemList.add(articleList.get(i));
                }
                
                adapter.setItems(itemList);
                
                // This makes the ListView read getCount again and redraw its rows.
                adapter.notifyDataSetChanged();
            }
    }

    public void setVisible(boolean isVisible){

        // GONE removes the block from layout instead of leaving empty space.
        multipleLayout.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }
}
