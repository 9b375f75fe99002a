/*
 * Round-trips the signed-in user through LoginDb and the recent-conversation list through KeyDb,
 * then reopens the account database to prove the stored values replace in-memory edits. zmId is
 * set before initLocalData, and the user saved is the stranger entry with that same id. Live
 * objects are changed after saving so that the values seen after createOrOpenDatabase can only
 * have come from the file.
 */
package com.zallarix.zmgamesdk.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zallarix.zmgamesdk.archive.GameLaunch;
import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.login.LocalDataInitializer;
import com.zallarix.zmgamesdk.core.model.ConversationItem;
import com.zallarix.zmgamesdk.core.model.FriendContact;
import com.zallarix.zmgamesdk.core.model.StrangerContact;
import com.zallarix.zmgamesdk.core.session.SocialContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** One class per login: the SDK keeps the open database in static singletons. */
@RunWith(RobolectricTestRunner.class)
public class UserAndRecentTableTest {

    /**
     * Returns the number of rows matched and always closes the cursor.
     */
    private static int count(SQLiteDatabase raw, String sql, String... args) {
        try (Cursor c = raw.rawQuery(sql, args)) {
            return c.getCount();
        }
    }

    /** The signed-in user and the recent list (keys quoted, names XOR-coded) survive a reopen; a recent can be deleted. */
    @Test
    public void userAndRecentListRoundTrip() throws Exception {
        GameLaunch.launch();
        Context ctx = RuntimeEnvironment.getApplication();
        // Set before the database opens, so the saved user is the stranger with id "5".
        SdkCore.getInstance().getUserInfo().zmId = 5;
        assertTrue(LocalDataInitializer.initLocalData(ctx, "acct2"));
        DatabaseManager db = SdkCore.getInstance().getChannelInfo();
        SocialContext social = SdkCore.getInstance().getSocialContext();

        StrangerContact me = social.getStranger("5");
        me.setUniqueId("me");
        me.setHeadId(9);
        me.setVisible(false);
        db.getLoginDb().saveUser(me);
        // The apostrophe in the key checks that keys are quoted in SQL.
        ConversationItem a = social.getEventHub().getOrCreateRecent("0&it's");
        a.setPriority(7);
        a.setName("Ann");
        db.getKeyDb().saveRecent(a);
        ConversationItem b = social.getEventHub().getOrCreateRecent("0&2");
        b.setName("Ben");
        db.getKeyDb().saveRecent(b);
        // Ben's row is deleted, so only Ann's survives to the row count at the end.
        db.getKeyDb().deleteRecent("0&2");

        // These edits come after saving; a correct reload must overwrite them.
        me.setUniqueId("changed");
        me.setVisible(true);
        a.setName("changed");
        a.setPriority(0);
        // The reopen writes the stored values back into the same me and recent objects the context
        // already holds.
        assertTrue(new DatabaseManager().createOrOpenDatabase(ctx, "acct2"));
        assertEquals("me", me.getUniqueId());
        assertEquals(9, me.getHeadId());
        assertFalse(me.isVisible());
        ConversationItem back = social.getEventHub().getOrCreateRecent("0&it's");
        assertEquals("Ann", back.getName());
        assertEquals(7, back.getPriority());
        SQLiteDatabase raw = SQLiteDatabase.openDatabase(ctx.getDatabasePath("acct2.db").getPath(), null,
                SQLiteDatabase.OPEN_READONLY);
        // Exactly one row remains: Ann's, since Ben's was deleted.
        assertEquals(1, count(raw, "select hashkey from recently_list"));
        raw.close();
    }
}
