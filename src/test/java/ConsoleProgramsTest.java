/*
 * Runs two console programs' main methods with System.in and System.out replaced, and checks that
 * each expected field appears in the captured output as a whole "Name=value" line ending in the
 * platform line separator. The real streams are kept in fields when each test instance is built
 * and are put back after every test. The first test gives all its input at once from a byte array.
 * The second uses typeLines, whose stream hands out at most one line per read call.
 */
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import welvilor.RPOperationalCode;

class ConsoleProgramsTest {

    private final InputStream stdin = System.in;
    private final PrintStream stdout = System.out;
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();

    @AfterEach
    void restore() {
        System.setIn(stdin);
        System.setOut(stdout);
    }

    /** Feeds one line per read, as a terminal does; TestaCodigos opens a new reader at each prompt. */
    private void typeLines(String... lines) {
        System.setIn(new InputStream() {
            private int line = 0;
            private byte[] current = new byte[0];
            private int pos = 0;

            @Override
            public int read(byte[] b, int off, int len) {
                // When the current line is used up, the next one is loaded with its newline added.
                // After the last line, -1 reports end of input.
                if (pos == current.length) {
                    if (line == lines.length) return -1;
                    current = (lines[line++] + "\n").getBytes();
                    pos = 0;
                }
                // Never returns more than what is left of the current line, so one read cannot
                // merge two lines. For example, with len 8192 and "1\n" remaining, n is 2.
                int n = Math.min(len, current.length - pos);
                System.arraycopy(current, pos, b, off, n);
                pos += n;
                return n;
            }

            @Override
            public int read() {
                byte[] b = new byte[1];
                // A negative count from the bulk read means end of input. Otherwise the byte is
                // masked to 0..255 so that byte 0xFF is not mistaken for -1.
                return read(b, 0, 1) < 0 ? -1 : b[0] & 0xFF;
            }
        });
        System.setOut(new PrintStream(out, true));
    }

    @Test
    void testePrintsTheFieldsOfAnAnswerCode() throws Exception {
        System.setIn(new ByteArrayInputStream("cn6h.8t5h.8b5x.8tqv.4ttj.fh41\n".getBytes()));
        System.setOut(new PrintStream(out, true));
        Teste.main(new String[0]);
        String text = out.toString();
        for (String field : new String[] {"Actions=69", "ApplicationId=5", "CheckSum=214",
                "CustomerHash=15806", "InstallationId=2375", "NewResetCounter=72", "NextCrashDate=0",
                "ProtectionFlags=31", "ResetCounter=71", "UserCount=1000", "EnabledModules=0",
                "VariantCode=0"}) {
            assertTrue(text.contains(field + System.lineSeparator()), field + " in " + text);
        }
    }

    @Test
    void testaCodigosDecodesOperationalAndAnswerCodes() throws Exception {
        RPOperationalCode op = new RPOperationalCode();
        op.setApplicationId(33);
        op.setInstallationId(4321);
        op.setCustomerHash(54439);
        op.setErrors(1024);
        op.setUserCount(25);
        // The operational code's text comes from the setters above, so the fields checked below
        // for it are exactly those values. The answer code is the same one whose fields the first
        // test checks.
        typeLines("1", op.getText(), "", "2", "cn6h.8t5h.8b5x.8tqv.4ttj.fh41", "", "9");
        TestaCodigos.main(new String[0]);
        String text = out.toString();
        for (String field : new String[] {"ApplicationId=33", "InstallationId=4321",
                "CustomerHash=54439", "Errors=1024", "UserCount=25", "Actions=69",
                "NewResetCounter=72", "UserCount=1000"}) {
            assertTrue(text.contains(field + System.lineSeparator()), field + " in " + text);
        }
    }
}
