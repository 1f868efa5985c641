package ucux.entity.content;

import ucux.enums.ContentType;

/** A file: FileSize in bytes, FileUrl on the server, LocalFileUrl on the device. */
public class FileContent extends BaseContent {

    public long FileSize;
    public String FileUrl;
    public String LocalFileUrl;
    public String secret;

    public FileContent() {
        type = ContentType.File;
    }
}
