// Stand-in for the EaseMob chat SDK (vendor jar, not served): a plain file body.
package com.easemob.chat;

import java.io.File;

public class NormalFileMessageBody extends FileMessageBody {
    private final long fileSize;

    public NormalFileMessageBody(File file) {
        super(file);
        this.fileSize = file.length();
    }

    public long getFileSize() {
        return fileSize;
    }
}
