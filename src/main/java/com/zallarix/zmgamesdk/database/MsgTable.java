/*
 * Stores one conversation's chat messages in its own SQLite table, named from the target id, and
 * maps rows to and from ChatMsg objects. saveMsg and replaceMsg write through the inherited insert
 * statement, whose 13 placeholders follow the column order of createSql. The read methods run raw
 * queries, call bindColumns to cache column positions, and then build messages field by field.
 * Column positions are static and so shared by every MsgTable instance, which relies on all msg_
 * tables having the same columns. Reading can also write: messages still marked as sending with no
 * live task are saved again with a new state.
 */
package com.zallarix.zmgamesdk.database;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.chatMsg.ChatMsg;
import com.zallarix.zmgamesdk.core.chatMsg.ChatMsgList;
import com.zallarix.zmgamesdk.core.misc.ArrayUtils;
import com.zallarix.zmgamesdk.core.misc.ByteCodec;
import com.zallarix.zmgamesdk.core.misc.log.Logger;
import com.zallarix.zmgamesdk.core.misc.TimeUtil;
import com.zallarix.zmgamesdk.core.misc.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class MsgTable extends DbBase
{
    /**
     * The target id this table belongs to; it also names the table and is the key passed to the
     * chat manager when checking for pending send tasks.
     */
    private String ownerId = null;

    /**
     * Column positions filled by bindColumns; a column missing from the cursor would leave -1
     * here, since getColumnIndex returns -1 for unknown names.
     */
    private static int fingerprintIndex = 0;
    private static int sendUidIndex = 0;
    private static int recTypeIndex = 0;
    private static int recIdIndex = 0;
    private static int cliTimeIndex = 0;
    private static int serTimeIndex = 0;
    private static int msgIdIndex = 0;
    private static int isReadIndex = 0;
    private static int sendStateIndex = 0;
    private static int dataIndex = 0;
    private static int isAudioReadIndex = 0;
    private static int msgServerIdIndex = 0;
    private static int isLocalGenMsgIndex = 0;

    /*
     * 比如说targetId = "0_1234"，那么就会有"msg_0_1234"这张表与之对应的，其他的以此类推
     */
    public static String tableNameFor(String targetId)
    {
        // Every "&" becomes "_", so target id "0&1234" maps to table "msg_0_1234";
        // MsgTableMigrator reverses this when scanning existing tables.
        return "msg_" + targetId.replaceAll("&", "_");
    }

    public MsgTable(DbMaster dbMaster, String targetId)
    {
        super(dbMaster, targetId);
        ownerId = targetId;

        tableName = tableNameFor(ownerId);
        // The insert statement names no columns, so this column order fixes the order of values
        // saveMsg must supply.
        createSql = "create table if not exists '" + tableName
                + "' (" + "fingerprint nvarchar(36) primary key, "
                + "send_uid nvarchar(50), " + "rec_type integer, "
                + "rec_id nvarchar(50), " + "cli_time integer, "
                + "ser_time integer, " + "msg_id integer, " + "is_read integer, "
                + "send_state integer, " + "data blob, "
                + "is_audio_read integer ," + "msg_server_id integer, "
                + "is_local_gen_msg integer" + ");";

        // "replace into" overwrites any row with the same fingerprint primary key instead of
        // failing; 13 matches the 13 columns declared above.
        insertSql = "replace into '" + tableName + "' values ("
                + buildPlaceholders(13) + ")";
    }

    @Override
    protected void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        // 这里不做具体实现
    }

    public void saveMsg(ChatMsg msg)
    {
        // Booleans are stored as 1 or 0 and the payload goes through ByteCodec.encode;
        // readMsgsBeforeTime undoes both, so a new field must be added here, in createSql and in
        // the reader at the same position.
        super.insert(new Object[]
                {
                        msg.getFingerprint(),
                        msg.getSendId(),
                        msg.getRecType(),
                        msg.getRecId(),
                        msg.getClientTime(),
                        msg.getServerTime(),
                        msg.getMsgId(),
                        msg.isRead() ? 1 : 0,
                        msg.getSendState(),
                        ByteCodec.encode(msg.getData()),
                        msg.isAudioReady() ? 1 : 0,
                        msg.getMsgServerId(),
                        msg.isLocalGenMsg() ? 1 : 0,
                });
    }

    /*
     * 读取最新的msgCount条消息
     */
    public void readLatestMsgs(ChatMsgList messages, int msgCount)
    {
        // The largest second value as upper bound lets every stored message qualify, so this
        // yields the newest msgCount messages.
        int maxTime = TimeUtils.getMaxSeconds();
        readMsgsBeforeTime(messages, maxTime, msgCount);
    }

    /*
     * 读取serTime时间以前的msgCount条的数据, 从大到小排序
     */
    public void readMsgsBeforeTime(ChatMsgList messages, int serTime,
                                   int msgCount)
    {

        // A zero or negative count returns before any query and leaves messages untouched.
        if (msgCount <= 0)
        {
            return;
        }
        long start = TimeUtil.now();
        // The bound is strict, so a caller paging backwards can pass the oldest ser_time it
        // already holds without getting that row again; for example serTime 500 and msgCount 20
        // give at most 20 rows with ser_time below 500, newest first.
        Cursor cr = queryByCmd("select * from " + tableName
                + " where ser_time < " + serTime
                + " order by ser_time desc limit " + msgCount);
        if (cr == null)
        {
            Logger.logger.warn("MsgDB readMsgBeforeTime get null." + serTime + ";" + msgCount);
            return;
        }

        // Must run before any getX call, because the index fields start at 0 until bound.
        bindColumns(cr);
        cr.moveToFirst();

        List<ChatMsg> sendingStateMsg = null;
        boolean isSendingMsg = false;
        for (int i = 0; i < cr.getCount(); i++)
        {
            ChatMsg msg = new ChatMsg();
            msg.setSendId(cr.getString(sendUidIndex));
            msg.setRecType(cr.getInt(recTypeIndex));
            msg.setRecId(cr.getString(recIdIndex));
            msg.setClientTime(cr.getInt(cliTimeIndex));
            msg.setServerTime(cr.getInt(serTimeIndex));
            msg.setMsgId(cr.getInt(msgIdIndex));
            msg.setRead(cr.getInt(isReadIndex) == 1);
            msg.setSendState(cr.getInt(sendStateIndex));
            msg.setMsgServerId(cr.getInt(msgServerIdIndex));
            byte[] data = cr.getBlob(dataIndex);
            msg.setData(ByteCodec.decode(data));
            msg.setAudioReady(cr.getInt(isAudioReadIndex) == 1);
            msg.setLocalGenMsg(cr.getInt(isLocalGenMsgIndex) == 1);
            msg.ensureParsed();
            // Results are appended and messages is not cleared, so successive pages accumulate in
            // the caller's list.
            messages.add(msg);

            // State 1 marks a message as sending; when the chat manager holds no task for it, it
            // is set to state 3 in memory and queued for saving. The same object is already in
            // messages, so the caller also sees state 3.
            isSendingMsg = msg.getSendState() == 1;
            if (isSendingMsg)
            {
                // 已不在发送中的消息，发送状态改为3，稍后写回数据库
                if (!SdkCore.getInstance().getChatManager().hasTask(ownerId, msg))
                {
                    msg.setSendState(3);
                    if (sendingStateMsg == null)
                    {
                        sendingStateMsg = new ArrayList<>();
                    }
                    sendingStateMsg.add(msg);
                }
            }

            cr.moveToNext();
        }
        cr.close();
        Logger.StackLog.log("readMsgBeforeTime cost time = " + TimeUtil.elapsedSince(start));
        // Write-back happens only after the cursor is closed, and only if at least one message
        // changed state.
        if (!ArrayUtils.isEmpty(sendingStateMsg))
        {
            Logger.logger.info("MsgDB, updating " + sendingStateMsg.size() + " chatMsg sendingState...");
            DbMaster db = SdkCore.getInstance().getChannelInfo().getMasterDb();
            // All changed messages are saved inside one transaction on the master database instead
            // of one write per row.
            db.beginTransaction(true);
            for (ChatMsg msg : sendingStateMsg)
            {
                saveMsg(msg);
            }
            db.endTransaction();
        }
    }

    /**
     * Deleting by the given fingerprint first lets the new message carry a different fingerprint
     * than the one it replaces.
     */
    public void replaceMsg(String fingerprint, ChatMsg msg)
    {
        deleteMsg(fingerprint);
        saveMsg(msg);
    }

    public void deleteMsg(String fingerprint)
    {
        // 删除该表中的相应消息
        execWrite("delete from " + tableName + " where fingerprint == " + DatabaseUtils.sqlEscapeString(fingerprint), null);
    }

    // 得到对方发送给自己的最近一条已读消息的服务器时间。
    public int getLatestPeerSerTime()
    {
        // Stays 0 when the query returns no cursor or no matching row.
        int serverTime = 0;
        // Leaves out messages sent by the current user, unread ones and locally generated ones;
        // with descending ser_time the first row holds the largest matching server time.
        Cursor cr = queryByCmd("select * from " + tableName + " where send_uid != " +
                SdkCore.getInstance().getUserInfo().zmId +
                " and is_read == 1 and is_local_gen_msg == 0 order by ser_time desc");
        if (cr != null)
        {
            bindColumns(cr);
            if (cr.moveToFirst())
            {
                serverTime = cr.getInt(serTimeIndex);
            }
            cr.close();
        }
        return serverTime;
    }

    @Override
    protected void bindColumns(Cursor cr)
    {
        // Binds once per instance; because the fields are static, each new instance's first call
        // rewrites them from its own cursor.
        if (isInitialized())
        {
            return;
        }
        fingerprintIndex = cr.getColumnIndex("fingerprint");
        sendUidIndex = cr.getColumnIndex("send_uid");
        recTypeIndex = cr.getColumnIndex("rec_type");
        recIdIndex = cr.getColumnIndex("rec_id");
        cliTimeIndex = cr.getColumnIndex("cli_time");
        serTimeIndex = cr.getColumnIndex("ser_time");
        msgIdIndex = cr.getColumnIndex("msg_id");
        isReadIndex = cr.getColumnIndex("is_read");
        sendStateIndex = cr.getColumnIndex("send_state");
        dataIndex = cr.getColumnIndex("data");
        isAudioReadIndex = cr.getColumnIndex("is_audio_read");
        msgServerIdIndex = cr.getColumnIndex("msg_server_id");
        isLocalGenMsgIndex = cr.getColumnIndex("is_local_gen_msg");
        Logger.StackLog.log("C_INDEX_FINGER_PRINTER =" + fingerprintIndex + ",C_INDEX_SEND_UID =" + sendUidIndex
                + ",C_INDEX_REC_TP=" + recTypeIndex + ",C_INDEX_IS_LOCAL_GEN_MSG =" + isLocalGenMsgIndex);
        markInitialized();
    }

    public boolean hasMsg(String fingerprint)
    {
        Cursor cr = queryByCmd("select * from " + tableName + " where fingerprint == " + DatabaseUtils.sqlEscapeString(fingerprint));
        if (cr != null)
        {
            // Only the row count matters here; no row is read.
            boolean hasMsg = cr.getCount() > 0 ? true : false;
            cr.close();
            return hasMsg;
        } else
        {
            return false;
        }
    }
}
