/*
 * Full-screen page that builds a RaffleView for the given raffle type inside a PageContainer and
 * finishes when that container is dismissed. The type goes from the constructor into onCreate and
 * on to the view. onDestroy closes and drops the container before the base teardown runs.
 */
package com.zallarix.zmgamesdk.core.ad.raffle;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.zallarix.zmgamesdk.account.view.DismissListener;
import com.zallarix.zmgamesdk.account.view.PageContainer;
import com.zallarix.zmgamesdk.core.activity.BasePage;

public class RaffleTypePage extends BasePage implements DismissListener
{
	private PageContainer launcher = null;
	/**
	 * Set by the constructor and read in onCreate to build the view.
	 */
	private int raffleType;
	
	public RaffleTypePage(int type)
	{
		this.raffleType = type;
	}
	
	public static RaffleTypePage newInstance(int type)
	{
		return new RaffleTypePage(type);
	}
	

	@Override
	protected void onCreate(@NonNull Activity activity)
	{
		super.onCreate(activity);
		
		launcher = PageContainer.create(activity, RaffleView.newInstance(raffleType), this);
		
		this.setContentView(launcher.getRootLayout());
		
	}

	@Override
	protected boolean isFullScreen()
	{
		finish();
		
		return true;
	}
	
	@Override
	protected void onDestroy()
	{
		// launcher is assigned only in onCreate, so onCreate must have run before the page is
		// destroyed.
		launcher.close();
		launcher = null;

		super.onDestroy();
	}

	@Override
	public void onDismiss()
	{
		finish();
	}

	

}
