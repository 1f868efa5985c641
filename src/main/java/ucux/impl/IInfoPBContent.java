package ucux.impl;

import java.util.List;

import ucux.entity.content.BaseContent;
import ucux.entity.content.ImageContent;

/** What an info shows: its text, images, attachments and the content it forwards. */
public interface IInfoPBContent {

    List<ImageContent> getImageList();

    BaseContent getForwordTContent();

    String getContent();

    List<BaseContent> getAttachContent();
}
