/*
 * Converts bytes to Base64 text and back using two lookup tables built once in the static
 * initializer. Encoding turns each 3-byte group into 4 characters and pads a 1- or 2-byte tail.
 * Decoding first removes spaces, tabs and line breaks, needs a multiple of four characters, and
 * returns null for malformed input rather than throwing. Null input gives null both ways.
 */
package com.mobile.xilibuy.base64;

public final class Base64 {
    private static char PAD = (char)61;
    /**
     * Maps each 7-bit character to its 6-bit value, or -1 when it is not in the alphabet.
     */
    private static byte[] DECODE_TABLE = new byte[128];
    /**
     * Maps each 6-bit value from 0 to 63 back to its character.
     */
    private static char[] ENCODE_TABLE;

    // Builds the decode and encode lookup tables for the standard alphabet.
    static {
        int i;
        ENCODE_TABLE = new char[64];
        for (i = 0; i < 128; ++i) {
            Base64.DECODE_TABLE[i] = -1;
        }
        // The two letter ranges fill values 0–25 and 26–51, the digits fill 52–61, and two symbols
        // take 62 and 63.
        for (i = 90; i >= 65; --i) {
            Base64.DECODE_TABLE[i] = (byte)(i - 65);
        }
        i = 122;
        while (i >= 97) {
            Base64.DECODE_TABLE[i] = (byte)(i - 97 + 26);
            --i;
        }
        i = 57;
        while (i >= 48) {
            Base64.DECODE_TABLE[i] = (byte)(i - 48 + 52);
            --i;
        }
        Base64.DECODE_TABLE[43] = 62;
        Base64.DECODE_TABLE[47] = 63;
        i = 0;
        while (i <= 25) {
            Base64.ENCODE_TABLE[i] = (char)(i + 65);
            ++i;
        }
        i = 26;
        int j = 0;
        while (i <= 51) {
            Base64.ENCODE_TABLE[i] = (char)(j + 97);
            ++i;
            ++j;
        }
        i = 52;
        j = 0;
        while (i <= 61) {
            Base64.ENCODE_TABLE[i] = (char)(j + 48);
            ++i;
            ++j;
        }
        Base64.ENCODE_TABLE[62] = (char)43;
        Base64.ENCODE_TABLE[63] = (char)47;
    }

    private static boolean isBase64Char(char c) {
        // The range check keeps characters of 128 and above from indexing past the 128-entry
        // table.
        if (c < '\u0080' && Base64.DECODE_TABLE[c] != -1) {
            return true;
        }
        return false;
    }

    private static boolean isPadChar(char c) {
        if (c == PAD) {
            return true;
        }
        return false;
    }

    private static boolean isWhitespace(char c) {
        if (c == ' ' || c == '\r' || c == '\n' || c == '\t') {
            return true;
        }
        return false;
    }

    // Compacts the non-whitespace characters to the front of the array and returns their count.
    private static int stripWhitespace(char[] data) {
        int size = 0;
        if (data != null) {
            int length = data.length;
            int index = 0;
            while (index < length) {
                char c = data[index];
                int nextSize;
                if (!Base64.isWhitespace(c)) {
                    nextSize = size + 1;
                    data[size] = c;
                } else {
                    nextSize = size;
                }
                ++index;
                size = nextSize;
            }
        }
        return size;
    }

    public static String encode(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        // padLen is the number of leftover bits: 0, 8 or 16, that is 0, 1 or 2 trailing bytes. For
        // example, 5 bytes give 40 bits, so rem is 1 full group, padLen is 16 and the output is 8
        // characters.
        int readCnt = bytes.length * 8;
        if (readCnt == 0) {
            return "";
        }
        int padLen = readCnt % 24;
        int rem = readCnt / 24;
        int outLen = (padLen != 0 ? rem + 1 : rem) * 4;
        char[] out = new char[outLen];
        int i = 0;
        int j = 0;
        while (i < rem) {
            byte byte0 = bytes[j++];
            byte byte1 = bytes[j++];
            byte byte2 = bytes[j++];
            byte x4 = (byte)(byte1 & 15);
            byte x2 = (byte)(byte0 & 3);
            // Java's shift on a byte is sign-extended, so for a negative byte the XOR clears the
            // copied high bits. For byte -1, -1 >> 2 is -1, XOR 192, cast to byte, gives 63. The
            // lines for x3 and x5 do the same with 240 and 252.
            byte x1 = (byte)((byte0 & -128) == 0 ? byte0 >> 2 : (byte0 >> 2 ^ 192));
            byte x3 = (byte1 & -128) == 0 ? (byte)(byte1 >> 4) : (byte)(byte1 >> 4 ^ 240);
            byte x5 = (byte2 & -128) == 0 ? (byte)(byte2 >> 6) : (byte)(byte2 >> 6 ^ 252);
            // x1 is byte0's top 6 bits, x2<<4|x3 joins byte0's low 2 bits with byte1's high 4,
            // x4<<2|x5 joins byte1's low 4 bits with byte2's high 2, and byte2&63 is byte2's low 6
            // bits.
            out[i * 4] = ENCODE_TABLE[x1];
            out[i * 4 + 1] = ENCODE_TABLE[x2 << 4 | x3];
            out[i * 4 + 2] = ENCODE_TABLE[x4 << 2 | x5];
            out[i * 4 + 3] = ENCODE_TABLE[byte2 & 63];
            ++i;
        }
        // One trailing byte gives 2 characters, the second with four zero low bits, followed by
        // two pads.
        if (padLen == 8) {
            byte byte0 = bytes[j];
            byte x2 = (byte)(byte0 & 3);
            byte x1 = (byte)((byte0 & -128) == 0 ? byte0 >> 2 : (byte0 >> 2 ^ 192));
            out[i * 4] = ENCODE_TABLE[x1];
            out[i * 4 + 1] = ENCODE_TABLE[x2 << 4];
            out[i * 4 + 2] = PAD;
            out[i * 4 + 3] = PAD;
        } else if (padLen == 16) {
            byte byte0 = bytes[j];
            byte byte1 = bytes[j + 1];
            byte x4 = (byte)(byte1 & 15);
            byte x2 = (byte)(byte0 & 3);
            byte x1 = (byte)((byte0 & -128) == 0 ? byte0 >> 2 : (byte0 >> 2 ^ 192));
            byte x3 = (byte1 & -128) == 0 ? (byte)(byte1 >> 4) : (byte)(byte1 >> 4 ^ 240);
            out[i * 4] = ENCODE_TABLE[x1];
            out[i * 4 + 1] = ENCODE_TABLE[x2 << 4 | x3];
            out[i * 4 + 2] = ENCODE_TABLE[x4 << 2];
            out[i * 4 + 3] = PAD;
        }
        return new String(out);
    }

