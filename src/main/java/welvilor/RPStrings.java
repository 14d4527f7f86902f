/*
 * Keeps an ordered list of name=value lines parsed from text with CR, LF or CRLF breaks, and
 * writes it back with CRLF after each line. Lookups by name ignore case, and setValues replaces
 * the first match or appends.
 */
package welvilor;

public class RPStrings {

  /**
   * Fixed capacity of 256 lines; only the first count entries are live.
   */
  String[] items = new String[256];
  int count = 0;

  public RPStrings() {
    super();
  }
  
  public RPStrings(String text) {
    super();
    setText(text);
  }
  
  public void setText(String text) {
    count = 0;
    int i = 0, n;
    int len = text.length();
    do {
      n = text.indexOf('\r', i);
      if (n == -1) n = len;
      int m = text.indexOf('\n', i);
      if (m == -1) m = len;
      n = Math.min(n, m);
      String item = text.substring(i, n);
      if (n < len) {
        // A LF right after the CR is a CRLF pair, so both chars are skipped; a lone CR or LF skips
        // one.
        if (m == n+1) n += 2;
        else n++;
      }
      // Blank lines and lines without '=' are dropped, so an empty text leaves count at 0.
      if (!item.trim().equals("") && item.indexOf("=") >= 0)
        items[count++] = item;
      i = n;
    } while (n < len);
  }

  public String getText() {
    String ret = "";
    for (int i = 0; i < count; i++) {
      ret += items[i] + "\r\n";
    }
    return ret;
  }

  public int getCount() {
    return count;
  }
  
  public String getItems(int index) {
    return items[index];
  }
  
  public void setItems(int index, String value) {
    items[index] = value;
  }

  private String itemName(String item) {
    int i = item.indexOf("=");
    if (i == -1) i = item.length();
    return item.substring(0, i);
  }

  private String itemValue(String item) {
    int i = item.indexOf("=");
    if (i == -1) i = item.length();
    return item.substring(i + 1);
  }

  public int indexOfName(String name) {
    for (int i = 0; i < count; i++) {
      if (itemName(items[i]).equalsIgnoreCase(name)) {
        return i;
      }
    }
    return -1;
  }
  
  public String getValues(String name) {
    int i = indexOfName(name);
    if (i != -1)
      return itemValue(items[i]);
    else
      return "";
  }

  public void setValues(String name, String value) {
    int i = indexOfName(name);
    if (i == -1) i = count++;
    items[i] = name + "=" + value;
  }

}
