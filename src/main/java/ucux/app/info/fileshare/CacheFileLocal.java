package ucux.app.info.fileshare;

import ucux.biz.FileShareBiz;
import ucux.entity.common.fileshare.FileEntity;

/** Remembers the shared files downloaded to this device, so they open without downloading again. */
public class CacheFileLocal {

    private static final CacheFileLocal INSTANCE = new CacheFileLocal();

    public static CacheFileLocal instance() {
        return INSTANCE;
    }

    public void add(FileEntity file) {
        if (file != null) FileShareBiz.saveFile(file);
    }
}
