/*
 * Holds the SessionManager singleton, built when this class is first accessed.
 */
package com.zallarix.zmgamesdk.core.misc;

class SessionHolder {
    static final SessionManager INSTANCE = new SessionManager();
}
