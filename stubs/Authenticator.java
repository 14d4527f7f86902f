/*
 * Stand-in for the licence authenticator, a licence server that these machines lack.
 * It always refuses: every request is answered with ER=4096 (ERROR_NOFLAGS) and nothing else;
 * it never grants, configures or stores anything. It only lets RPClient's code run end to end.
 *
 * Run: java -cp target/classes stubs/Authenticator.java [port | folder]
 * No argument: socket mode on port 50001. A folder: shared-folder mode, answering n.req files.
 */
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Set;

import welvilor.RPCrypt;
import welvilor.RPStrings;

public class Authenticator {

	//the only answer there is: no protection flags
	private static String refusal(){
		RPStrings response = new RPStrings();
		response.setValues("ER", "4096");
		return RPCrypt.tetraCrypt(response.getText()) + "\r\n";
	}

	private static void show(String request){
		System.out.println(request.trim().replace("\r\n", " "));
	}

	public static void main(String[] args) throws Exception {
		String where = args.length > 0 ? args[0] : "50001";
		if(where.matches("\\d+")) serveSocket(Integer.parseInt(where));
		else serveFolder(new File(where));
	}

	private static void serveSocket(int port) throws Exception {
		try(ServerSocket server = new ServerSocket(port)){
			System.out.println("Authenticator stand-in listening on port " + port);
			while(true){
				try(Socket sock = server.accept()){
					sock.setSoTimeout(5000);
					//the client writes no line end and waits: read until the text decrypts
					Reader in = new InputStreamReader(sock.getInputStream());
					StringBuilder text = new StringBuilder();
					char[] buffer = new char[4096];
					String request = "";
					int n;
					while(request.isEmpty() && (n = in.read(buffer)) > 0){
						text.append(buffer, 0, n);
						request = RPCrypt.tetraDecrypt(text.toString());
					}
					if(request.isEmpty()) continue;
					show(request);
					Writer out = new OutputStreamWriter(sock.getOutputStream());
					out.write(refusal());
					out.flush();
					while(in.ready()) in.read(buffer); //take the rest, so closing does not reset
				}
				catch(Exception e){
					System.out.println(e);
				}
			}
		}
	}

	private static void serveFolder(File folder) throws Exception {
		System.out.println("Authenticator stand-in watching folder " + folder);
		Set<String> answered = new HashSet<>();
		while(true){
			File[] requests = folder.listFiles((dir, name) -> name.endsWith(".req"));
			for(File req : requests == null ? new File[0] : requests){
				String n = req.getName().substring(0, req.getName().length() - 4);
				if(answered.contains(n)) continue;
				try{
					String request = RPCrypt.tetraDecrypt(Files.readString(req.toPath()));
					if(request.isEmpty()) continue; //not fully written yet
					show(request);
					Files.writeString(new File(folder, n).toPath(), refusal());
					answered.add(n);
				}
				catch(Exception e){
					System.out.println(e);
				}
			}
			Thread.sleep(200);
		}
	}
}
