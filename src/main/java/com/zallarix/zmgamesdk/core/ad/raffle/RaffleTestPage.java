/*
 * Full-screen page that hosts a RaffleTestView inside a PageContainer and finishes itself when
 * that container is dismissed or when any event message arrives.
 */
package com.zallarix.zmgamesdk.core.ad.raffle;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.zallarix.zmgamesdk.account.view.DismissListener;
import com.zallarix.zmgamesdk.account.view.PageContainer;
import com.zallarix.zmgamesdk.core.activity.BasePage;
import com.zallarix.zmgamesdk.core.event.BaseEvent;

public class RaffleTestPage extends BasePage implements DismissListener
{
	private PageContainer launcher = null;
	
	public static RaffleTestPage newInstance()
	{
		return new RaffleTestPage();
	}

	@Override
	protected void onCreate(@NonNull Activity activity)
	{
		super.onCreate(activity);
		
		// This page is passed as the container's DismissListener, so dismissing the view comes
		// back to onDismiss.
		launcher = PageContainer.create(activity, RaffleTestView.newInstance(), this);
		
		this.setContentView(launcher.getRootLayout());
	}

	@Override
	protected boolean isFullScreen()
	{
		return true;
	}

	@Override
	public void onDismiss()
	{
		finish();
	}
	
	@Override
	protected void onMessage(BaseEvent event)
	{
		// Every event, whatever its type, ends the page.
		finish();
	}

}
