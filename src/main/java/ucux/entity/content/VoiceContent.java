package ucux.entity.content;

import ucux.enums.ContentType;

/** A voice clip: Length in seconds, DataUrl on the server, LocalPath on the device. */
public class VoiceContent extends BaseContent {

    public int Length;
    public String DataUrl;
    public String LocalPath;

    public VoiceContent() {
        type = ContentType.Voice;
    }
}
