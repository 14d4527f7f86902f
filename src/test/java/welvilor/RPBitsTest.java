package welvilor;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class RPBitsTest {

    @Test
    void base32RoundTripKeepsTheByteCount() throws Exception {
        // 16 bits take 4 symbols, or 20 bits, which must give back 2 bytes, not 3.
        assertEquals("AB", RPBits.comp5ToStr(RPBits.strToComp5("AB")));
        RPAnswerCode an = new RPAnswerCode();
        an.setActions(253);
        an.setApplicationId(63);
        an.setInstallationId(672880496);
        an.setCustomerHash(41267);
        an.setNextCrashDate(11664);
        an.setCheckSum(an.computeCheckSum());
        RPAnswerCode read = new RPAnswerCode(an.getText());
        assertEquals(0, read.getVariantCode());
        assertEquals(read.getCheckSum(), read.computeCheckSum());
    }

    @Test
    void packBytesStrTakesTheWholeStatedLength() {
        // Each nonzero character takes 9 bits, so 8 characters fill exactly 9 bytes.
        String eight = "AAAAAAAA";
        assertEquals(RPBits.packBytesStr(eight).repeat(32), RPBits.packBytesStr(eight.repeat(32)));
    }
}
