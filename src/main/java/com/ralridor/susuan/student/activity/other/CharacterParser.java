package com.ralridor.susuan.student.activity.other;

import java.nio.charset.Charset;

/**
 * Pinyin initials of Chinese text, for sorting names by letter.
 * <p>
 * GB2312 orders its first level of characters (the 3755 common ones, codes B0A1 to D7F9) by
 * pinyin, so the initial of such a character is that of the last boundary character at or below
 * its code. The boundaries are the first characters of each initial letter (there are no
 * syllables starting with I, U or V).
 */
public class CharacterParser {

    private static final String INITIALS = "abcdefghjklmnopqrstwxyz";
    private static final String BOUNDARIES = "啊芭擦搭蛾发噶哈击喀垃妈拿哦啪期然撒塌挖昔压匝";
    private static final int LAST_LEVEL_ONE = 0xD7F9;
    private static final CharacterParser instance = new CharacterParser();

    private final Charset gb2312 = Charset.forName("GB2312");
    private final int[] codes = new int[BOUNDARIES.length()];

    private CharacterParser() {
        for (int i = 0; i < codes.length; i++) {
            codes[i] = code(BOUNDARIES.charAt(i));
        }
    }

    public static CharacterParser getInstance() {
        return instance;
    }

    /**
     * The text with each common Chinese character replaced by its pinyin initial, in lower case
     * ("张三" gives "zs"); other characters are kept. Empty text gives "#", the sign for names
     * without a letter.
     */
    public String getSelling(String chinese) {
        if (chinese == null || chinese.isEmpty()) {
            return "#";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < chinese.length(); i++) {
            char c = chinese.charAt(i);
            int code = c < 0x80 ? -1 : code(c);
            if (code < codes[0] || code > LAST_LEVEL_ONE) {
                sb.append(c);
                continue;
            }
            int letter = codes.length - 1;
            while (code < codes[letter]) {
                letter--;
            }
            sb.append(INITIALS.charAt(letter));
        }
        return sb.toString();
    }

    /**
     * The two-byte GB2312 code of the character, or -1 when it has none.
     */
    private int code(char c) {
        byte[] bytes = String.valueOf(c).getBytes(gb2312);
        if (bytes.length != 2) {
            return -1;
        }
        return (bytes[0] & 0xFF) << 8 | (bytes[1] & 0xFF);
    }
}
