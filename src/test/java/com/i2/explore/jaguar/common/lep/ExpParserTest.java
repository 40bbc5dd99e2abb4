/*
 * Tests ExpParser moving an expression between German locale form and canonical form. The helper
 * tokenizes the text and converts it to canonical form. It then doubles each plain number,
 * converts back to locale form if the input was localized, and rebuilds the text.
 */
package com.i2.explore.jaguar.common.lep;

import static org.junit.Assert.assertEquals;

import com.i2.explore.jaguar.common.dbdata.LocaleInfo;

import java.math.BigDecimal;
import java.util.Locale;

import org.junit.Test;

public class ExpParserTest
{
    /** Doubles every number that is not a percentage, as XDUOMImp converts an expression. */
    private static String doubleNumbers(String expr, boolean isCanonical) throws Exception
    {
        LocaleInfo german = new LocaleInfo(1, "D", "DD.MM.YYYY", "HH24:MI:SS", "ja", "nein", ".", ",",
                                           null, 0, Locale.GERMANY, "de", null);
        ExpParser parser = new ExpParser(german);
        parser.init(expr, 1, isCanonical, expr);
        parser.identifyLexicalTokens();
        parser.convertToCanonical();
        for (LEPLexTokenIterator it = parser.getTokenIterator(); it.hasNext();) {
            LEPLexToken token = it.next();
            LEPLexToken next = it.peek();
            // Operators, @ variables and a number directly followed by % are left alone, so 10%
            // stays 10%.
            if (!token.isOperator() && token.getValue().charAt(0) != '@'
                && !(next != null && next.getValue().equals("%")))
                token.setValue(new BigDecimal(token.getValue()).multiply(new BigDecimal(2)).toString());
        }
        if (!isCanonical)
            parser.convertToLocale();
        return parser.rebuildExpression();
    }

    @Test
    public void convertsNumbersBetweenLocaleAndCanonicalForm() throws Exception
    {
        // 1.234,5 reads as 1234.5. Doubled, it prints back as 2469,0, with a comma decimal and no
        // grouping.
        assertEquals("2469,0 + 10% - @rate", doubleNumbers("1.234,5 + 10% - @rate", false));
        // Canonical input keeps exponent form: 1.5E7 doubled prints as 3.0E+7, and -40 becomes
        // -80.
        assertEquals("-80*(3.0E+7)", doubleNumbers("-40*(1.5E7)", true));
        // Here the minus is an operator, so 2 and 0,6 are doubled separately to 4 and 1,2.
        assertEquals("4-1,2", doubleNumbers("2-0,6", false));
    }
}
