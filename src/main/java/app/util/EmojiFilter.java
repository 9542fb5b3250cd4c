/*
 * Strips characters from strings by looking up each char, or each surrogate pair, in one shared
 * set of 16-bit keys. The static block fills the set once, at class load, through addCodePoint and
 * addCodePointRange. Basic Multilingual Plane entries are stored as themselves and supplementary
 * ones by their lower 16 bits, which is the same key that removeEmoji computes for a surrogate
 * pair. The set is public and mutable, so any key added later affects every later removeEmoji
 * call.
 */
package app.util;

import java.util.HashSet;
import java.util.Set;

public class EmojiFilter {
    /**
     * 1801 is only the initial HashSet capacity; the set grows if more keys are added. Keys are
     * char, so two code points with the same lower 16 bits share one entry.
     */
    public static Set<Character> emojiCodePoints = new HashSet<>(1801);

    static {
        addCodePoint(emojiCodePoints, 0x7F);
        addCodePoint(emojiCodePoints, 0xA9);
        addCodePoint(emojiCodePoints, 0xAE);
        addCodePoint(emojiCodePoints, 0x200d);
        addCodePoint(emojiCodePoints, 0x203c);
        addCodePoint(emojiCodePoints, 0x2049);
        addCodePoint(emojiCodePoints, 0x20e3);
        addCodePoint(emojiCodePoints, 0x2122);
        addCodePoint(emojiCodePoints, 0x2139);
        addCodePointRange(emojiCodePoints, 0x2194, 0x2199);
        addCodePointRange(emojiCodePoints, 0x21a9, 0x21aa);
        addCodePointRange(emojiCodePoints, 0x231a, 0x231b);
        addCodePoint(emojiCodePoints, 0x2328);
        addCodePoint(emojiCodePoints, 0x2388);
        addCodePoint(emojiCodePoints, 0x23cf);
        addCodePointRange(emojiCodePoints, 0x23e9, 0x23f3);
        addCodePointRange(emojiCodePoints, 0x23f8, 0x23fa);
        addCodePoint(emojiCodePoints, 0x24c2);
        addCodePointRange(emojiCodePoints, 0x25aa, 0x25ab);
        addCodePoint(emojiCodePoints, 0x25b6);
        addCodePoint(emojiCodePoints, 0x25c0);
        addCodePointRange(emojiCodePoints, 0x25fb, 0x25fe);
        addCodePointRange(emojiCodePoints, 0x2600, 0x2605);
        addCodePointRange(emojiCodePoints, 0x2607, 0x2612);
        addCodePointRange(emojiCodePoints, 0x2614, 0x2685);
        addCodePointRange(emojiCodePoints, 0x2690, 0x2705);
        addCodePointRange(emojiCodePoints, 0x2708, 0x2712);
        addCodePoint(emojiCodePoints, 0x2714);
        addCodePoint(emojiCodePoints, 0x2716);
        addCodePoint(emojiCodePoints, 0x271d);
        addCodePoint(emojiCodePoints, 0x2721);
        addCodePoint(emojiCodePoints, 0x2728);
        addCodePointRange(emojiCodePoints, 0x2733, 0x2734);
        addCodePoint(emojiCodePoints, 0x2744);
        addCodePoint(emojiCodePoints, 0x2747);
        addCodePoint(emojiCodePoints, 0x274c);
        addCodePoint(emojiCodePoints, 0x274e);
        addCodePointRange(emojiCodePoints, 0x2753, 0x2755);
        addCodePoint(emojiCodePoints, 0x2757);
        addCodePointRange(emojiCodePoints, 0x2763, 0x2767);
        addCodePointRange(emojiCodePoints, 0x2795, 0x2797);
        addCodePoint(emojiCodePoints, 0x27a1);
        addCodePoint(emojiCodePoints, 0x27b0);
        addCodePoint(emojiCodePoints, 0x27bf);
        addCodePointRange(emojiCodePoints, 0x2934, 0x2935);
        addCodePointRange(emojiCodePoints, 0x2b05, 0x2b07);
        addCodePointRange(emojiCodePoints, 0x2b1b, 0x2b1c);
        addCodePoint(emojiCodePoints, 0x2b50);
        addCodePoint(emojiCodePoints, 0x2b55);
        addCodePoint(emojiCodePoints, 0x3030);
        addCodePoint(emojiCodePoints, 0x303d);
        addCodePoint(emojiCodePoints, 0x3297);
        addCodePoint(emojiCodePoints, 0x3299);
        // lower 16 bits of the supplementary emoji code points (see removeEmoji)
        addCodePointRange(emojiCodePoints, 0xf000, 0xf02b);
        addCodePointRange(emojiCodePoints, 0xf030, 0xf093);
        addCodePointRange(emojiCodePoints, 0xf0a0, 0xf0ae);
        addCodePointRange(emojiCodePoints, 0xf0b1, 0xf0bf);
        addCodePointRange(emojiCodePoints, 0xf0c1, 0xf0cf);
        addCodePointRange(emojiCodePoints, 0xf0d1, 0xf0f5);
        addCodePoint(emojiCodePoints, 0xf12f);
        addCodePointRange(emojiCodePoints, 0xf170, 0xf171);
        addCodePointRange(emojiCodePoints, 0xf17e, 0xf17f);
        addCodePoint(emojiCodePoints, 0xf18e);
        addCodePointRange(emojiCodePoints, 0xf191, 0xf19a);
        addCodePointRange(emojiCodePoints, 0xf1e6, 0xf1ff);
        addCodePointRange(emojiCodePoints, 0xf201, 0xf202);
        addCodePoint(emojiCodePoints, 0xf21a);
        addCodePoint(emojiCodePoints, 0xf22f);
        addCodePointRange(emojiCodePoints, 0xf232, 0xf23a);
        addCodePointRange(emojiCodePoints, 0xf250, 0xf251);
        addCodePointRange(emojiCodePoints, 0xf260, 0xf265);
        addCodePointRange(emojiCodePoints, 0xf300, 0xf53d);
        addCodePointRange(emojiCodePoints, 0xf546, 0xf64f);
        addCodePointRange(emojiCodePoints, 0xf680, 0xf6d4);
        addCodePointRange(emojiCodePoints, 0xf6e0, 0xf6ec);
        addCodePointRange(emojiCodePoints, 0xf6f0, 0xf6f9);
        addCodePointRange(emojiCodePoints, 0xf7d5, 0xf7d8);
        addCodePointRange(emojiCodePoints, 0xf910, 0xf93a);
        addCodePointRange(emojiCodePoints, 0xf93c, 0xf93e);
        addCodePointRange(emojiCodePoints, 0xf940, 0xf945);
        addCodePointRange(emojiCodePoints, 0xf947, 0xf970);
        addCodePointRange(emojiCodePoints, 0xf973, 0xf976);
        addCodePoint(emojiCodePoints, 0xf97a);
        addCodePointRange(emojiCodePoints, 0xf97c, 0xf9a2);
        addCodePointRange(emojiCodePoints, 0xf9b0, 0xf9b9);
        addCodePointRange(emojiCodePoints, 0xf9c0, 0xf9c2);
        addCodePointRange(emojiCodePoints, 0xf9d0, 0xf9ff);
        addCodePointRange(emojiCodePoints, 0xfa60, 0xfa6d);
        addCodePointRange(emojiCodePoints, 0xfe0e, 0xfe0f);
    }

