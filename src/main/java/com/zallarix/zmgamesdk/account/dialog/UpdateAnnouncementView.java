/*
 * Shows one or two update notices in a dialog. The first notice fills the primary title and body,
 * and a second one, when present, fills the second pair. The header switches to the announcement
 * string for two notices, or for a single notice of type 0. The confirm button just closes the
 * dialog.
 */
package com.zallarix.zmgamesdk.account.dialog;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zallarix.zmgamesdk.R;
import com.zallarix.zmgamesdk.announce.UpdateNotice;
import com.zallarix.zmgamesdk.core.misc.log.Logger;
import com.zallarix.zmgamesdk.widget.base.DialogContent;

import java.util.List;

public class UpdateAnnouncementView extends DialogContent
{
	private static final int LAYOUT_ID = R.layout.widget_update_announcement;
	
    /**
     * Must hold at least one notice by the time createView runs, because element 0 is read without
     * a check; entries past index 1 are not shown.
     */
    private List<UpdateNotice> announcements = null;
    
    private TextView headerTitle;
    
	private TextView title = null;
	private TextView content = null;
	private TextView secondTitle;
	private TextView secondContent;
	
	private TextView confirmButton = null;
	
	public UpdateAnnouncementView(List<UpdateNotice> notices)
	{
		super(LAYOUT_ID);
		Logger.log("UpdateAnnounceView, init");
		announcements = notices;
	}
	
	@Override
	protected View createView(LayoutInflater inflater)
	{
		super.createView(inflater);

		headerTitle = (TextView)findView(R.id.title_widget);
		
		title = (TextView)findView(R.id.titleTv);
		content = (TextView)findView(R.id.contentTv);
		
		secondTitle = (TextView)findView(R.id.titleTv2);
		secondContent = (TextView)findView(R.id.contentTv2);
		
		confirmButton = (TextView)findView(R.id.confirmTv);
		
        bindConfirmClick();
        
        UpdateNotice notice = announcements.get(0);
        // An empty or null title hides its TextView rather than leaving a blank line.
        boolean hasTitle = !TextUtils.isEmpty(notice.title);
		title.setVisibility(hasTitle ? View.VISIBLE : View.GONE);
		title.setText(notice.title);
		content.setText(notice.content);
		// Two notices fill both pairs and set the header. One notice of type 0 sets only the
		// header. One notice of any other type leaves the header and the second pair as the layout
		// defines them.
		if (announcements.size() > 1)
		{
			headerTitle.setText(R.string.zm_sdk_announcement);
			
			notice = announcements.get(1);
			hasTitle = !TextUtils.isEmpty(notice.title);
			secondTitle.setVisibility(hasTitle ? View.VISIBLE : View.GONE);
			secondTitle.setText(notice.title);
			
			// The second body is made visible explicitly; with a single notice it keeps the
			// layout's visibility.
			secondContent.setVisibility(View.VISIBLE);
			secondContent.setText(notice.content);
		}
		else if (notice.type == 0)
		{
			// 类型 0 的单条通知以公告标题显示
			headerTitle.setText(R.string.zm_sdk_announcement);
		}
		
        return getView();
	}

	private void bindConfirmClick()
	{
		confirmButton.setOnClickListener(new UpdateAnnouncementCloseListener(this));
	}
}
