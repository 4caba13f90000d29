/*
 * Char buffer that starts at 50 slots, doubles when full, and exposes its backing array along with
 * a logical length.
 */
package unnamed;

public final class GrowableCharBuffer
{
    protected char[] buffer = null;

    protected int length = 0;

    public GrowableCharBuffer()
    {
        buffer = new char[50];
    }

    public final void append(char c)
    {
        char[] d;
        if (length >= buffer.length)
        {
            int n = buffer.length;
            // Doubles until the capacity exceeds length; when all 50 slots are filled, the next
            // append gets an array of 100.
            do
            {
                n *= 2;
            }
            while (length >= n);

            d = new char[n];
            for (int i = 0; i < length; i++)
            {
                d[i] = buffer[i];
            }
            buffer = d;
        }

        buffer[length] = c;
        length++;
    }

    /**
     * Returns the live array, in which only the first getLength chars are meaningful; a later
     * growth replaces it.
     */
    public final char[] getBuffer()
    {
        return buffer;
    }

    public final int getLength()
    {
        return length;
    }

    public final void setLength(int length)
    {
        // Shrinking only moves length, while growing pads with '\0', so going from 1 to 3 appends
        // two.
        if (length < this.length)
        {
            this.length = length;
        }
        else
        {
            while (length > this.length)
            {
                append('\0');
            }
        }
    }

    @Override
    public final String toString()
    {
        return new String(buffer, 0, length);
    }
}
