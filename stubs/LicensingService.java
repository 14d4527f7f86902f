/*
 * Stand-in for the licensing web service, a licence server that these machines lack.
 * It always refuses: every command gets status 200 and the body "err=" with a short refusal;
 * it gives no answer code, serial, ticket or phone. It only lets RPWebClient's code run.
 *
 * Run: java -cp target/classes stubs/LicensingService.java [port]   (default 8080)
 * and point the client at it with -Dwelvilor.serviceUrl=http://127.0.0.1:8080/welvilor
 */
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import com.sun.net.httpserver.HttpServer;

public class LicensingService {

	private static final String REFUSAL = "err=Pedido recusado: servico de licenciamento indisponivel.";

	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
		HttpServer server = HttpServer.create(new InetSocketAddress(port), 0);
		server.createContext("/welvilor", exchange -> {
			System.out.println(exchange.getRequestURI().getRawQuery());
			byte[] body = REFUSAL.getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			try(OutputStream out = exchange.getResponseBody()){
				out.write(body);
			}
		});
		server.start();
		System.out.println("LicensingService stand-in listening on port " + port);
	}
}
