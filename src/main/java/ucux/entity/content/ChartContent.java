package ucux.entity.content;

import ucux.enums.ContentType;

/** A chart sent by a sub-app. */
public class ChartContent extends BaseContent {

    public ChartContent() {
        type = ContentType.Chart;
    }
}
