/*
 * Token text held either as a String or as a char array with its own length, with equals and
 * hashCode that agree under the scanner's mode. equals accepts another TokenText or a String and
 * wraps the String with this instance's scanner. It compares lengths, then characters: raw when
 * scanner.b() is true, otherwise each mapped through CharScanner.b. hashCode applies the same
 * choice.
 */
package unnamed;

import antlr.CharScanner;

public final class TokenText
{
    private CharScanner scanner;

    /**
     * When text is set it wins; otherwise chars holds the characters and length counts the valid
     * ones.
     */
    public String text;
    public char[] chars;
    public int length;

    public TokenText(CharScanner scanner)
    {
        this.scanner = scanner;
    }

    private TokenText(String text, CharScanner scanner)
    {
        this.scanner = scanner;
        this.text = text;
        this.chars = null;
    }

    private final char charAt(int index)
    {
        return text != null ? text.charAt(index) : chars[index];
    }

    @Override
    public final boolean equals(Object o)
    {
        if (o instanceof TokenText || o instanceof String)
        {
            TokenText other;
            if (o instanceof String)
            {
                // The wrapper takes this scanner, so this side's mode decides the comparison.
                other = new TokenText((String) o, scanner);
            }
            else
            {
                other = (TokenText) o;
            }

            int length = textLength();
            if (other.textLength() != length)
            {
                return false;
            }
            else if (scanner.b())
            {
                for (int index = 0; index < length; ++index)
                {
                    if (charAt(index) != other.charAt(index))
                    {
                        return false;
                    }
                }
            }
            else
            {
                for (int index = 0; index < length; ++index)
                {
                    if (CharScanner.b(charAt(index)) != CharScanner.b(other.charAt(index)))
                    {
                        return false;
                    }
                }
            }

            return true;
        }
        else
        {
            return false;
        }
    }

    @Override
    public final int hashCode()
    {
        int hashCode = 0;
        int length = textLength();

        if (scanner.b())
        {
            for (int index = 0; index < length; ++index)
            {
                // Multiplier 151, wrapping on int overflow. Example in raw mode: "ab" gives 97,
                // then 98 + 97 × 151 = 14745.
                hashCode = charAt(index) + (hashCode * 151);
            }
        }
        else
        {
            for (int index = 0; index < length; ++index)
            {
                hashCode = CharScanner.b(charAt(index)) + (hashCode * 151);
            }
        }

        return hashCode;
    }

    private final int textLength()
    {
        return text != null ? text.length() : length;
    }
}
