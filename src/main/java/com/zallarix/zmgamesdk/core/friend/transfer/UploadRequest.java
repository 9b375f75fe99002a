package com.zallarix.zmgamesdk.core.friend.transfer;

import java.io.File;

/**
 * A file to upload to the voice server. Type 0 goes up as "pp", 1, 2 and 4 as "gp", 5 as
 * "game_room".
 */
public class UploadRequest {

    private final String filePath;
    private final int type;
    private final int userId;

    public UploadRequest(String filePath, int type, int userId) {
        this.filePath = filePath;
        this.type = type;
        this.userId = userId;
    }

    public String getFilePath() {
        return filePath;
    }

    /**
     * The folder of the file, ending with a separator.
     */
    public String getDirPath() {
        return new File(filePath).getParent() + File.separator;
    }

    public String getFileName() {
        return new File(filePath).getName();
    }

    public int getType() {
        return type;
    }

    public int getUserId() {
        return userId;
    }
}
