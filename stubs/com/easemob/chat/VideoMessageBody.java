// Stand-in for the EaseMob chat SDK (vendor jar, not served): a video body with its thumbnail,
// length in seconds and file size in bytes.
package com.easemob.chat;

import java.io.File;

public class VideoMessageBody extends FileMessageBody {
    private final String localThumb;
    private final int length;
    private final long fileLength;
    String thumbnailUrl;

    public VideoMessageBody(File videoFile, String localThumbPath, int length, long fileLength) {
        super(videoFile);
        this.localThumb = localThumbPath;
        this.length = length;
        this.fileLength = fileLength;
    }

    public int getLength() {
        return length;
    }

    public String getLocalThumb() {
        return localThumb;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public long getVideoFileLength() {
        return fileLength;
    }
}
