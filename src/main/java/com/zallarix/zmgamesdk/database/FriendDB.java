/*
 * Stores friend contacts in the friend table and restores them into the social context at startup.
 * Both insert methods write the same eight values through the replace statement, so an existing
 * row with the same id is overwritten, and deleteFriend removes one row by id. loadFriends reads
 * every row and fills the contact the social context returns for that id. It then marks that
 * contact pending and adds it to the friend list manager.
 */
package com.zallarix.zmgamesdk.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zallarix.zmgamesdk.core.misc.ByteCodec;
import com.zallarix.zmgamesdk.core.model.FriendContact;
import com.zallarix.zmgamesdk.core.session.SocialContext;

public class FriendDB extends DbBase {
    /**
     * Static column positions, filled by the first bindColumns call on an instance that has not
     * marked itself initialized.
     */
    private static int idIndex = 0;
    private static int nameIndex = 0;
    private static int defaultHeadIndex = 0;
    private static int selfHeadUrlIndex = 0;
    private static int identityStateIndex = 0;
    private static int remarkIndex = 0;
    private static int achieveNumIndex = 0;
    private static int signatureIndex = 0;

    private static final String TBN = "friend";

    private static final String INSERT_SQL = "replace into " + TBN +
            " values (" + buildPlaceholders(8) + ")";
    private static final String[] COLUMNS =  new String[] {
            "id",
            "name",
            "defaulthead",
            "selfheadurl",
            "identitystate",
            "remark",
            "achievenum",
            "signature",
    };

    public FriendDB(DbMaster master) {
        super(master, TBN, "create table if not exists " + TBN +
                " (id integer primary key, name nvarchar(256), defaulthead integer, selfheadurl nvarchar(256), " +
                "identitystate integer, remark nvarchar(256), achievenum integer, signature nvarchar(256) );", INSERT_SQL);
    }

    /**
     * Looks up the contact by key in the social context and writes it exactly as insertFriend
     * does.
     */
    public void insertFromStore(SocialContext socialContext, String key) {
        final FriendContact contact = socialContext.getFriend(key);
        // Values follow column order: the int key as id, the unique id through
        // ByteCodec.xorStringOrEmpty as name, online state as identitystate, level as achievenum
        // and alias as signature.
        insert(new Object[]{
                contact.getIntKey(),
                ByteCodec.xorStringOrEmpty(contact.getUniqueId()),
                contact.getHeadId(),
                contact.getSelfHeadUrl(),
                contact.getOnlineState(),
                contact.getRemark(),
                contact.getLevel(),
                contact.getAlias(),
        });
    }

    public void insertFriend(final FriendContact contact) {
        insert(new Object[]{
                contact.getIntKey(),
                ByteCodec.xorStringOrEmpty(contact.getUniqueId()),
                contact.getHeadId(),
                contact.getSelfHeadUrl(),
                contact.getOnlineState(),
                contact.getRemark(),
                contact.getLevel(),
                contact.getAlias(),
        });
    }

    public void deleteFriend(final String id) {
        // The id is escaped and quoted as text before it is compared with the integer id column.
        execWrite("delete from " + TBN + " where id == '" + escapeSql(id) + '\'', null);
    }

    public void loadFriends(SocialContext socialContext) {
        Cursor cursor = queryTable(TBN, COLUMNS);
        // queryTable returns null for an empty table, so then nothing is loaded or added.
        if (cursor != null){
            bindColumns(cursor);
            cursor.moveToFirst();
            for (int i = 0; i < cursor.getCount(); ++i) {
                // The integer id is turned back into the string key the social context uses, so a
                // stored 42 is looked up as "42".
                final String key = String.valueOf(cursor.getInt(idIndex));
                final FriendContact dummy = socialContext.getFriend(key);
                // The stored name passes through ByteCodec.xorString before it becomes the unique
                // id.
                dummy.setUniqueId(ByteCodec.xorString(cursor.getString(nameIndex)));
                dummy.setHeadId(cursor.getInt(defaultHeadIndex));
                dummy.setSelfHeadUrl(cursor.getString(selfHeadUrlIndex));
                // The identitystate column, written from getOnlineState, is read back through
                // setOnlineState.
                dummy.setOnlineState(cursor.getInt(identityStateIndex));
                dummy.setRemark(cursor.getString(remarkIndex));
                dummy.setLevel(cursor.getInt(achieveNumIndex));
                dummy.setAlias(cursor.getString(signatureIndex));
                // Every restored contact is flagged pending before it is handed to the friend list
                // manager.
                dummy.setPending(true);

                socialContext.getFriendListManager().addFriend(dummy);

                cursor.moveToNext();
            }
            cursor.close();
        }
    }

    @Override
    protected void bindColumns(Cursor cursor) {
        if (!isInitialized()) {
            idIndex = cursor.getColumnIndex("id");
            nameIndex = cursor.getColumnIndex("name");
            defaultHeadIndex = cursor.getColumnIndex("defaulthead");
            selfHeadUrlIndex = cursor.getColumnIndex("selfheadurl");
            identityStateIndex = cursor.getColumnIndex("identitystate");
            remarkIndex = cursor.getColumnIndex("remark");
            achieveNumIndex = cursor.getColumnIndex("achievenum");
            signatureIndex = cursor.getColumnIndex("signature");
            markInitialized();
        }
    }

    @Override
    protected void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }




}
