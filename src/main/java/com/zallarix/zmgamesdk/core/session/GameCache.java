/*
 * Lazily created single instance that maps game ids to UriHolder objects, made on first request by
 * getOrCreateGame; getGame only looks up and never creates.
 */
package com.zallarix.zmgamesdk.core.session;

import com.zallarix.zmgamesdk.core.misc.collections.HashList;
import com.zallarix.zmgamesdk.core.model.UriHolder;

public class GameCache {

    private static GameCache instance = null;
    private HashList<String, UriHolder> games = new HashList<String, UriHolder>();

    public static GameCache getInstance()
    {
        if (instance == null)
        {
            instance = new GameCache();
        }
        return instance;
    }


    public UriHolder getOrCreateGame(String id)
    {
        UriHolder gameObject = null;
        if (games.containsKey(id))
        {
            gameObject = games.get(id);
        }
        else
        {
            gameObject = new UriHolder(id);
            games.put(id, gameObject);
        }
        return gameObject;
    }

    public UriHolder getGame(String id)
    {
        return games.get(id);
    }
}
