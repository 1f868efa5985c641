package ucux.entity.common.diplaytmp;

import com.alibaba.fastjson.annotation.JSONField;

import ucux.mgr.cpt.ISnoCpt;

/** A tag chip: its text, colours as hex without '#', the link it opens and its order (SNO). */
public class TagDisplayItem implements ISnoCpt {

    public String Title;
    public String BackgroundColor;
    public String FontColor;
    public String Action;
    public int SNO;

    @JSONField(deserialize = false, serialize = false)
    @Override
    public int getCptSNO() {
        return SNO;
    }
}
