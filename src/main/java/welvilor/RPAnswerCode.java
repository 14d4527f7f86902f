/*
 * Holds the fields of an answer code and converts them to and from its text form. Each setter
 * range-checks its value and throws on failure, while setText fills every field straight from
 * decoded bytes without those checks. getText works in three stages: getBin serializes the fields
 * into 15 to 24 chars, RPBits.packBytesStr shrinks zero bytes, and RPBits.strToComp5 writes
 * dot-grouped base-32 symbols. setText runs the inverse chain, and setBin reads fixed offsets,
 * with missing bytes read as zero.
 */
package welvilor;

// Codigo de Resposta
public class RPAnswerCode {
    public RPAnswerCode() { }
    
    public RPAnswerCode(String text) {
        this.setText(text);
    }
    
    /**
     * Shared guard for the setters. The thrown Exception carries msg, which for some setters
     * includes the rejected value.
     */
    private void require(boolean truth, String msg) throws Exception {
        if (!truth) throw new Exception(msg);
    }
    
    /** Operacoes permitidas */
    private int actions = 0;
    public int getActions() {
        return this.actions;
    }
    public void setActions(int value) throws Exception {
        this.require((value >= 0) && (value <= 255), "setActions(byte): " + value);
        this.actions = value;
    }

    /** Codigo numerico atribuido a aplicacao */
    private int applicationId = 0;
    public int getApplicationId() {
        return this.applicationId;
    }
    public void setApplicationId(int value) throws Exception {
        this.require((value >= 0) && (value <= 65535), "setApplicationId(word)");
        this.applicationId = value;
    }
    
    /** Numero da instalacao, -1 ou 0+ */
    private int installationId = 0;
    public int getInstallationId() {
        return this.installationId;
    }
    public void setInstallationId(int value) throws Exception {
        // Only -1 or a non-negative value passes. Since -1 is the only negative value allowed,
        // intBin stores it as four 255 bytes and binInt reads it back as -1.
        this.require((value == -1) || (value >= 0), "setInstallationId(int+): " + value);
        this.installationId = value;
    }
    
    // Valor antigo deste contador
    private int resetCounter = 0;
    public int getResetCounter() {
        return this.resetCounter;
    }
    public void setResetCounter(int value) throws Exception {
        this.require((value >= 0) && (value <= 255), "setResetCounter(byte)");
        this.resetCounter = value;
    }
    
    // Valor atual para este contador
    private int newResetCounter = 0;
    public int getNewResetCounter() {
        return this.newResetCounter;
    }
    public void setNewResetCounter(int value) throws Exception {
        this.require((value >= 0) && (value <= 255), "setNewResetCounter(byte)");
        this.newResetCounter = value;
    }
    
    /** Bits para transmitir informacoes sobre o registro */
    private int protectionFlags = 0;
    public int getProtectionFlags() {
        return protectionFlags;
    }
    public void setProtectionFlags(int value) throws Exception {
        this.require((value >= 0) && (value <= 255), "setProtectionFlags(byte)");
        this.protectionFlags = value;
    }

    // Chave auxiliar de identificacao do Cliente
    private int customerHash = 0;
    public int getCustomerHash() {
        return customerHash;
    }
    public void setCustomerHash(int value) throws Exception {
        this.require((value >= 0) && (value <= 65535), "setCustomerHash(word)");
        this.customerHash = value;
    }
    
    /** Data prevista para a proxima falha de registro */
    private int nextCrashDate = 0;
    public int getNextCrashDate() {
        return nextCrashDate;
    }
    public void setNextCrashDate(int value) throws Exception {
        this.require((value >= 0) && (value <= 65535), "setNextCrashDate(word)");
        this.nextCrashDate = value;
    }
    
    /** Quantidade de usuarios */
    private int userCount = 0;
    public int getUserCount() {
        return userCount;
    }
    public void setUserCount(int value) throws Exception {
        this.require((value == -1) || (value >= 0), "setUserCount(int+)");
        this.userCount = value;
    }

    /** Modulos habilitados */
    private int enabledModules = 0;
    public int getEnabledModules() {
        return this.enabledModules;
    }
    public void setEnabledModules(int value) throws Exception {
        this.require((value == -1) || (value >= 0), "setEnabledModules(int+)");
        this.enabledModules = value;
    }
    
    /** Codigo numerico atribuido a variante da aplicacao */
    private int variantCode = 0;
    public int getVariantCode() {
        return this.variantCode;
    }
    public void setVariantCode(int value) throws Exception {
        this.require((value >= 0) && (value <= 255), "setVariantCode(byte)");
        this.variantCode = value;
    }
    
