/*
 * Sends and handles command 1108, a multi-sub protocol whose replies start with a sub-type byte.
 * sendFileRequest takes the registered shared instance, stores the id in fileId and sends sub 0,
 * whose body is only that int. A sub 0 reply carries an id and a result byte; on result 0 or 4 the
 * matching friend from the social context is persisted. A sub 4 reply carries an id and a result;
 * on result 0 a remark string follows, which is set on the friend, re-added to the friend list
 * manager and refreshed.
 */
package com.zallarix.zmgamesdk.core.protocol;

import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.misc.log.Logger;
import com.zallarix.zmgamesdk.core.model.FriendContact;
import com.zallarix.zmgamesdk.core.net.PacketReader;
import com.zallarix.zmgamesdk.core.net.PacketWriter;

public class FileDeleteModifyTask extends MultiSubProtocol {
    private int fileId;

    public static void sendFileRequest(SdkCore sdkCore, int i) {
        FileDeleteModifyTask fileDeleteModifyTask = (FileDeleteModifyTask) sdkCore
            .getProtocolManager().getProtocol(1108);
        // The instance is shared, so each call overwrites fileId. It must be set before
        // sendSub(0), because writeSubBody writes this field for sub 0.
        fileDeleteModifyTask.fileId = i;
        fileDeleteModifyTask.sendSub(0);
    }

    public FileDeleteModifyTask(SdkCore sdkCore) {
        super(1108, sdkCore);
    }

    @Override
    public boolean writeSubBody(int i, PacketWriter packetWriter) {
        // Sub-types other than 0 write no body but still return true.
        switch (i) {
            case 0:
                packetWriter.writeInt(this.fileId);
                break;
        }
        return true;
    }

    @Override
    public void onResponse(PacketReader packetReader) {
        switch (packetReader.readByte()) {
            case 0:
                int readInt = packetReader.readInt();
                byte readByte = packetReader.readByte();
                Logger.info("Protocol, 0x454-del, response, fid: " + readInt + ", ret: "
                    + readByte);
                switch (readByte) {
                    case 0:
                    // Results 0 and 4 both persist the friend. Any other result is only logged.
                    case 4:
                        this.context.getSocialContext().getFriend(readInt)
                            .persist();
                        return;
                    default:
                        return;
                }
            case 4:
                readInt = packetReader.readInt();
                readByte = packetReader.readByte();
                Logger.info("Protocol, 0x454-mod, response, fid: " + readInt + ", ret: " + readByte);
                if (readByte == (byte) 0) {
                    // The remark string is read only when the result is 0. For other results
                    // nothing more is read from the packet.
                    String readUtf8String = packetReader.readUtf8String();
                    FriendContact friendContact = this.context.getSocialContext().getFriendListManager()
                        .getFriend(readInt);
                    // If the friend list manager holds no contact for this id, the new remark is
                    // dropped.
                    if (friendContact != null) {
                        friendContact.setRemark(readUtf8String);
                        this.context.getSocialContext().getFriendListManager().addFriend(friendContact);
                        friendContact.refreshAsync();
                        return;
                    }
                    return;
                }
                return;
            default:
                return;
        }
    }
}
