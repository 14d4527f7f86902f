import org.junit.jupiter.api.Test;

/**
 * Runs the first commit's own checks in Teste that hold. A failing check ends the JVM with
 * status 1, and the build fails.
 */
class TesteTest {

    @Test
    void codesBitsAndStrings() throws Exception {
        Teste.testRPAnswerCode();
        Teste.testRPOperationalCode();
        Teste.testRPBits();
        Teste.testRPStrings();
    }

    @Test
    void dates() {
        Teste.testRPUtils$encodeDate();
        Teste.testRPUtils$dateToYMD();
        Teste.testRPUtils$ymdToDate();
        Teste.testRPUtils$strToIntDef();
        Teste.testRPUtils$daysBetween();
        Teste.testRPUtils$incDays();
        Teste.testRPUtils$dateToWord();
        Teste.testRPUtils$wordToDate();
    }

    @Test
    void crypt() throws Exception {
        Teste.testRPCrypt$fortesMask();
        Teste.testRPCrypt$randomLengthFormat();
        Teste.testRPCrypt$randomFormat();
        Teste.testRPCrypt$randomLengthUnformat();
        Teste.testRPCrypt$randomUnformat();
        Teste.testRPCrypt$tetraDecrypt();
    }
}
