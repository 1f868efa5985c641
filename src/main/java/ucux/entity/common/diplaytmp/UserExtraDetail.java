/*
 * Pairs an ordering number with a display template stored as a JSON string plus a type code, and
 * parseToTemplate turns that string into the matching template subclass.
 */
package ucux.entity.common.diplaytmp;

import com.alibaba.fastjson.annotation.JSONField;

import ucux.lib.converter.JsonKt;
import ucux.mgr.cpt.ISnoCpt;

public class UserExtraDetail
        implements ISnoCpt {

    public int SNO;
    public int TemplateType;
    public String Template;

    @JSONField(deserialize = false, serialize = false)
    @Override
    public int getCptSNO() {
        return SNO;
    }

    /**
     * 解析模板
     */
    public BaseDisplayTemplate parseToTemplate() {
        // Codes map 0 to normal, 1 to image group, 2 to message and 3 to tag templates, and any
        // other code returns null. Nothing is cached, so each call parses again.
        BaseDisplayTemplate dp = null;
        if (TemplateType == 3)
            dp = JsonKt.toObject(Template, TagDisplayTemplate.class);
        else if (TemplateType == 2)
            dp = JsonKt.toObject(Template, MsgDisplayTemplate.class);
        else if (TemplateType == 1)
            dp = JsonKt.toObject(Template, ImgGrpDisplayTemplate.class);
        else if (TemplateType == 0)
            dp = JsonKt.toObject(Template, NormalDisplayTemplate.class);
        return dp;
    }
}
