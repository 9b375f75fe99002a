/*
 * Keeps one lazily created manager that holds the shared cache, album selection data, value store,
 * bridge handlers and queued bridge messages, plus static listeners set by callers. Both
 * getInstance overloads return the same object and create it on first use. reset clears the static
 * listeners and drops the instance, so the next getInstance builds new stores while anyone holding
 * the old ones keeps them.
 */
package com.renletra.manager;

import com.renletra.activity.BaseActivity;
import com.renletra.data.AlbumData;
import com.renletra.data.CacheStore;
import com.renletra.data.ValueStore;
import com.renletra.misc.BridgeMessage;
import com.renletra.misc.IndexedListener;
import com.renletra.misc.ListListener;
import com.renletra.misc.OrderedCache;
import com.renletra.misc.VoidListener;
import com.renletra.misc.WVJBWebViewClient;

import java.util.ArrayList;

public class SdkManager
{
	private static SdkManager instance = null;

    /**
     * These are static, so they outlive any one instance until reset clears them. Only the push
     * listener has a setter here, and the others are assigned through the public fields.
     */
    public static VoidListener pushListener = null;
    public static ListListener pullListener = null;
    public static IndexedListener errorListener = null;
    public static WVJBWebViewClient.WVJBResponseCallback responseCallback = null;
	
	public boolean enabled = false;
	
	private CacheStore cache;
	private AlbumData config;
	private ValueStore store;
	private OrderedCache<String, WVJBWebViewClient.WVJBHandler> handlers;
	private ArrayList<BridgeMessage> pendingCalls;
	
    /**
     * Every store is created with the instance, so an instance made after reset gets all new
     * stores.
     */
    public SdkManager()
    {
    	cache = new CacheStore();
    	config = new AlbumData();
    	store = new ValueStore();
    	handlers = new OrderedCache<String, WVJBWebViewClient.WVJBHandler>();
    	pendingCalls = new  ArrayList<BridgeMessage>();
    }
    
	/**
	 * The activity argument is not read, so this behaves exactly like the no-argument overload.
	 */
	public static SdkManager getInstance(BaseActivity activity)
	{
		if (instance == null)
			instance = new SdkManager();
		
		return instance;
	}
	
	public static SdkManager getInstance()
	{
		if (instance == null)
			instance = new SdkManager();
		
		return instance;
	}
	
	public CacheStore getCache()
	{
		return cache;
	}
	
	public AlbumData getConfig()
	{
		return config;
	}
	
	public ValueStore getStore()
	{
		return store;
	}
	
	public static IndexedListener getErrorListener()
	{
		return errorListener;
	}
	
    public static void setPushListener(VoidListener listener)
    {
    	pushListener = listener;
    }
    
    public static VoidListener getPushListener()
    {
    	return pushListener;
    }
    
    public static ListListener getPullListener()
    {
    	return pullListener;
    }
	
	/**
	 * These return the live map and list held in the fields, so changes made through them are seen
	 * by every holder of this manager.
	 */
	public OrderedCache<String, WVJBWebViewClient.WVJBHandler> getHandlers()
	{
		return handlers;
	}
	
	public ArrayList<BridgeMessage> getPendingCalls()
	{
		return pendingCalls;
	}
	
	/**
	 * Drops the singleton and the static listeners, while this object's own stores stay intact for
	 * anyone still holding it.
	 */
	public void reset()
	{
		pullListener = null;
        errorListener = null;
        responseCallback = null;
        pushListener = null;
		instance = null;
	}
}
