package com.prinero.android.newsntv.helper;

import android.content.Context;
import android.graphics.Typeface;

import com.prinero.android.newsntv.utils.UrduFontNafees;

/**
 * For systems that don't join Arabic-script letters (below API 14): Convert gives each letter the
 * presentation form (isolated, final, initial, medial) its neighbours call for, and GetFarsiFont
 * the font that draws those forms.
 */
public class Farsi {

    /**
     * Letter, number of forms (1 isolated only, 2 also final, 4 all), first presentation form
     * (forms follow in the order isolated, final, initial, medial).
     */
    private static final int[][] FORMS = {
            {0x0621, 1, 0xFE80}, {0x0622, 2, 0xFE81}, {0x0623, 2, 0xFE83}, {0x0624, 2, 0xFE85},
            {0x0625, 2, 0xFE87}, {0x0626, 4, 0xFE89}, {0x0627, 2, 0xFE8D}, {0x0628, 4, 0xFE8F},
            {0x0629, 2, 0xFE93}, {0x062A, 4, 0xFE95}, {0x062B, 4, 0xFE99}, {0x062C, 4, 0xFE9D},
            {0x062D, 4, 0xFEA1}, {0x062E, 4, 0xFEA5}, {0x062F, 2, 0xFEA9}, {0x0630, 2, 0xFEAB},
            {0x0631, 2, 0xFEAD}, {0x0632, 2, 0xFEAF}, {0x0633, 4, 0xFEB1}, {0x0634, 4, 0xFEB5},
            {0x0635, 4, 0xFEB9}, {0x0636, 4, 0xFEBD}, {0x0637, 4, 0xFEC1}, {0x0638, 4, 0xFEC5},
            {0x0639, 4, 0xFEC9}, {0x063A, 4, 0xFECD}, {0x0641, 4, 0xFED1}, {0x0642, 4, 0xFED5},
            {0x0643, 4, 0xFED9}, {0x0644, 4, 0xFEDD}, {0x0645, 4, 0xFEE1}, {0x0646, 4, 0xFEE5},
            {0x0647, 4, 0xFEE9}, {0x0648, 2, 0xFEED}, {0x0649, 2, 0xFEEF}, {0x064A, 4, 0xFEF1},
            {0x0679, 4, 0xFB66}, {0x067E, 4, 0xFB56}, {0x0686, 4, 0xFB7A}, {0x0688, 2, 0xFB88},
            {0x0691, 2, 0xFB8C}, {0x0698, 2, 0xFB8A}, {0x06A9, 4, 0xFB8E}, {0x06AF, 4, 0xFB92},
            {0x06BA, 2, 0xFB9E}, {0x06BE, 4, 0xFBAA}, {0x06C1, 4, 0xFBA6}, {0x06CC, 4, 0xFBFC},
            {0x06D2, 2, 0xFBAE}};

    /**
     * Lam followed by alef madda, hamza above, hamza below or plain alef: the isolated ligature
     * (the final one is the next code).
     */
    private static final int[][] LAM_ALEF = {{0x0622, 0xFEF5}, {0x0623, 0xFEF7}, {0x0625, 0xFEF9}, {0x0627, 0xFEFB}};

    public static Typeface GetFarsiFont(Context context) {
        return UrduFontNafees.getTypeFaceUrdu(context);
    }

    public static String Convert(String text) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            int[] letter = find(c);
            if (letter == null) {
                out.append(c);
                continue;
            }
            boolean joinsPrevious = i > 0 && find(text.charAt(i - 1)) != null && find(text.charAt(i - 1))[1] == 4;
            if (c == 0x0644 && i + 1 < text.length() && lamAlef(text.charAt(i + 1)) != 0) {
                out.append((char) (lamAlef(text.charAt(i + 1)) + (joinsPrevious ? 1 : 0)));
                i++;
                continue;
            }
            boolean joinsNext = letter[1] == 4 && i + 1 < text.length() && find(text.charAt(i + 1)) != null
                    && find(text.charAt(i + 1))[1] > 1;
            int form;
            if (letter[1] == 1) {
                form = 0;
            } else if (joinsPrevious && joinsNext) {
                form = 3;
            } else if (joinsPrevious) {
                form = 1;
            } else if (joinsNext) {
                form = 2;
            } else {
                form = 0;
            }
            out.append((char) (letter[2] + form));
        }
        return out.toString();
    }

    private static int[] find(char c) {
        for (int[] letter : FORMS) {
            if (letter[0] == c) {
                return letter;
            }
        }
        return null;
    }

    private static int lamAlef(char c) {
        for (int[] pair : LAM_ALEF) {
            if (pair[0] == c) {
                return pair[1];
            }
        }
        return 0;
    }
}
