/*
 * Inflates an avatar layout into itself and shows a contact's rounded head image, with an optional
 * contact-type icon over it. The two image views are looked up once in the constructor; setData
 * always shows the icon, while bind lets the caller hide it.
 */
package com.zallarix.zmgamesdk.core.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zallarix.zmgamesdk.R;
import com.zallarix.zmgamesdk.core.misc.ImageLoader;
import com.zallarix.zmgamesdk.core.model.BaseContact;

public class HeadLayout extends RelativeLayout {
	private Context context = null;
	private ImageView avatarView = null;
	private ImageView achieveView = null;

	public HeadLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.sdk_head_layout, this);
		initViews();
	}

	public void initViews() {
		avatarView = (ImageView) findViewById(R.id.iv_head);
		achieveView = (ImageView) findViewById(R.id.iv_achieve);
	}

	public void setData(BaseContact contact) {
		bind(contact, true);
	}

	public void bind(BaseContact contact, boolean displayContactType) {
		ImageLoader.loadRoundHead(contact, avatarView);
		// INVISIBLE keeps the icon's space reserved, unlike GONE, so hiding it does not change how
		// the rest of the layout is measured.
		if (displayContactType) {
			achieveView.setImageResource(contact.getIconRes());
			achieveView.setVisibility(View.VISIBLE);
		} else {
			achieveView.setVisibility(View.INVISIBLE);
		}
	}
}
