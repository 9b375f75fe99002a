/*
 * Keeps the state of one voice room: the parameter copied during setup, the engine channel id, and
 * whether audio has connected. setupRoom fills it before a call starts, and the manager and retry
 * classes read audioSuccess. reset returns it to channel -1, no audio and a cleared parameter.
 * Static helpers map between game id 100 and server type 6, and build the hash key for that type.
 */
package com.zallarix.zmgamesdk.realtimevoice.mgr;

import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.misc.collections.HashList;
import com.zallarix.zmgamesdk.core.misc.collections.KeyedList;
import com.zallarix.zmgamesdk.core.model.BaseContact;

/*************************************!
 *
 * @function 语音房间管理器
 * 目的是把房间相关的内容维护起来，降低相关耦合
 *
 *******************************************/
public class RtvRoom extends KeyedList<Object>
{
    private SdkCore sdk;

    public int channelId = -1; //从拉取语音引擎，到真正关闭引擎通道是有唯一的值。
    /**
     * Set true by the manager once both the connection and the engine have started. It gates
     * pause, resume and retries.
     */
    private boolean audioSuccess = false;
    /**
     * Created once and reused: applyParameter copies into it and reset clears it, so callers
     * holding this reference see those changes.
     */
    private RTVTmpParameter parameter;

    public RtvRoom(SdkCore sdk)
    {
        this.sdk = sdk;
        // Initializes the inherited map field with an empty HashList.
        this.map = new HashList<>();
        this.parameter = new RTVTmpParameter();
    }


    public boolean getAudioSuccess()
    {
        return audioSuccess;
    }

    public void setAudioSuccess(boolean val)
    {
        this.audioSuccess = val;
    }

    public void setupRoom(RTVTmpParameter parameter, int newChannelId)
    {
        // Values are copied before the channel id is set; the passed parameter object itself is
        // not kept.
        applyParameter(parameter);

        this.channelId = newChannelId;
    }

    /**
     * Copy data from the given parameter object into this room's parameter.
     *
     * @param newParameter the source of the copied values
     */
    public void applyParameter(RTVTmpParameter newParameter)
    {
        // Copies values field by field, so the room's own parameter stays the same instance.
        this.parameter.assign(newParameter.getHashKey(),
                newParameter.getGameId(),
                newParameter.getGameServerId(),
                newParameter.getGroupId(),
                newParameter.getRid());

        this.parameter.setCurUserHashKey(newParameter.getCurUserHashKey());
        this.parameter.setAudioType(newParameter.getAudioType());
        this.parameter.setGroupId(newParameter.getGroupId());
        this.parameter.setInvitedRid(newParameter.getInvitedRid());
    }

    public RTVTmpParameter getParameter()
    {
        return parameter;
    }

    public int getChannelId()
    {
        return channelId;
    }

    /**
     * Clear all resource(data and channel id).
     * The room is back to initial state.
     */
    public void reset()
    {
        this.parameter.clear();
        // -1 marks no open channel, matching the field's initial value.
        this.channelId = -1;
        this.audioSuccess = false;
    }

    /*************************************!
     *
     * @function 兼容游戏和语音的编码处理
     *******************************************/

    public static boolean isRtvServerType(byte serverType)
    {
        return isRtvServerTypeCode(serverType);
    }

    public static boolean isRtvServerTypeCode(byte serverTypeCode)
    {
        // Only server type 6 counts as realtime voice; every other byte returns false.
        switch (serverTypeCode)
        {
            case 6:
                return true;
            default:
                return false;
        }
    }

    public static boolean isRtvGameId(int gameId)
    {
        // Example: gameId 100 maps to server type 6 and returns true; any other id maps to -1 and
        // returns false.
        byte serverTypeCode = toServerType(gameId);
        return isRtvServerType(serverTypeCode);
    }

    public static String makeHashKey(byte serverType, int gameId, int gameServerId, int groupId)
    {
        // Only server type 6, which maps to game id 100, produces a key, built from type 100 and
        // the group id. The game id and game server id appear only in the exception message.
        switch (toGameId(serverType))
        {
            case 100: {
                int type = 100;
                return BaseContact.buildKey(type, groupId);
            }

            default:
                // Any other server type throws a RuntimeException naming all four inputs.
                throw new RuntimeException("RTVRoom makeHashKey serverType =" + serverType + ",groupId =" + groupId + ",gameId =" + gameId + ",gameServerId =" + gameServerId);
        }
    }

    public static byte toServerType(int gameId)
    {
        // 100 and 6 are the only pair that toServerType and toGameId map between; anything else
        // gives -1.
        switch(gameId)
        {
            case 100:
                return 6;
            default:
                return -1;
        }
    }

    public static int toGameId(byte serverType)
    {
        switch(serverType) {
            case 6:
                return 100;
            default:
                return -1;
        }
    }

    /**
     * Dump ALL member data.
     */
    @Override
    public String toString()
    {
        // Includes the sdk object and the full parameter dump.
        return "RTVRoom{"
                + "mService=" + this.sdk
                + ", mChannelId=" + channelId
                + ", mIsAudioSuccess=" + audioSuccess
                + ", mRTVTmpParameter=" + parameter.toString()
                + "}";
    }
}
