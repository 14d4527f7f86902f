package welvilor;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class RPUtils {
  /**
   * Funcions utilitárias para o protetor.
   */

  private static final String HEXDIGITS = "0123456789ABCDEF";
  
  public static Date encodeDate(int year, int month, int day) {
    /* Data a partir de ano-mês-dia.*/
    Calendar c = new GregorianCalendar();
    c.set(year, month - 1, day, 0, 0, 0);
    c.set(Calendar.MILLISECOND, 0);
    return c.getTime();
  }

  public static String dateToYMD(Date date) {
    /* Data como yyyymmdd.*/
    if (date == null) return "";
    Calendar c = new GregorianCalendar();
    c.setTime(date);
    return String.valueOf(10000 + c.get(Calendar.YEAR)).substring(1) +
      String.valueOf(100 + c.get(Calendar.MONTH) + 1).substring(1) +
      String.valueOf(100 + c.get(Calendar.DAY_OF_MONTH)).substring(1);
  }

  public static Date ymdToDate(String ymd) {
    /* Data como yyyymmdd.*/
    if (ymd == null || ymd.isEmpty() || ymd.length() != 8) {
      return null;
    }
    return encodeDate(
      Integer.parseInt(ymd.substring(0, 4)),
      Integer.parseInt(ymd.substring(4, 6)),
      Integer.parseInt(ymd.substring(6, 8)));
  }
  
  public static int strToInt(String str) {
    return strToInt(str, 0);
  }
  
  public static int strToInt(String str, int def) {
    int ret;
    try {
      ret = Integer.parseInt(str);
    } catch (Exception e) {
      ret = def;
    }
    return ret;
  }
  
  public static long daysBetween(Date now, Date then) {
    GregorianCalendar g1 = new GregorianCalendar();
    g1.setTime(now);
    GregorianCalendar g2 = new GregorianCalendar();
    g2.setTime(then);
    if (g1.equals(g2))
      return 0;
    else
      if (g2.before(g1))
        return -daysBetween(then, now);
      else {
        long days = 0;
        while (g1.before(g2)) {
          g1.add(GregorianCalendar.DAY_OF_MONTH, 1);
          days++;
        }
        return days;
      }
  }
  
  public static Date incDays(Date now, int days) {
    GregorianCalendar g = new GregorianCalendar();
    g.setTime(now);
    g.add(GregorianCalendar.DAY_OF_MONTH, days);
    return g.getTime();    
  }
  
  public static int dateToWord(Date date) {
    /* Data como word de 2 bytes para o código operacional*/
    if (date == null) {
      return 0;
    } else {
      return (int)daysBetween(encodeDate(2000, 1, 1), date);
    }
  }

  public static Date wordToDate(int word) {
    /* Data como word de 2 bytes para o código operacional*/
    return incDays(encodeDate(2000, 1, 1), word);
  }
  
  public static String onlyAlphaNumeric(String text) {
    /**
     * Retorna apenas caracteres alfanuméricos do texto de entrada.
     * Letras acentuadas, ç, Ç, ª e º são convertidas para a letra base.
     * Espaços e pontuações são desprezados.
     */
    String ret = "";
    for (int i = 0; i < text.length(); i++) {
      char ch = text.charAt(i);
      switch (ch) {
        case 'À': case 'Á': case 'Â': case 'Ã':
          ch = 'A';
          break;
        case 'á': case 'à': case 'â': case 'ã':
          ch = 'a';
          break;
        case 'É': case 'Ê':
          ch = 'E';
          break;
        case 'é': case 'ê':
          ch = 'e';
          break;
        case 'Í':
          ch = 'I';
          break;
        case 'í':
          ch = 'i';
          break;
        case 'Ó': case 'Ô': case 'Õ':
          ch = 'O';
          break;
        case 'ó': case 'ô': case 'õ':
          ch = 'o';
          break;
        case 'Ú':
          ch = 'U';
          break;
        case 'ú':
          ch = 'u';
          break;
        case 'Ç':
          ch = 'C';
          break;
        case 'ç':
          ch = 'c';
          break;
        case 'ª':
          ch = 'a';
          break;
        case 'º':
          ch = 'o';
          break;
      }
      if ((ch >= 'A' && ch <= 'Z') ||
          (ch >= 'a' && ch <= 'z') ||
          (ch >= '0' && ch <= '9')) {
        ret += ch;
      }
    }
    return ret;
  }

  public static int computeHash(String data) {
    /**
     * Cálculo do hash (CRC16) de texto para o código operacional.
     * Remove acentos e caracteres não alfanuméricos,
     * converte para maiúsculas e calcula o CRC16.
     */
    return RPCRC16.calculate(onlyAlphaNumeric(data).toUpperCase());
  }

  public static int checkSum(String data) {
    /**
     * Cálculo da soma dos bytes (somados às suas posições), truncada em um byte.
     */
    int ret = 0;
    for (int i = 0; i < data.length(); i++) {
      ret = ret + i + data.charAt(i);
    }
    return ret & 0xFF;
  }

  public static int hexToByte(String hex) {
    hex = hex.toUpperCase();
    return (HEXDIGITS.indexOf(hex.charAt(0)) << 4) +
      HEXDIGITS.indexOf(hex.charAt(1));
  }
  
  public static String byteToHex(int value) {
    return "" + 
        HEXDIGITS.charAt((value & 0xF0) >> 4) +
        HEXDIGITS.charAt(value & 0x0F);
  }
  
}
