/*
 * Turns a string into a letters-only token and back. tetraCrypt prefixes the length, appends a
 * character-sum check and padding, XORs the result with a 32-entry key written as hex in front of
 * the data, XORs again with a repeating mask, then spells each character as two letters.
 * tetraDecrypt runs the inverses in reverse order and yields an empty string on any failure. A
 * positive rnd replaces every random value, so output becomes repeatable.
 */
package welvilor;

import java.util.Random;

public class RPCrypt {
	//private constants
	private static final int MAXRANDOMDIGITS    = 32;
	private static final String FORTESMASKSTR = "u+nd-=nts!lm@mg~";

	//auxiliary functions - "fortes" mask
	public static String fortesMask(String data){
		String ret = "";
		for(int i = 0; i < data.length(); i++){
			int ch = data.charAt(i);
			int mask = FORTESMASKSTR.charAt(i % FORTESMASKSTR.length());
			ret += (char)(ch ^ mask);
		}
		return ret;
	}
	public static String textualFormat(String data){
		String ret = "";
		for(int i = 0; i < data.length(); i++){
			int ch = data.charAt(i);
			// Low nibble becomes a letter in steps of 3 from 'A', high nibble a letter in steps of
			// 2 from 'a'; 0x41 gives "Di". Only the low 8 bits survive.
			ret += (char)('A' + ((ch & 0x0F) * 3));
			ret += (char)('a' + (((ch & 0xF0) >> 4) * 2));
		}
		return ret;
	}

	public static String randomLengthFormat(String data, int rnd){
		String ret = "";
		int charSum = 0;
		for(int i = 0; i < data.length(); i++){ charSum += data.charAt(i); }
		ret += RPBits.intBin(data.length()) + data + RPBits.intBin(charSum);
		Random random = new Random();
		//append some random padding after the check sum
		int r;
		// nextInt() % 32 lies in -31..31, so 10 data chars give 5 plus that value. A result of
		// zero or less adds no padding.
		if(rnd > 0) r = rnd; else r = data.length() / 2 + (random.nextInt() % RPCrypt.MAXRANDOMDIGITS); 
		while(r-- > 0){
			if(rnd > 0) ret += (char)(rnd % 256);
			else ret += (char)(random.nextInt() % 256);
		}
		return ret;
	}

	public static String randomFormat(String data, int rnd){
		String ret = "";
		Random random = new Random();
		int[] r = new int[MAXRANDOMDIGITS];
		for(int i = 0; i < MAXRANDOMDIGITS; i++){ 
			if(rnd > 0) r[i] = rnd % 256;
			else r[i] = random.nextInt() % 256; 
		}
		for(int i = 0; i < MAXRANDOMDIGITS; i++){
			ret += RPUtils.byteToHex(r[i]);
		}
		for(int i = 0; i < data.length(); i++){
			// The key repeats every 32 characters; randomUnformat reads the same 32 two-char hex
			// bytes back first.
			ret += RPUtils.byteToHex(data.charAt(i) ^ r[i % MAXRANDOMDIGITS]);
		}
		return ret;
	}

	public static String tetraCrypt(String data){
		return RPCrypt.tetraCrypt(data, 0);
	}
	public static String tetraCrypt(String data, int rnd){
		//length + check sum + padding, then random xor key as hex, then mask, then textual form
		var tkn = RPCrypt.randomLengthFormat(data, rnd);
		tkn = RPCrypt.randomFormat(tkn, rnd);
		tkn = RPCrypt.fortesMask(tkn);
		tkn = RPCrypt.textualFormat(tkn);
		return tkn;
	}

	public static String textualUnformat(String data){
		String ret = "";
		for(int i = 0, j = 0; i < data.length() / 2; i++, j += 2){
			ret += (char)(
					((data.charAt(j)   - 'A') / 3)
					+ (((data.charAt(j+1) - 'a') / 2) << 4)
			);
		}
		return ret;
	}

	public static String randomLengthUnformat(String data) throws Exception{
		String ret = "";
		int j = 0;
		// Padding after the check sum is never read, so its length does not matter here.
		int l = RPBits.binInt(data.substring(j));
		j += 4;
		int v = 0;
		for(int i = 0; i < l; i++){
			v += data.charAt(j + i);
		}
		ret += data.substring(j, j + l);
		j+=l;
		//read check sum
		int x = RPBits.binInt(data.substring(j));
		j+=4;
		// A sum mismatch throws, which tetraDecrypt turns into an empty result.
		if(x != v) throw new Exception("");
		return ret;
	}


	public static String randomUnformat(String data){
		String ret = "";
		//read random bytes that start message
		int[] r = new int[MAXRANDOMDIGITS];
		int i = 0, j;
		for(j = 0; i < data.length() && j < MAXRANDOMDIGITS; j++, i+=2)
			r[j] = RPUtils.hexToByte(data.substring(i, i + 2));
		//now read relevant stuff
		for(j = 0; i < data.length(); j++, i+=2)
			ret += (char)(RPUtils.hexToByte(data.substring(i, i + 2)) ^ r[j % MAXRANDOMDIGITS]);
		return ret;
	}

	public static String tetraDecrypt(String data){
		String ret;
		try{ ret = randomLengthUnformat(randomUnformat(fortesMask(textualUnformat(data)))); }
		catch(Exception e){ ret = "";}
		return ret;
	}

}
