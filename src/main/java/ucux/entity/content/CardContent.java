/*
 * Tags the shared content base as a card by setting its type when it is built.
 */
package ucux.entity.content;

import ucux.enums.ContentType;

/** A card. */
public class CardContent extends BaseContent {

    public CardContent() {
        type = ContentType.CardContent;
    }
}