    /**
     * The (char) cast keeps only the lower 16 bits, so 0x1F600 and 0xF600 become the same key. A
     * null set is ignored, and adding a key twice has no effect.
     */
    public static void addCodePoint(Set<Character> set, int codePoint) {
        if (set == null) return;
        set.add((char) codePoint);
    }

    /**
     * Both bounds are inclusive, so 0x2194 to 0x2199 adds six keys; if fromIncl is greater than
     * toIncl, nothing is added.
     */
    public static void addCodePointRange(Set<Character> set, int fromIncl, int toIncl) {
        if (set == null) return;
        for (int i = fromIncl; i <= toIncl; i++) {
            addCodePoint(set, i);
        }

    }

    /**
     * Returns a copy of input without the chars whose key is in emojiCodePoints; kept chars, pairs
     * included, are copied unchanged and in order. Empty input gives an empty string, and null
     * input throws NullPointerException from toCharArray.
     */
    public static String removeEmoji(String input) {
        StringBuilder sb = new StringBuilder();
        char[] chars = input.toCharArray();
        for (int i = 0, size = chars.length; i < size; i++) {
            char c = chars[i];
            int start = i;
            char key = c;
            // A high surrogate followed by another char is combined with it into a code point, and
            // the loop index moves past the second char. Example: 0xD83D, 0xDE00 gives 0x3D*1024 +
            // 0x200 + 0x10000 = 0x1F600, cast to key 0xF600, which lies in 0xF546..0xF64F, so both
            // chars are dropped. A high surrogate at the end of the input is looked up by itself.
            if (c >= '\uD800' && c <= '\uDBFF' && i + 1 < size) {
                // surrogate pairs are looked up by the lower 16 bits of their code point
                key = (char) (((c - '\uD800') * 1024) + (chars[++i] - '\uDC00') + 0x10000);
            }

            if (!emojiCodePoints.contains(key)) {
                // start still marks the first char, so i - start + 1 is 2 for a combined pair and
                // 1 otherwise, which keeps or drops a pair as a unit.
                sb.append(chars, start, i - start + 1);
            }
        }
        return sb.toString();
    }
}
