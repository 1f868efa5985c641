package ucux.entity.common.diplaytmp;

import java.util.List;

/** Template 3: a row of tag chips. */
public class TagDisplayTemplate extends BaseDisplayTemplate {

    public List<TagDisplayItem> Items;
}
