package welvilor;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

/** Runs a stand-in from stubs/ the way the README starts it, and reads its console. */
class StandIn implements AutoCloseable {

    private final Process process;
    private final BufferedReader console;

    StandIn(String source, String... args) throws Exception {
        List<String> command = new ArrayList<>(List.of(
                Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", "target/classes", "stubs/" + source));
        command.addAll(List.of(args));
        process = new ProcessBuilder(command).redirectErrorStream(true).start();
        console = new BufferedReader(new InputStreamReader(process.getInputStream()));
        while (!nextLine().contains("stand-in")) { }
    }

    /** The next line on the stand-in's console; fails when none comes within 30 seconds. */
    String nextLine() throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end && (console.ready() || process.isAlive())) {
            if (console.ready()) return console.readLine();
            Thread.sleep(20);
        }
        throw new AssertionError("the stand-in showed no further line");
    }

    @Override
    public void close() throws InterruptedException {
        process.destroy();
        process.waitFor();
    }
}
