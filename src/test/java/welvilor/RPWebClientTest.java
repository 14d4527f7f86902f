package welvilor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.ServerSocket;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** RPWebClient against the refusing licensing service of stubs/, on a free loopback port. */
class RPWebClientTest {

    private static final String NAME = "Acme Tecnologica S/A";
    private static final String ID = "12.345.678/0001-00";
    private static final String OP = "c11y.6g35.5kt1";
    private static int port;

    @BeforeAll
    static void pointAtLoopback() throws Exception {
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        System.setProperty("welvilor.serviceUrl", "http://127.0.0.1:" + port + "/welvilor");
    }

    @Test
    void resolveChecksItsInputThenSendsTheCode() throws Exception {
        try (StandIn service = new StandIn("LicensingService.java", String.valueOf(port))) {
            RPWebClient web = new RPWebClient();
            String ask = "Informe CNPJ/CPF e Denominação Social do licenciado.";
            // A blank name, or an id made only of spaces and punctuation, is refused before
            // anything is sent, with a message asking for both.
            assertEquals(ask, web.WebResolve("", ID, OP).ErrorMessage);
            assertEquals(ask, web.WebResolve(NAME, " ./- ", OP).ErrorMessage);

            RPWebPacket packet = web.WebResolve(NAME, ID, OP);
            // the refused inputs sent nothing: this is the first query the service sees
            assertEquals("cmd=reset&nome=Acme+Tecnologica+S%2FA&cnpj=12.345.678%2F0001-00&op=" + OP,
                    service.nextLine());
            // The text after "err=" in the refusal body comes back as ErrorMessage, and AnswerCode
            // stays null.
            assertFalse(packet.Successful);
            assertNull(packet.AnswerCode);
            assertEquals("Pedido recusado: servico de licenciamento indisponivel.", packet.ErrorMessage);
        }
    }

    @Test
    void otherCallsSendTheirCommandAndAreRefused() throws Exception {
        try (StandIn service = new StandIn("LicensingService.java", String.valueOf(port))) {
            RPWebClient web = new RPWebClient();
            RPWebPacket[] packets = {
                web.WebGetNewSerial(),
                web.WebStoreOperational(NAME, ID, OP),
                web.WebRetrieveOperational(7),
                web.WebStoreAnswer(7, NAME, ID, "cn6h.8t5h"),
                web.WebRetrieveAnswer(7),
                web.WebGetVendorPhone(ID, OP)};
            String[] queries = {"cmd=new&f=raw", "cmd=putop&ticket=0&nome=", "cmd=getop&ticket=7&f=raw",
                "cmd=putan&ticket=7&nome=", "cmd=getan&ticket=7&f=raw", "cmd=vendor&cnpj="};
            for (int i = 0; i < packets.length; i++) {
                String query = service.nextLine();
                assertTrue(query.startsWith(queries[i]), query);
                assertFalse(packets[i].Successful, queries[i]);
                // Unlike WebResolve, these refused calls leave ErrorMessage null.
                assertNull(packets[i].ErrorMessage, queries[i]);
            }
            // The store call sent ticket=0, but its refused packet reports TicketNo -1.
            assertEquals(-1, packets[1].TicketNo);
        }
    }

    @Test
    void nothingListeningGivesTheConnectionError() {
        RPWebPacket packet = new RPWebClient().WebGetNewSerial();
        assertFalse(packet.Successful);
        // With nothing on the port, the message carries the connection failure's text.
        assertTrue(packet.ErrorMessage.contains("Connection refused"), packet.ErrorMessage);
    }
}
