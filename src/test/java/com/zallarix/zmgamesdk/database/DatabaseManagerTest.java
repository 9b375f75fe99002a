/*
 * Drives one login's local database from LocalDataInitializer through FriendDb, checking rows both
 * through the SDK and by reading the SQLite file directly. Friends are saved through the
 * DatabaseManager held by SdkCore, inspected with raw read-only SQL, then loaded back into the
 * shared SocialContext by a second DatabaseManager on the same account. One file and one context
 * are shared by every step, so delete and clear are checked last through the read-only handle that
 * stays open.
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

@RunWith(RobolectricTestRunner.class)
public class DatabaseManagerTest {

    /**
     * Returns the number of rows matched; the cursor closes even when the query throws.
     */
    private static int count(SQLiteDatabase raw, String sql, String... args) {
        try (Cursor c = raw.rawQuery(sql, args)) {
            return c.getCount();
        }
    }

    /** Login opens <account>.db, the friend table keeps its rows (names XOR-coded) and a reopen loads them back. */
    @Test
    public void openInsertReopenDeleteClear() throws Exception {
        // The launch must come first so SdkCore has its instance and social context.
        GameLaunch.launch();
        Context ctx = RuntimeEnvironment.getApplication();
        // An empty account is refused with false; "acct1" opens acct1.db in the app's database
        // directory.
        assertFalse(LocalDataInitializer.initLocalData(ctx, ""));
        assertTrue(LocalDataInitializer.initLocalData(ctx, "acct1"));
        DatabaseManager db = SdkCore.getInstance().getChannelInfo();
        SocialContext social = SdkCore.getInstance().getSocialContext();

        // getFriend hands back an object even for an id not yet known, which insertFriend then
        // stores.
        FriendContact f = social.getFriend("42");
        // The apostrophe checks that a quote in a name survives insert and reload.
        f.setUniqueId("O'Neil");
        f.setHeadId(3);
        f.setRemark("r");
        db.getFriendDb().insertFriend(f);
        FriendContact g = social.getFriend("43");
        g.setUniqueId("Bob");
        db.getFriendDb().insertFriend(g);

        // A separate read-only connection sees rows committed by the SDK's own connection.
        SQLiteDatabase raw = SQLiteDatabase.openDatabase(ctx.getDatabasePath("acct1.db").getPath(), null,
                SQLiteDatabase.OPEN_READONLY);
        try (Cursor c = raw.rawQuery("select name, defaulthead from friend where id = ?", new String[]{"42"})) {
            assertTrue(c.moveToFirst());
            // The name column is not the plain text, while the head id is stored as given.
            assertFalse("O'Neil".equals(c.getString(0)));
            assertEquals(3, c.getInt(1));
        }

        // A second open of the same file reads the friends back into the social context.
        social.removeFriend("42");
        // The friend was removed from the context first, so the values read after this reopen can
        // only come from the file.
        DatabaseManager reopened = new DatabaseManager();
        assertTrue(reopened.createOrOpenDatabase(ctx, "acct1"));
        FriendContact back = social.getFriend("42");
        assertEquals("O'Neil", back.getUniqueId());
        assertEquals(3, back.getHeadId());
        assertEquals("r", back.getRemark());
        // containsFriend takes the numeric id, while getFriend takes the string form.
        assertTrue(social.getFriendListManager().containsFriend(42));

        // Deleting id 42 leaves only friend 43, so the table then counts one row.
        reopened.getFriendDb().deleteFriend("42");
        assertEquals(0, count(raw, "select id from friend where id = ?", "42"));
        assertEquals(1, count(raw, "select id from friend"));
        reopened.getFriendDb().clearTable();
        assertEquals(0, count(raw, "select id from friend"));
        raw.close();
    }
}
