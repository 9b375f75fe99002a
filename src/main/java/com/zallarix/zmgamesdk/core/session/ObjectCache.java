/*
 * Caches contacts under the key BaseContact.buildKey makes from a type code and an id, creating
 * them on first request. Type 0 gives a FriendContact, 100 a GroupContact and 99 a
 * StrangerContact.
 */
package com.zallarix.zmgamesdk.core.session;

import android.support.annotation.NonNull;

import com.zallarix.zmgamesdk.core.model.BaseContact;
import com.zallarix.zmgamesdk.core.model.FriendContact;
import com.zallarix.zmgamesdk.core.model.GroupContact;
import com.zallarix.zmgamesdk.core.model.StrangerContact;

import java.util.Hashtable;

public class ObjectCache {
    private Hashtable<String, BaseContact<?>> cache = null;

    public ObjectCache()
    {
        cache = new Hashtable<String, BaseContact<?>>();
    }

    public BaseContact<?> getOrCreate(int type, String id)
    {
        BaseContact<?> object = null;
        String key = BaseContact.buildKey(type, id);
        // The second clause also loads the cached contact into object, so one test serves both hit
        // and miss.
        if (!cache.containsKey(key) || (object =  cache.get(key)) == null)
        {
            object = createItem(type, id);
            cache.put(key, object);
        }
        return object;
    }

    /**
     * Any other type returns null, and Hashtable.put then throws NullPointerException; type 100
     * also needs a numeric id for Integer.parseInt.
     */
    private BaseContact createItem(int type,String id)
    {
        switch (type)
        {
            case 0:
                return new FriendContact(id);

            case 100:
                return new GroupContact(Integer.parseInt(id));

            case 99:
                return new StrangerContact(id);
        }
        return null;
    }

	public BaseContact<?> getByKey(@NonNull String id) {
		return cache.get(id);
	}

    public BaseContact<?> removeItem(int type, String id)
    {
        String key = BaseContact.buildKey(type, id);
        return  cache.remove(key);
    }


    public void clearCache()
    {
        cache.clear();
    }
}
