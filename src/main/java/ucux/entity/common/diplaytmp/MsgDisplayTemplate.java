package ucux.entity.common.diplaytmp;

import java.util.List;

/** Template 2: a list of message rows. */
public class MsgDisplayTemplate extends BaseDisplayTemplate {

    public List<MsgDisplayItem> Items;
}
