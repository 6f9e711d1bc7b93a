/*
 * Evaluates formula text by recursive descent. formulaCalc builds a Parser. expression, term and
 * factor each handle one grammar level and call each other, so * and / bind tighter than + and -,
 * and a parenthesis starts again at expression. All three share the parser's text and its pos
 * cursor, which only moves forward as characters are consumed. formulaCalc then requires pos to
 * reach the end of the text.
 */
package com.norsavel.cms.utils;

/**
 * Evaluates an arithmetic formula of numbers, + - * /, unary signs and parentheses, e.g.
 * "(2+3.5)*2" gives 11.0. Division follows double arithmetic (x/0 gives an infinity or NaN).
 */
public class FormulaUtils {

    /**
     * @throws IllegalArgumentException when the text is not a complete formula
     */
    public static double formulaCalc(String formula) {
        Parser parser = new Parser(formula);
        double value = parser.expression();
        parser.skipSpaces();
        // Without this check, "2 3" would return 2, because parsing stops at the first character
        // that no rule accepts.
        if (parser.pos < parser.text.length()) {
            throw new IllegalArgumentException("Unexpected '" + parser.text.charAt(parser.pos)
                    + "' at " + parser.pos + " in formula: " + formula);
        }
        return value;
    }

    private static final class Parser {
        final String text;
        int pos;

        Parser(String text) {
            if (text == null) {
                throw new IllegalArgumentException("Formula is null");
            }
            this.text = text;
        }

        void skipSpaces() {
            while (pos < text.length() && Character.isWhitespace(text.charAt(pos))) {
                pos++;
            }
        }

        boolean take(char c) {
            skipSpaces();
            if (pos < text.length() && text.charAt(pos) == c) {
                pos++;
                return true;
            }
            return false;
        }

        // expression := term (('+' | '-') term)*
        double expression() {
            double value = term();
            // Looping rather than recursing keeps operators left-associative: "8-3-2" gives
            // (8-3)-2 = 3, not 8-(3-2) = 7.
            while (true) {
                if (take('+')) {
                    value += term();
                } else if (take('-')) {
                    value -= term();
                } else {
                    return value;
                }
            }
        }

        // term := factor (('*' | '/') factor)*
        double term() {
            double value = factor();
            while (true) {
                if (take('*')) {
                    value *= factor();
                } else if (take('/')) {
                    value /= factor();
                } else {
                    return value;
                }
            }
        }

        // factor := ('+' | '-') factor | '(' expression ')' | number
        double factor() {
            // A sign applies to the factor that follows it, so "-2*3" parses as (-2)*3 and "--4"
            // gives 4.
            if (take('+')) {
                return factor();
            }
            if (take('-')) {
                return -factor();
            }
            if (take('(')) {
                double value = expression();
                if (!take(')')) {
                    throw new IllegalArgumentException("Missing ')' in formula: " + text);
                }
                return value;
            }
            skipSpaces();
            int start = pos;
            // Digits and dots are gathered without counting the dots. "1.2.3" reaches
            // Double.parseDouble, which throws NumberFormatException, a subclass of
            // IllegalArgumentException, so the documented exception still covers it. An exponent
            // such as "1e3" stops at 'e' and is then rejected by formulaCalc.
            while (pos < text.length() && (Character.isDigit(text.charAt(pos)) || text.charAt(pos) == '.')) {
                pos++;
            }
            if (start == pos) {
                throw new IllegalArgumentException("Number expected at " + start + " in formula: " + text);
            }
            return Double.parseDouble(text.substring(start, pos));
        }
    }
}
