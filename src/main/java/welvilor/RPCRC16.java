package welvilor;

public class RPCRC16 {
  /**
   * CRC16 para o hash do cliente: polinômio refletido 0xA001,
   * valor inicial 0, sem xor final, sobre o byte baixo de cada caractere.
   */

  private static final int[] TABLE = new int[256];

  static {
    for (int i = 0; i < 256; i++) {
      int crc = i;
      for (int bit = 0; bit < 8; bit++) {
        crc = ((crc & 1) != 0) ? (crc >> 1) ^ 0xA001 : crc >> 1;
      }
      TABLE[i] = crc;
    }
  }

  public static int wordHi(int word) {
    /* Byte alto de uma word de 2 bytes.*/
    return (word >> 8) & 0xFF;
  }

  public static int wordLo(int word) {
    /* Byte baixo de uma word de 2 bytes.*/
    return word & 0xFF;
  }

  public static int calculate(String data) {
    int crc = 0;
    for (int i = 0; i < data.length(); i++) {
      crc = wordHi(crc) ^ TABLE[wordLo(crc) ^ wordLo(data.charAt(i))];
    }
    return crc;
  }

}
