package ucux.enums;

import com.alibaba.fastjson.annotation.JSONType;
import com.alibaba.fastjson.parser.DefaultJSONParser;
import com.alibaba.fastjson.parser.JSONToken;
import com.alibaba.fastjson.parser.deserializer.ObjectDeserializer;
import com.alibaba.fastjson.serializer.JSONSerializer;
import com.alibaba.fastjson.serializer.ObjectSerializer;
import com.alibaba.fastjson.serializer.SerializeConfig;

import java.io.IOException;
import java.lang.reflect.Type;

/**
 * Kind of a content json. The server sends and expects the int value ({"Type":101}), so fastjson
 * reads and writes this enum by value, never by ordinal or name.
 */
@JSONType(serializer = ContentType.Codec.class, deserializer = ContentType.Codec.class)
public enum ContentType {
    Unknow(0),
    More(10),
    Text(11),
    Image(12),
    ImgVoice(13),
    Puzzle(14),
    Video(15),
    Voice(16),
    File(17),
    Webpage(21),
    SingleWebPage(22),
    MultiWebpage(23),
    WebHtml(24),
    VCard(31),
    CardContent(32),
    Chart(41),
    PMNOTIFY(51),
    SysMsg(52),
    Info(101),
    InfoCmt(102),
    ListContent(104);

    static {
        // fastjson 1.2.x ignores JSONType.serializer for enums; the writer is registered here.
        SerializeConfig.getGlobalInstance().put(ContentType.class, new Codec());
    }

    private final int value;

    ContentType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /** The constant with this value; an unknown value is Unknow. */
    public static ContentType valueOf(int value) {
        for (ContentType t : values()) {
            if (t.value == value) return t;
        }
        return Unknow;
    }

    /** Writes the int value; reads an int (or a numeric string, or a constant's name). */
    public static class Codec implements ObjectSerializer, ObjectDeserializer {

        @Override
        public void write(JSONSerializer serializer, Object object, Object fieldName, Type fieldType, int features) throws IOException {
            if (object == null) serializer.out.writeNull();
            else serializer.out.writeInt(((ContentType) object).value);
        }

        @SuppressWarnings("unchecked")
        @Override
        public <T> T deserialze(DefaultJSONParser parser, Type type, Object fieldName) {
            Object v = parser.parse();
            if (v == null) return null;
            if (v instanceof Number) return (T) valueOf(((Number) v).intValue());
            String s = v.toString().trim();
            try {
                return (T) valueOf(Integer.parseInt(s));
            } catch (NumberFormatException ignored) {
            }
            for (ContentType t : values()) {
                if (t.name().equalsIgnoreCase(s)) return (T) t;
            }
            return (T) Unknow;
        }

        @Override
        public int getFastMatchToken() {
            return JSONToken.LITERAL_INT;
        }
    }
}
