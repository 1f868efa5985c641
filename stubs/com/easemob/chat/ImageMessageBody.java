// Stand-in for the EaseMob chat SDK (vendor jar, not served): an image body.
package com.easemob.chat;

import java.io.File;

public class ImageMessageBody extends FileMessageBody {
    String thumbnailUrl;

    public ImageMessageBody(File imageFile) {
        super(imageFile);
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }
}
