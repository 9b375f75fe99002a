package com.zallarix.zmgamesdk.core.session;

/**
 * The session's store slot in SocialContext (getStore). Contacts are saved through the
 * DatabaseManager tables; this object carries no data of its own.
 */
public class Store {
}
