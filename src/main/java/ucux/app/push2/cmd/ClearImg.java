/*
 * Wipes cached images on the calling thread: first the image loader's cache, then everything under
 * the app's image directory.
 */
package ucux.app.push2.cmd;

import halo.stdlib.kotlin.util.Util_fileKt;

import java.io.File;

import ucux.app.UXApp;
import ucux.app.push2.SingleCommand;
import ucux.core.integration.imageloader.ImageLoader;
import ucux.entity.common.BasePushMsg;
import ucux.frame.util.PathUtil;

public class ClearImg extends SingleCommand {
    public ClearImg(BasePushMsg basePushMsg) {
        super(basePushMsg);
    }

    @Override
    public void execute() throws Exception {

        ImageLoader.clearAllCache(UXApp.instance());
        String imgDir = PathUtil.getImageDir(UXApp.instance());
        Util_fileKt.deleteAll(new File(imgDir));
    }
}
