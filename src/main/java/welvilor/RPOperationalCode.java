/*
 * Holds the fields of an operational code and converts them to and from a binary string of one
 * char per byte, and to and from a lowercase text form. getBin lays the fields out at fixed
 * offsets and setBin reads them back from the same offsets. getText and setText wrap those two
 * with RPBits packing and text encoding, so text, binary and fields share one layout. The checksum
 * is computed over getBin with its own byte zeroed, and the range-checked setters throw Exception
 * before a bad value reaches the layout.
 */
package welvilor;

/**
 * The comment before each field gives its byte offset in getBin, and the trailing one gives its
 * width; userCount is split, with its first byte at offset 15 and its other three at offsets 21 to
 * 23.
 */
public class RPOperationalCode {
  
  /*0:*/ private int applicationId = 0;      /*word*/
  /*2:*/ private int installationId = 0;     /*int+*/
  /*6:*/ private int resetCounter = 0;       /*byte*/
  /*7:*/ private int protectionFlags = 0;    /*byte*/
  /*8:*/ private int customerHash = 0;       /*word*/
  /*10:*/ private int nextCrashDate = 0;     /*word*/
  /*12:*/ private int errors = 0;            /*word*/
  /*14:*/ private int checkSum = 0;          /*byte*/
  /*15,21:*/ private int userCount = 0;      /*int+, 1st byte at 15, rest at 21*/
  /*16:*/ private int enabledModules = 0;    /*int+*/
  /*20:*/ private int variantCode = 0;       /*byte*/

  public RPOperationalCode() {
    super();
  }
  
  public RPOperationalCode(String text) {
    super();
    setText(text);
  }

  public int computeCheckSum() {
    /**
     * Cálculo da soma dos bytes do código operacional,
     * com o próprio campo de checksum zerado.
     */
    int oldCheckSum = checkSum; /*save old*/
    // Zeroing the checksum byte keeps the stored value out of its own sum; restoring it afterwards
    // leaves the object as it was, so this call never changes getBin.
    checkSum = 0;               /*zero*/
    int ret = RPUtils.checkSum(getBin());
    checkSum = oldCheckSum;     /*restore old*/
    return ret;
  }
  
  private String substr(String s, int start, int end) {
    // When the slice runs past the end of s, the whole slice, not just the missing part, becomes
    // end-start NUL chars; for a 15-char bin, substr(bin, 15, 16) yields one NUL.
    if (end > s.length()) {
      String r = "";
      while (start++ < end) r += '\0';
      return r;      
    } else
      return s.substring(start, end);
  }

  public String getBin() {
    String ret = 
      RPBits.wordBin(applicationId) +
      RPBits.intBin(installationId) +
      RPBits.byteBin(resetCounter) +
      RPBits.byteBin(protectionFlags) +
      RPBits.wordBin(customerHash) +
      RPBits.wordBin(nextCrashDate) +
      RPBits.wordBin(errors) +
      RPBits.byteBin(checkSum);
    
    // The 15-byte fixed part is followed by a tail that extends only as far as the last nonzero
    // field needs: all three zero gives 15 bytes, only enabledModules nonzero gives 20,
    // variantCode nonzero gives 21, and userCount nonzero gives 24.
    boolean hasUserCount = (userCount != 0);
    boolean hasEnabledModules = (enabledModules != 0);
    boolean hasVariantCode = (variantCode != 0);
    String userCountBytes = null; 
    if (hasUserCount || hasEnabledModules || hasVariantCode) {
      userCountBytes = RPBits.intBin(userCount); 
      // userCount's first byte goes at offset 15, ahead of enabledModules; its other three bytes
      // are appended last, at offset 21.
      ret += userCountBytes.substring(0,1);
    } 
    if (hasUserCount || hasEnabledModules || hasVariantCode)
      ret += RPBits.intBin(enabledModules); 
    if (hasUserCount || hasVariantCode)
      ret += RPBits.byteBin(variantCode); 
    if (hasUserCount)
      ret += userCountBytes.substring(1,4); 
    
    return ret;
  }

