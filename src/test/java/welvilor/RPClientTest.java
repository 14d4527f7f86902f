package welvilor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** RPClient against the refusing authenticator of stubs/, on loopback port 50001 or in a folder. */
class RPClientTest {

    private static final String ID = "12345678000100";
    private static final String NAME = "Acme Tecnologica Comercial";

    /**
     * Builds a well-formed answer code. The checksum is computed last, after every other field is
     * set, so it matches the fields. Callers vary only actions, application id and customer hash.
     */
    private static String answer(int actions, int applicationId, int customerHash) throws Exception {
        RPAnswerCode an = new RPAnswerCode();
        an.setActions(actions);
        an.setApplicationId(applicationId);
        an.setProtectionFlags(31);
        an.setInstallationId(2375);
        an.setNewResetCounter(1);
        an.setCustomerHash(customerHash);
        an.setCheckSum(an.computeCheckSum());
        return an.getText();
    }

    @Test
    void socketAuthenticatorRefuses() throws Exception {
        try (StandIn authenticator = new StandIn("Authenticator.java")) {
            RPClient client = new RPClient(5, "INDEX");
            client.setServerAddress("127.0.0.1");
            assertTrue(client.testConnection());
            assertEquals("VR=1 FN=TEST", authenticator.nextLine());

            assertTrue(client.loadLicense());
            assertEquals("VR=1 FN=STATUS AN=INDEX AI=5", authenticator.nextLine());
            assertFalse(client.getRegistered());
            assertEquals(RPClient.ERROR_NOFLAGS, client.getErrors());

            // requestKey returns an operational code's text. Decoding it shows application id 5,
            // the hash of id and name joined, the refusal's error plus ERROR_TRANSPORT, and a
            // checksum that matches.
            RPOperationalCode code = new RPOperationalCode(client.requestKey(ID, NAME, true));
            assertEquals(5, code.getApplicationId());
            assertEquals(RPUtils.computeHash(ID + NAME), code.getCustomerHash());
            assertEquals(RPClient.ERROR_NOFLAGS | RPClient.ERROR_TRANSPORT, code.getErrors());
            assertEquals(code.computeCheckSum(), code.getCheckSum());

            // A CONFIG answer makes the client send its decoded flags, installation id and reset
            // counter to the authenticator. The refusal gives APPLY_CONFIGFAILED and leaves all
            // three at 0 in the client.
            assertEquals(RPClient.APPLY_CONFIGFAILED,
                    client.applyResponse(ID, NAME, answer(RPClient.ACTION_CONFIG, 5, 0)));
            assertEquals("VR=1 FN=CONFIG AN=INDEX AI=5 FL=31 II=2375 RC=1", authenticator.nextLine());
            assertEquals(0, client.getProtectionFlags());
            assertEquals(0, client.getInstallationId());
            assertEquals(0, client.getResetCounter());
        }
    }

    @Test
    void sharedFolderAuthenticatorAnswers(@TempDir Path folder) throws Exception {
        try (StandIn authenticator = new StandIn("Authenticator.java", folder.toString())) {
            RPClient client = new RPClient(5, "INDEX");
            client.setSharedFolder(folder + File.separator);
            assertTrue(client.testConnection());
            assertEquals("VR=1 FN=TEST", authenticator.nextLine());
            assertEquals(0, folder.toFile().list().length); // request and response deleted
        }
    }

    @Test
    void nothingListening() throws Exception {
        RPClient client = new RPClient(5, "INDEX");
        client.setServerAddress("127.0.0.1");
        assertFalse(client.testConnection());
        assertEquals(RPClient.APPLY_CANTCONFIG,
                client.applyResponse(ID, NAME, answer(RPClient.ACTION_CONFIG, 5, 0)));
    }

    @Test
    void applyResponseRejectsBeforeAnyRequest() throws Exception {
        RPClient client = new RPClient(5, "INDEX");
        RPAnswerCode damaged = new RPAnswerCode(answer(RPClient.ACTION_CONFIG, 5, 0));
        // Adding one and masking with 0xFF keeps the checksum within a byte (255 becomes 0), so it
        // no longer matches computeCheckSum.
        damaged.setCheckSum((damaged.getCheckSum() + 1) & 0xFF);
        assertEquals(RPClient.APPLY_DAMAGEDCODE, client.applyResponse(ID, NAME, damaged.getText()));
        // Each later rejection differs from a good answer in one field: first application id 6
        // against the client's 5, then a customer hash built from another company name.
        assertEquals(RPClient.APPLY_WRONGLICENSE,
                client.applyResponse(ID, NAME, answer(RPClient.ACTION_CONFIG, 6, 0)));
        assertEquals(RPClient.APPLY_WRONGCUSTOMER, client.applyResponse(ID, NAME,
                answer(RPClient.ACTION_UPDATE, 5, RPUtils.computeHash(ID + "Outra Empresa"))));
    }
}
