/*
 * Byte and bit conversions behind the code text. They cover fixed-width little-endian
 * serialization of ints into chars, a bit packer that shortens each zero byte to a single bit, and
 * a base-32 encoder over a 32-symbol alphabet. Strings serve as byte arrays with one char per
 * byte, and the bit helpers number bits from the least significant end of each byte.
 */
package welvilor;

// Unidades de Conversao
public class RPBits {
    /**
     * There are 32 symbols, so each one carries exactly 5 bits, and a symbol's position in the
     * string is its value.
     */
    private static final String comp5Chars = "123456789abcdefghjkmnopqrstvwxyz"; /* base 32 */
    
    /**
     * Copies char codes into a fixed 256-element array, so bit reads just past the end of a short
     * string see zeros.
     */
    private static int[] strToBytes(String str) {
        int[] ret = new int[256];
        for (int i=0; i<str.length(); i++) ret[i]=str.charAt(i);
        return ret;
    }
    
    private static String bytesToStr(int[] bytes, int byteCount) {
        String ret = "";
        for (int i=0; i<byteCount; i++) ret += (char)bytes[i];
        return ret;
    }
    
    /**
     * Bit i is bit i % 8 of element i / 8, counted from the least significant bit; for example,
     * bit 13 is bit 5 of element 1.
     */
    private static int getBit(int[] bytes, int bitIndex) {
        int byteIndex = bitIndex / 8;
        int bitOffset = bitIndex % 8;
        return (bytes[byteIndex] >> bitOffset) & 1;
    }

    /**
     * Reads 8 bits starting at any bit position, so one byte may span two array elements.
     */
    private static int getByte(int[] bytes, int bitIndex) {
        int ret = 0;
        for (int bitOffset=0; bitOffset<8; bitOffset++) {
            ret |= getBit(bytes, bitIndex + bitOffset) << bitOffset;
        }
        return ret;
    }
    
    private static void setBit(int[] bytes, int bitIndex, int bitValue) {
        int byteIndex = bitIndex / 8;
        int bitOffset = bitIndex % 8;
        int bitMask = ~(1 << bitOffset);
        int stateMask = (bitValue != 0 ? 1 : 0) << bitOffset;
        bytes[byteIndex] = (bytes[byteIndex] & bitMask) | stateMask;
    }
    
    /**
     * Writes all 8 bits, so a 5-bit value also clears the 3 bits above it. The next symbol,
     * written 5 bits later, overwrites those 3 bits.
     */
    private static void setByte(int[] bytes, int bitIndex, int byteValue) {
        for (int bitOffset=0; bitOffset<8; bitOffset++) {
            setBit(bytes, bitIndex+bitOffset, (byteValue >> bitOffset) & 1);
        }
    }
    
    /**
     * Emits one symbol per 5 bits, rounding up. For example, 17 bytes are 136 bits and give 28
     * symbols; the last symbol holds one real bit plus zeros read from past the end. A dot goes
     * before every fifth symbol.
     */
    public static String strToComp5(String str) {
        int[] bytes = strToBytes(str);
        String ret = "";
        int bitCount = str.length() * 8;
        int bitIndex = 0;
        int groupSymbols = 0;
        while (bitIndex < bitCount) {
            int byte5 = getByte(bytes, bitIndex) & 31;
            if (groupSymbols >= 4) {
                ret += ".";
                groupSymbols = 0;
            }
            ret += comp5Chars.charAt(byte5);
            bitIndex += 5;
            groupSymbols++;
        }
        return ret;
    }
    
    /**
     * Inverse of strToComp5. Characters outside the alphabet, such as the group dots, are skipped
     * and use no bits.
     */
    public static String comp5ToStr(String comp5) {
        int[] bytes = strToBytes(comp5);
        int bitCount = 0;
        for (int charIndex=0; charIndex<comp5.length(); charIndex++) {
            int byte5 = comp5Chars.indexOf(comp5.charAt(charIndex));
            if (byte5 >= 0) {
                setByte(bytes, bitCount, byte5);
                bitCount += 5;
            }
        }
        // Rounds down: the last symbol's padding bits make no byte, so 4 symbols (20 bits) give 2.
        int retLen = bitCount / 8;
        String ret = "";
        for (int charIndex=0; charIndex<retLen; charIndex++)
            ret += (char)bytes[charIndex];
        return ret;
    }

    /**
     * Each nonzero char becomes a 1 bit followed by its 8 bits, and each zero char becomes a
     * single 0 bit, so runs of zeros shrink eightfold. For example, the chars 65 and 0 give 9 + 1
     * = 10 bits, stored in 2 bytes.
     */
    public static String packBytesStr(String str) {
        int[] bytes = new int[(str.length() * 9 + 7) / 8]; // at most 9 bits per character
        int bitCount = 0;
        for (int charIndex=0; charIndex<str.length(); charIndex++) {
            int ascCode = str.charAt(charIndex);
            if (ascCode != 0) {
                setBit(bytes, bitCount, 1);
                bitCount++;
                setByte(bytes, bitCount, ascCode);
                bitCount += 8;
            } else {
                setBit(bytes, bitCount, 0);
                bitCount++;
            }
        }
        return bytesToStr(bytes, (bitCount + 7) / 8);
    }
    
    /**
     * Reverses packBytesStr. The padding bits that fill out the last byte are also read as 0 bits,
     * so the result can end with extra zero chars.
     */
    public static String unpackBytesStr(String str) {
        int[] bytes = strToBytes(str);
        int bitCount = str.length() * 8;
        int bitIndex = 0;
        String ret = "";
        while (bitIndex < bitCount) {
            if (getBit(bytes, bitIndex++) != 0)
            {
                ret += (char)getByte(bytes, bitIndex);
                bitIndex += 8;
            }
            else
            {
                ret += (char)0;
            }
        }
        return ret;
    }

    /**
     * Keeps only the low 8 bits, so 300 is stored as 44.
     */
    public static String byteBin(int value) {
        return String.valueOf((char)(value & 255));
    }
    
    public static String wordBin(int value) {
        return byteBin(value & 255) + byteBin((value & 65280) >> 8); //65280 = 65535 - 255;
    }

    /**
     * Writes four bytes, little-endian. The top byte is shifted down with its sign, but byteBin's
     * mask still yields 0 to 255, so -1 becomes four chars of 255.
     */
    public static String intBin(int value) {
        return byteBin(value & 255) + byteBin((value & 65280) >> 8) + byteBin((value & 16711680) >> 16) + byteBin((value & (255 << 24)) >> 24); //65280 = 65535 - 255; 65280 << 16
    }

    public static int binByte(String value) {
        return value.charAt(0);
    }

    public static int binWord(String value) {
        return value.charAt(0) + (value.charAt(1) << 8);
    }

    /**
     * The last shift puts byte 3 in the sign position, so four 255 chars return -1 and negative
     * values round-trip.
     */
    public static int binInt(String value) {
        return value.charAt(0) | (value.charAt(1) << 8) | (value.charAt(2) << 16) | (value.charAt(3) << 24);
    }
}
