/*
 * Extends BaseContent with a list of images and a template number, each mapped to a capitalised
 * JSON key by @JSONField on its accessors.
 */
package ucux.entity.content;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

import ucux.enums.ContentType;

/** An image collage: the images and the number (from 1) of the template that lays them out. */
public class PuzzleContent extends BaseContent {

    private List<ImageContent> images;
    /**
     * Starts at 1, so a collage whose JSON has no DisplayType uses the first template, while
     * images stays null in that case.
     */
    private int displayType = 1;

    public PuzzleContent() {
        type = ContentType.Puzzle;
    }

    @JSONField(name = "Images")
    public List<ImageContent> getImages() {
        return images;
    }

    @JSONField(name = "Images")
    public void setImages(List<ImageContent> images) {
        this.images = images;
    }

    @JSONField(name = "DisplayType")
    public int getDisplayType() {
        return displayType;
    }

    @JSONField(name = "DisplayType")
    public void setDisplayType(int displayType) {
        this.displayType = displayType;
    }
}
