package ucux.entity.content;

import ucux.enums.ContentType;

/** An image with a voice clip. */
public class ImgVoiceContent extends BaseContent {

    public ImgVoiceContent() {
        type = ContentType.ImgVoice;
    }
}
