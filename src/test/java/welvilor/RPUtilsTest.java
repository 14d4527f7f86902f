package welvilor;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class RPUtilsTest {

    @Test
    void computeHashIgnoresAccentsSpacesAndCase() {
        // CRC-16 with the reflected polynomial 0xA001 gives 0xBB3D for "123456789".
        assertEquals(0xBB3D, RPUtils.computeHash("123456789"));
        assertEquals(RPUtils.computeHash("ACMETECNOLOGICACOMERCIAL"),
                RPUtils.computeHash("Acme Tecnológica, Comercial"));
    }
}
