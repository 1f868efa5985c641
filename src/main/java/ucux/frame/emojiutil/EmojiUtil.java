/*
 * Keeps one shared table that maps bracket codes to emoji text, and rewrites a text by scanning it
 * for bracket codes and swapping each known code in place. The result is a spannable copy of the
 * input, so the caller's text is left untouched.
 */
package ucux.frame.emojiutil;

import android.content.Context;
import android.text.SpannableStringBuilder;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Turns the emoji codes that the input bar writes ("[微笑]") into the emoji they name; unknown
 * codes and the text's spans stay as they are.
 */
public class EmojiUtil {

    private static final EmojiUtil INSTANCE = new EmojiUtil();
    /**
     * Matches a bracket pair with one to four non-bracket characters inside, such as "[OK]"; a
     * table key longer than that would never be found.
     */
    private static final Pattern CODE = Pattern.compile("\\[[^\\[\\]]{1,4}]");
    private final Map<String, String> emojis = new LinkedHashMap<>();

    public static EmojiUtil instances() {
        return INSTANCE;
    }

    private EmojiUtil() {
        String[][] table = {{"[微笑]", "\uD83D\uDE42"}, {"[大笑]", "\uD83D\uDE03"}, {"[呲牙]", "\uD83D\uDE01"},
                {"[害羞]", "\uD83D\uDE0A"}, {"[流泪]", "\uD83D\uDE22"}, {"[大哭]", "\uD83D\uDE2D"},
                {"[发怒]", "\uD83D\uDE20"}, {"[惊讶]", "\uD83D\uDE32"}, {"[色]", "\uD83D\uDE0D"},
                {"[强]", "\uD83D\uDC4D"}, {"[握手]", "\uD83E\uDD1D"}, {"[玫瑰]", "\uD83C\uDF39"},
                {"[爱心]", "\u2764\uFE0F"}, {"[OK]", "\uD83D\uDC4C"}};
        for (String[] e : table) emojis.put(e[0], e[1]);
    }

    public CharSequence transferEmoji(Context ctx, CharSequence text) {
        // Null input gives an empty text rather than null.
        if (text == null) return "";
        SpannableStringBuilder sb = new SpannableStringBuilder(text);
        Matcher m = CODE.matcher(text);
        // The matcher runs over the original text while sb changes length, so shift holds the net
        // length change so far. For example, a 4-character code replaced by a 2-character emoji
        // makes shift -2, and a later code found at 10..14 is then replaced at 8..12 in sb.
        int shift = 0;
        while (m.find()) {
            String emoji = emojis.get(m.group());
            // An unknown code is left as written and does not change shift.
            if (emoji == null) continue;
            sb.replace(m.start() + shift, m.end() + shift, emoji);
            shift += emoji.length() - m.group().length();
        }
        return sb;
    }
}