    public static byte[] decode(String s) {
        if (s == null) {
            return null;
        }
        char[] data = s.toCharArray();
        // Only the first len characters are meaningful after whitespace is stripped in place.
        int len = Base64.stripWhitespace(data);
        if (len % 4 != 0) {
            return null;
        }
        int fourCharCount = len / 4;
        if (fourCharCount == 0) {
            return new byte[0];
        }
        // Sized for full groups. For example, 8 characters give 2 groups and 6 bytes, and the tail
        // cases below trim the array.
        byte[] array = new byte[fourCharCount * 3];
        int dCnt = 0;
        int eCnt = 0;
        int i = 0;
        // Every group but the last must be four alphabet characters; the last group is handled
        // below because only it may hold pads.
        while (i < fourCharCount - 1) {
            if (!(Base64.isBase64Char(data[eCnt]) && Base64.isBase64Char(data[eCnt + 1]) && Base64.isBase64Char(data[eCnt + 2]) && Base64.isBase64Char(data[eCnt + 3]))) {
                return null;
            }
            byte x1 = DECODE_TABLE[data[eCnt++]];
            byte x2 = DECODE_TABLE[data[eCnt++]];
            byte x3 = DECODE_TABLE[data[eCnt++]];
            byte x4 = DECODE_TABLE[data[eCnt++]];
            array[dCnt++] = (byte)(x1 << 2 | x2 >> 4);
            // Operator precedence makes x3 >> 2 & 15 take x3's top four bits.
            array[dCnt++] = (byte)((x2 & 15) << 4 | x3 >> 2 & 15);
            array[dCnt++] = (byte)(x3 << 6 | x4);
            ++i;
        }
        // In the last group, four characters give 3 bytes, two characters plus two pads give 1
        // byte, and three characters plus one pad give 2 bytes. Any other pattern returns null.
        if (Base64.isBase64Char(data[eCnt]) && Base64.isBase64Char(data[eCnt + 1])) {
            byte x1 = DECODE_TABLE[data[eCnt++]];
            byte x2 = DECODE_TABLE[data[eCnt++]];
            if (Base64.isBase64Char(data[eCnt]) && Base64.isBase64Char(data[eCnt + 1])) {
                byte x3 = DECODE_TABLE[data[eCnt++]];
                byte x4 = DECODE_TABLE[data[eCnt++]];
                array[dCnt++] = (byte)(x1 << 2 | x2 >> 4);
                array[dCnt++] = (byte)((x2 & 15) << 4 | x3 >> 2 & 15);
                array[dCnt++] = (byte)(x3 << 6 | x4);
                return array;
            } else if (Base64.isPadChar(data[eCnt]) && Base64.isPadChar(data[eCnt + 1])) {
                // The second character's low 4 bits have no place in the single output byte, so
                // they must be zero or the input is rejected.
                if ((x2 & 15) != 0) {
                    return null;
                }
                // The result holds i full groups of 3 bytes plus one byte; at this point dCnt
                // equals i*3, so it indexes that last byte.
                byte[] tmp = new byte[i * 3 + 1];
                System.arraycopy(array, 0, tmp, 0, i * 3);
                tmp[dCnt] = (byte)(x1 << 2 | x2 >> 4);
                return tmp;
            }
            if (Base64.isBase64Char(data[eCnt]) && Base64.isPadChar(data[eCnt + 1])) {
                byte x3 = DECODE_TABLE[data[eCnt++]];
                // For the 2-byte tail, x3's low 2 bits likewise must be zero.
                if ((x3 & 3) != 0) {
                    return null;
                }
                byte[] tmp = new byte[i * 3 + 2];
                System.arraycopy(array, 0, tmp, 0, i * 3);
                tmp[dCnt++] = (byte)(x1 << 2 | x2 >> 4);
                tmp[dCnt] = (byte)((x2 & 15) << 4 | x3 >> 2 & 15);
                return tmp;
            }
            return null;
        }
        return null;
    }
}
