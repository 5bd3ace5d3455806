// Stand-in for the NetEase IM SDK: splits text into search tokens.
package com.netease.nimlib.search.segment;

import java.util.ArrayList;
import java.util.Locale;

public class Tokenizer {
    private static final Tokenizer INSTANCE = new Tokenizer();

    public static Tokenizer getInstance() {
        return INSTANCE;
    }

    /**
     * Latin words and digits stay whole; every other letter (CJK) is its own token. Lowercased when
     * asked.
     */
    public ArrayList<String> tokenize(String text, boolean lowerCase) {
        ArrayList<String> tokens = new ArrayList<>();
        if (text == null) {
            return tokens;
        }
        StringBuilder word = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c < 0x80 && Character.isLetterOrDigit(c)) {
                word.append(c);
                continue;
            }
            flush(word, tokens, lowerCase);
            if (Character.isLetterOrDigit(c)) {
                tokens.add(String.valueOf(c));
            }
        }
        flush(word, tokens, lowerCase);
        return tokens;
    }

    private static void flush(StringBuilder word, ArrayList<String> tokens, boolean lowerCase) {
        if (word.length() > 0) {
            tokens.add(lowerCase ? word.toString().toLowerCase(Locale.ROOT) : word.toString());
            word.setLength(0);
        }
    }
}
