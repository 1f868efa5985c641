// Stand-in for the EaseMob chat SDK (vendor jar, not served): a body backed by a file, local
// until uploaded (no chat server here, so the remote URL and secret stay unset).
package com.easemob.chat;

import java.io.File;

public abstract class FileMessageBody extends MessageBody {
    String fileName;
    String localUrl;
    String remoteUrl;
    String secret;

    FileMessageBody(File file) {
        this.fileName = file.getName();
        this.localUrl = file.getAbsolutePath();
    }

    public String getFileName() {
        return fileName;
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public void setLocalUrl(String localUrl) {
        this.localUrl = localUrl;
    }

    public String getRemoteUrl() {
        return remoteUrl;
    }

    public void setRemoteUrl(String remoteUrl) {
        this.remoteUrl = remoteUrl;
    }

    public String getSecret() {
        return secret;
    }
}
