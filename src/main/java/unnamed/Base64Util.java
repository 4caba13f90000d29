/*
 * Decodes standard Base64 text (A–Z, a–z, 0–9, '+', '/', with '=' padding) into bytes. The static
 * initializer fills decodeTable with each ASCII code's 6-bit value or -1 before decode can run,
 * and isBase64Char and isPaddingChar test characters against it. decode strips whitespace, checks
 * the length, unpacks each group of four characters into three bytes and trims the output for a
 * padded last group. Malformed input gives null rather than an exception.
 */
package unnamed;

public final class Base64Util {

    /**
     * Data Table
     */
    private static byte[] decodeTable = new byte[128];
    /**
     * Inverse of decodeTable: index 0-63 gives the Base64 character for that 6-bit value.
     */
    private static char[] encodeTable = new char[64];
    private static char paddingChar = '=';

    /**
     * Only codes below 128 are looked up, which keeps the index inside decodeTable; '=' and every
     * non-ASCII char return false.
     */
    private static boolean isBase64Char(char octect) {
        if (octect < 128) {
            return decodeTable[octect] != -1;
        }
        return false;
    }

    private static boolean isPaddingChar(char octect) {
        if (octect == paddingChar) {
            return true;
        }
        return false;
    }

    public static byte[] decode(String asciiString) {
        if (asciiString == null) {
            return null;
        }
        // toCharArray gives a fresh array, so the whitespace pass can compact it in place without
        // touching the caller's string.
        char[] base64Data = asciiString.toCharArray();
        byte[] result = null;
        int eDataLen = 0;
        if (base64Data != null) {
            eDataLen = base64Data.length;
            int originEncodeDataPointer = 0;
            int decodePointer = 0;
            int encodeDataLen = eDataLen;
            boolean isFound = false;

            // strip whitespace in place, keeping the count of remaining chars
            while (true) {
                // When the scan ends, eDataLen becomes the count of kept characters, which now sit
                // at the front of base64Data; slots past that count are stale.
                if (originEncodeDataPointer >= eDataLen) {
                    eDataLen = encodeDataLen;
                    break;
                }

                char code = base64Data[originEncodeDataPointer];
                // Space, carriage return, line feed and tab are dropped wherever they occur; for
                // example "TW\nE=" compacts to "TWE=" with length 4.
                isFound = 32 == code || 13 == code || 10 == code
                        || 9 == code;
                if (!isFound) {
                    base64Data[decodePointer] = base64Data[originEncodeDataPointer];
                    decodePointer++;
                } else {
                    encodeDataLen--;
                }
                originEncodeDataPointer++;
            }
        }

        // After stripping, the length must be a multiple of 4: "TWE" (3) gives null, and empty or
        // all-whitespace input gives an empty array.
        if (eDataLen % 4 != 0) {
            return null;
        } else {
            int groupLen = eDataLen / 4;
            if (groupLen == 0) {
                return new byte[0];
            } else {
                // Sized for full groups; groupLen is then decremented so the loop covers only the
                // groups before the last one, whose padding may shrink the output.
                byte[] decodedData = new byte[groupLen * 3];
                groupLen--;
                int byteNum = 0;
                int from = 0;

                // every group but the last one must be free of padding
                for (int i = 0; i < groupLen; i++) {
                    char c1 = base64Data[from++];
                    if (!isBase64Char(c1)) {
                        return null;
                    }

                    char c2 = base64Data[from++];
                    if (!isBase64Char(c2)) {
                        return null;
                    }

                    char c3 = base64Data[from++];
                    if (!isBase64Char(c3)) {
                        return null;
                    }

                    char c4 = base64Data[from++];
                    if (!isBase64Char(c4)) {
                        return null;
                    }

                    byte b1 = decodeTable[c1];
                    byte b2 = decodeTable[c2];
                    byte b3 = decodeTable[c3];
                    byte b4 = decodeTable[c4];

                    int idx1 = byteNum + 1;
                    // Four 6-bit values pack into three bytes: b1 plus b2's top 2 bits, b2's low 4
                    // plus b3's top 4, b3's low 2 plus b4; the byte casts drop bits shifted past
                    // 8.
                    decodedData[byteNum] = (byte) (b1 << 2 | b2 >> 4);
                    int idx2 = idx1 + 1;
                    decodedData[idx1] = (byte) ((b2 & 15) << 4 | b3 >> 2 & 15);
                    byteNum = idx2 + 1;
                    decodedData[idx2] = (byte) (b3 << 6 | b4);
                }

                // The last group needs two data characters; c3 and c4 then select a full group,
                // "==" (one byte) or "x=" (two bytes), and any other mix such as "=x" gives null.
                char c1 = base64Data[from++];
                char c2 = base64Data[from++];
                if (isBase64Char(c1) && isBase64Char(c2)) {
                    byte b1 = decodeTable[c1];
                    byte b2 = decodeTable[c2];
                    char c3 = base64Data[from++];
                    char c4 = base64Data[from++];
                    if (isBase64Char(c3) && isBase64Char(c4)) {
                        byte b3 = decodeTable[c3];
                        byte b4 = decodeTable[c4];
                        int idx1 = byteNum + 1;
                        decodedData[byteNum] = (byte) (b1 << 2 | b2 >> 4);
                        int idx2 = idx1 + 1;
                        decodedData[idx1] = (byte) ((b2 & 15) << 4 | b3 >> 2 & 15);
                        decodedData[idx2] = (byte) (b3 << 6 | b4);
                        return decodedData;
                    } else if (isPaddingChar(c3) && isPaddingChar(c4)) {
                        // With "==" only 12 bits arrive and 8 are used, so b2's low 4 bits must be
                        // zero or the text is rejected.
                        if ((b2 & 15) != 0) {
                            return null;
                        } else {
                            result = new byte[groupLen * 3 + 1];
                            System.arraycopy(decodedData, 0, result, 0, groupLen * 3);
                            result[byteNum] = (byte) (b1 << 2 | b2 >> 4);
                            return result;
                        }
                    } else if (isBase64Char(c3) && isPaddingChar(c4)) {
                        byte b3 = decodeTable[c3];
                        // With one '=' 18 bits arrive and 16 are used, so b3's low 2 bits must be
                        // zero.
                        if ((b3 & 3) != 0) {
                            return null;
                        } else {
                            // Example "TWE=": groupLen is 0, 'T'=19, 'W'=22, 'E'=4, b3&3 is 0, so
                            // the bytes are 19<<2|22>>4 = 77 and (22&15)<<4|4>>2 = 97.
                            result = new byte[groupLen * 3 + 2];
                            System.arraycopy(decodedData, 0, result, 0, groupLen * 3);
                            result[byteNum] = (byte) (b1 << 2 | b2 >> 4);
                            result[byteNum + 1] = (byte) ((b2 & 15) << 4 | b3 >> 2 & 15);
                            return result;
                        }
                    } else {
                        return null;
                    }
                } else {
                    return null;
                }
            }
        }
    }

    static {
        // Field initializers run before this block, so both arrays exist here; every code starts
        // at -1 so anything not assigned below fails isBase64Char.
        for (int i = 0; i < 128; i++) {
            decodeTable[i] = -1;
        }

        for (int i = 'Z'; i >= 'A'; i--) {
            decodeTable[i] = (byte) (i - 'A');
        }

        for (int i = 'z'; i >= 'a'; i--) {
            decodeTable[i] = (byte) (i - 'a' + 26);
        }

        for (int i = '9'; i >= '0'; i--) {
            decodeTable[i] = (byte) (i - '0' + 52);
        }

        decodeTable['+'] = 62;
        decodeTable['/'] = 63;
        // encodeTable is built as the exact inverse, so encodeTable[decodeTable[c]] == c for each
        // of the 64 characters.
        for (int i = 0; i <= 25; i++) {
            encodeTable[i] = (char) ('A' + i);
        }

        for (int i = 26, j = 0; i <= 51; i++, j++) {
            encodeTable[i] = (char) ('a' + j);
        }

        for (int i = 52, j = 0; i <= 61; i++, j++) {
            encodeTable[i] = (char) ('0' + j);
        }

        encodeTable[62] = '+';
        encodeTable[63] = '/';
    }

}
