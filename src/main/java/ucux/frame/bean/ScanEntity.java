package ucux.frame.bean;

import android.text.TextUtils;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import ucux.entity.content.ImageContent;
import ucux.frame.R;

/**
 * What the image viewer shows: the images, the one to start at, and whether images may be
 * deleted.
 */
public class ScanEntity implements Serializable {

    public int firstPosition;
    public boolean canDel;
    public List<ScanItem> items = new ArrayList<>();

    /**
     * A viewer of one image: its local file when that exists, else its remote image.
     */
    public static ScanEntity newEntity(ImageContent content) {
        ScanEntity entity = new ScanEntity();
        String local = content.getLocalPath();
        ScanItem item;
        if (!TextUtils.isEmpty(local) && new File(local).exists()) {
            item = new ScanItem(R.drawable.ph_square_img, local, local, (byte) 1);
        } else {
            String thumb = TextUtils.isEmpty(content.getThumbImg()) ? content.getLUrl() : content.getThumbImg();
            String large = TextUtils.isEmpty(content.getLUrl()) ? content.getThumbImg() : content.getLUrl();
            item = new ScanItem(R.drawable.ph_square_img, thumb, large, (byte) 0);
        }
        entity.items.add(item);
        return entity;
    }
}
