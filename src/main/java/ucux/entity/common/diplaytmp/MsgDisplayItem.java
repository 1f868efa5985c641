/*
 * Display row for a message with title, thumbnail, action and a content string, ordered by SNO
 * through getCptSNO. getRealContent parses Cont into an InfoContent once and caches it; ContType
 * is not consulted.
 */
package ucux.entity.common.diplaytmp;

import com.alibaba.fastjson.annotation.JSONField;

import halo.stdlib.kotlin.util.Util_stringKt;

import java.util.Date;

import ucux.entity.content.InfoContent;
import ucux.enums.ContentType;
import ucux.lib.converter.JsonKt;
import ucux.mgr.cpt.ISnoCpt;

public class MsgDisplayItem
        implements ISnoCpt {

    public Date Date;
    public String ThumbImg;
    public String Title;
    public String SubTitle;
    public String Action;
    public ContentType ContType;
    public String Cont;

    public int SNO;

    @JSONField(deserialize = false, serialize = false)
    @Override
    public int getCptSNO(){
        return SNO;
    }

    @JSONField(deserialize = false, serialize = false)
    private InfoContent _realContentEntity;

    @JSONField(serialize = false)
    public InfoContent getRealContent(){
        // A null or empty Cont returns null and caches nothing, so a later non-empty Cont can
        // still be parsed.
        if (!Util_stringKt.isNullOrEmpty(Cont) && null == _realContentEntity)
            try {
                _realContentEntity = JsonKt.toObject(Cont, InfoContent.class);
            }catch (Exception e){
                e.printStackTrace();
                _realContentEntity = new InfoContent();
                _realContentEntity.setDesc(Cont);
            }
        return _realContentEntity;
    }
}
