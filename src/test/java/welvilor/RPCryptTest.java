package welvilor;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class RPCryptTest {

    @Test
    void tetraCryptWithRandomPaddingComesBackWholeAndDamageIsRefused() {
        String text = "CN=Acme Tecnológica Comercial\r\nCI=12.345.678/0001-00\r\n";
        String crypted = RPCrypt.tetraCrypt(text, 0);
        assertEquals(text, RPCrypt.tetraDecrypt(crypted));
        // 144 is the first character of the text: 32 random bytes as hex, then 4 length bytes,
        // each byte two hex digits and each of those two textual characters.
        char[] damaged = crypted.toCharArray();
        damaged[144] = damaged[144] == 'A' ? 'D' : 'A';
        assertEquals("", RPCrypt.tetraDecrypt(new String(damaged)));
    }
}