  public void setBin(String bin) {
    applicationId = RPBits.binWord(substr(bin, 0, 2));
    installationId = RPBits.binInt(substr(bin, 2, 6));
    resetCounter = RPBits.binByte(substr(bin, 6, 7));
    protectionFlags = RPBits.binByte(substr(bin, 7, 8));
    customerHash = RPBits.binWord(substr(bin, 8, 10));
    nextCrashDate = RPBits.binWord(substr(bin, 10, 12));
    errors = RPBits.binWord(substr(bin, 12, 14));
    checkSum = RPBits.binByte(substr(bin, 14, 15));
    
    // Short binaries from getBin are accepted here: slices past the end of bin come back from
    // substr as NUL chars, and userCount is rebuilt from its byte at 15 and its three bytes at 21.
    String userCountBytes = substr(bin, 15, 16);
    enabledModules = RPBits.binInt(substr(bin, 16, 20));
    variantCode = RPBits.binByte(substr(bin, 20, 21));
    userCountBytes += substr(bin, 21, 24);
    userCount = RPBits.binInt(userCountBytes);
  }
  
  public String getText() {
    // Lowercasing here and in setText makes the text form case-insensitive on input.
    return RPBits.strToComp5(RPBits.packBytesStr(getBin())).toLowerCase();
  }
  
  public void setText(String text) {
    setBin(RPBits.unpackBytesStr(RPBits.comp5ToStr(text.toLowerCase())));
  }

  /**
   * Every setter checks its range through this, and the message names the setter, the width in
   * parentheses and the rejected value, for example setResetCounter(byte): 300.
   */
  private void require(boolean truth, String msg) throws Exception {
    if (!truth) throw new Exception(msg);
  }

  public void setApplicationId(int value) throws Exception {
    require(value >= 0 && value <= 0xFFFF, "setApplicationId(word): " + value);
    applicationId = value;
  }

  public int getApplicationId() {
    return applicationId;
  }

  public void setInstallationId(int value) throws Exception {
    // int+ fields accept -1 as well as any non-negative int.
    require(value == -1 || value >= 0, "setInstallationId(int+): " + value);
    installationId = value;
  }

  public int getInstallationId() {
    return installationId;
  }

  public void setResetCounter(int value) throws Exception {
    require(value >= 0 && value <= 0xFF, "setResetCounter(byte): " + value);
    resetCounter = value;
  }

  public int getResetCounter() {
    return resetCounter;
  }

  public void setProtectionFlags(int value) throws Exception {
    require(value >= 0 && value <= 0xFF, "setProtectionFlags(byte): " + value);
    protectionFlags = value;
  }

  public int getProtectionFlags() {
    return protectionFlags;
  }

  public void setCustomerHash(int value) throws Exception {
    require(value >= 0 && value <= 0xFFFF, "setCustomerHash(word): " + value);
    customerHash = value;
  }

  public int getCustomerHash() {
    return customerHash;
  }
  
  public void setNextCrashDate(int value) throws Exception {
    require(value >= 0 && value <= 0xFFFF, "setNextCrashDate(word): " + value); 
    nextCrashDate = value;
  }
  
  public int getNextCrashDate() {
    return nextCrashDate;
  }
  
  public void setErrors(int value) throws Exception {
    require(value >= 0 && value <= 0xFFFF, "setErrors(word): " + value); 
    errors = value;
  }
  
  public int getErrors() {
    return errors;
  }
  
  public void setCheckSum(int value) throws Exception {
    require(value >= 0 && value <= 0xFF, "setCheckSum(byte): " + value);
    checkSum = value;
  }
  
  public int getCheckSum() {
    return checkSum;
  }

  public void setUserCount(int value) throws Exception {
    require(value == -1 || value >= 0, "setUserCount(int+): " + value);
    userCount = value;
  }

  public int getUserCount() {
    return userCount;
  }

  public void setEnabledModules(int value) throws Exception {
    require(value == -1 || value >= 0, "setEnabledModules(int+): " + value);
    enabledModules = value;
  }

  public int getEnabledModules() {
    return enabledModules;
  }

  public void setVariantCode(int value) throws Exception {
    require(value >= 0 && value <= 0xFF, "setVariantCode(byte): " + value);
    variantCode = value;
  }

  public int getVariantCode() {
    return variantCode;
  }
  
}
