package ucux.frame.bean;

import java.io.Serializable;

/**
 * An image of the picker: its file and whether it is chosen.
 */
public class ImageItem implements Serializable {

    public String imagePath;
    public boolean isSelected;

    public ImageItem() {
    }

    public ImageItem(String imagePath) {
        this.imagePath = imagePath;
    }
}
