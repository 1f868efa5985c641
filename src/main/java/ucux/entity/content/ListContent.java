/*
 * List content that holds its items as JSON strings in Cont, parses them on demand into beans and
 * caches them; the description shown for the list is the first item's.
 */
package ucux.entity.content;

import com.alibaba.fastjson.annotation.JSONField;

import halo.stdlib.kotlin.util.Util_collectionKt;

import java.util.ArrayList;
import java.util.List;

import ucux.enums.ContentType;

public class ListContent extends BaseContent {

  public ListContent(){
    type = ContentType.ListContent;
  }

  public List<String> Cont;

  @JSONField(deserialize = false, serialize = false)
  private List<BaseContent> _contBeans;

  @Override
  public String getDesc() {
    return Util_collectionKt.isNullOrEmpty(getContBeans()) ? "" : _contBeans.get(0).desc;
  }

  @JSONField(deserialize = false, serialize = false)
  public List<BaseContent> getContBeans(){
    // With no strings, whatever is cached is returned (null unless parsed earlier), so callers
    // must handle null.
    if(Util_collectionKt.isNullOrEmpty(Cont)) return _contBeans;
    // Parsed once, so later changes to Cont are not reflected; items that parse to null or throw
    // become ErrorContent, so the bean list keeps one entry per string.
    if(_contBeans == null){
      _contBeans = new ArrayList<>(Cont.size());
      for (String item : Cont) {
        try {
          BaseContent bc = BaseContent.toRealContent(item);
          _contBeans.add(bc != null ? bc : new ErrorContent());
        } catch (Exception e) {
          e.printStackTrace();
          _contBeans.add(new ErrorContent(item));
        }
      }
    }
    return _contBeans;
  }
}
