/*
 * Starts clpr.repl in a child JVM with this test's classpath, sends it three input lines, and
 * checks the merged output.
 */
package clpr;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import org.junit.Test;

public class ReplTest {
  @Test
  public void printsEachResultAndGoesOnAfterAnError() throws Exception {
    String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
    Process process = new ProcessBuilder(java, "-cp", System.getProperty("java.class.path"), "clpr.repl")
        .redirectErrorStream(true).start();
    // Closing stdin ends the REPL's input, so it can exit and readAllBytes below returns.
    try (OutputStream in = process.getOutputStream()) {
      in.write("(+ 1 2)\n(/ 1 0)\n*1\n".getBytes(StandardCharsets.UTF_8));
    }
    String out = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    process.waitFor();
    // The error text comes through stderr, which is merged into this output; the second 3 means *1
    // still holds the sum after the failed division.
    assertTrue(out, out.matches("(?s).*user=> 3\n.*Divide by zero\nuser=> 3\n.*"));
  }
}