    private int checkSum = 0;
    public int getCheckSum() {
        return checkSum;
    }
    public void setCheckSum(int value) throws Exception {
        this.require((value >= 0) && (value <= 255), "setCheckSum(byte)");
        this.checkSum = value;
    }
    /**
     * The checksum byte is itself part of getBin's output. It is zeroed for the computation so the
     * result does not depend on the stored checksum, then restored, which leaves the object
     * unchanged.
     */
    public int computeCheckSum() {
        int oldCheckSum = this.checkSum;
        this.checkSum = 0;
        int ret = RPUtils.checkSum(this.getBin());
        this.checkSum = oldCheckSum;
        return ret;
    }
    
    /**
     * Serializes the fields little-endian, one char per byte: 15 fixed bytes, then an optional
     * tail. For example, applicationId 300 becomes the chars 44 and 1. The tail layout must stay
     * in step with the offsets read in setBin.
     */
    private String getBin() {
        String ret;

        ret = RPBits.byteBin(this.actions);
        ret += RPBits.wordBin(this.applicationId);
        ret += RPBits.intBin(this.installationId);
        ret += RPBits.byteBin(this.resetCounter);
        ret += RPBits.byteBin(this.newResetCounter);
        ret += RPBits.byteBin(this.protectionFlags);
        ret += RPBits.wordBin(this.customerHash);
        ret += RPBits.wordBin(this.nextCrashDate);
        ret += RPBits.byteBin(this.checkSum);

        String userCountBytes = null;        
        
        /* User count dividido: primeiro byte antes dos modulos, os outros tres no final */
        boolean hasUserCount = userCount != 0;
        boolean hasEnabledModules = enabledModules != 0;
        boolean hasVariantCode = variantCode != 0;
        
        // When all three optional values are zero, the tail is left out and the result is 15
        // bytes. If any of them is nonzero, the low userCount byte and the four enabledModules
        // bytes are written even when userCount itself is zero, because setBin reads the modules
        // at the fixed offset 16.
        if (hasUserCount || hasEnabledModules || hasVariantCode) {
        	userCountBytes = RPBits.intBin(this.userCount);
        	ret += userCountBytes.substring(0, 1);
        }
        
        if (hasUserCount || hasEnabledModules || hasVariantCode)
        	ret += RPBits.intBin(this.enabledModules);
        
        // The variant byte is skipped when enabledModules is the only nonzero value, which gives
        // 20 bytes. setBin then reads offset 20 as a zero-filled byte, which matches a variantCode
        // of 0.
        if (hasUserCount || hasVariantCode)
        	ret += RPBits.byteBin(this.variantCode);
        
        // The upper three userCount bytes come last, so a full code is 24 bytes. Joining the byte
        // at offset 15 with offsets 21 to 23 rebuilds the four-byte value.
        if (hasUserCount)
        	ret += userCountBytes.substring(1, 4);
      
        return ret;        
    }
    
    /**
     * If the range runs past the end of s, returns end minus start zero chars, so a field missing
     * from a short decoded string reads as 0. A range that lies within s is returned as a plain
     * substring.
     */
    private String substr(String s, int start, int end) {
    	if (end > s.length()) {
    		String r = "";
    		while (start++ < end) r += (char) 0;
    		return r;
    	} else {
    		return s.substring(start, end);
    	}
    }
    
    /**
     * Assigns fields directly, bypassing the setter range checks, at the same offsets getBin
     * writes. Zero chars left over from unpacking fall in the optional tail and decode as zero.
     */
    private void setBin(String bin) {
        this.actions = RPBits.binByte(substr(bin, 0 ,1));
        this.applicationId = RPBits.binWord(substr(bin, 1, 3));
        this.installationId = RPBits.binInt(substr(bin, 3, 7));
        this.resetCounter = RPBits.binByte(substr(bin, 7, 8));
        this.newResetCounter = RPBits.binByte(substr(bin, 8, 9));
        this.protectionFlags = RPBits.binByte(substr(bin, 9, 10));
        this.customerHash = RPBits.binWord(substr(bin, 10, 12));
        this.nextCrashDate = RPBits.binWord(substr(bin, 12, 14));
        this.checkSum = RPBits.binByte(substr(bin, 14, 15));
        
        // The first userCount byte is held aside until the remaining three are read after
        // variantCode.
        String userCountBytes = substr(bin, 15, 16);
        
        this.enabledModules = RPBits.binInt(substr(bin, 16, 20));
        this.variantCode = RPBits.binByte(substr(bin, 20, 21));
        
        userCountBytes += substr(bin, 21, 24);
        this.userCount = RPBits.binInt(userCountBytes);
    }

    /**
     * Example of the resulting length: 15 nonzero bytes pack to 135 bits, which fill 17 bytes.
     * Those 17 bytes become 28 symbols, written as seven dot-separated groups of four.
     */
    public String getText() {
        return RPBits.strToComp5(RPBits.packBytesStr(this.getBin())).toLowerCase();
    }
    
    public void setText(String text) {
        // Lowercasing lets uppercase input decode. comp5ToStr skips the dots and any other
        // character outside its alphabet.
        this.setBin(RPBits.unpackBytesStr(RPBits.comp5ToStr(text.toLowerCase())));
    }    
}
