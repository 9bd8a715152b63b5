/*
 * Drives KKTP through its command-line entry, its three constructors (no arguments, an archive
 * directory path, component options) and its main overloads that return an array or fill a
 * caller's list or array. Matrix results are compared as double[][]. Octave runs the MATLAB code,
 * and what it displays goes to System.out. productArchive builds a throwaway archive so results
 * can be checked against a known function.
 */
package main;

import com.mathworks.toolbox.javabuilder.MWComponentOptions;
import com.mathworks.toolbox.javabuilder.MWCtfExtractLocation;
import com.mathworks.toolbox.javabuilder.MWException;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.*;

/** Runs the component's jobs through KKTP and MainMCRFactory, with Octave doing the MATLAB work. */
public class KKTPTest {
  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  /** An archive folder of the test's own whose main returns the product of its two inputs. */
  private String productArchive() throws Exception {
    File archive = tmp.newFolder("main.ctf");
    Files.write(new File(archive, "main.m").toPath(),
                "function r = main(a, b)\n  r = a * b;\nend\n".getBytes(StandardCharsets.UTF_8));
    // Returns the folder holding main.ctf, because MWCtfDirectorySource looks for
    // <directory>/<component name>.ctf.
    return archive.getParent();
  }

  @Test
  public void commandLinePrintsTheResult() {
    PrintStream out = System.out;
    ByteArrayOutputStream captured = new ByteArrayOutputStream();
    // MWMCR copies Octave's displayed output to System.out, so swapping the stream captures it.
    System.setOut(new PrintStream(captured, true));
    try {
      KKTP.main(new String[]{"abc", "de"});
    } finally {
      // Restoring in finally keeps later tests printing normally even if main throws.
      System.setOut(out);
    }
    // (?s) lets . cross the line breaks of Octave's display, and \b stops the match from landing
    // inside numbers such as 13 or 25.
    assertTrue(captured.toString(), captured.toString().matches("(?s).*\\b3\\s+2\\b.*"));
  }

  @Test
  public void packagedArchiveRuns() throws MWException {
    Object[] result = new KKTP().main(1, new double[][]{{1, 2}, {3, 4}}, "abc");
    assertArrayEquals(new double[][]{{4, 3}}, (double[][]) result[0]);
  }

  @Test
  public void archiveFromAPath() throws Exception {
    // 6 * [1 2] is [6 12], which comes back as a 1x2 double[][] because parse always builds a
    // matrix.
    Object[] result = new KKTP(productArchive()).main(1, 6, new double[]{1, 2});
    assertArrayEquals(new double[][]{{6, 12}}, (double[][]) result[0]);
    // A fresh empty folder has no main.ctf inside it, so the directory source throws while the
    // instance is being built.
    assertThrows(MWException.class, () -> new KKTP(tmp.newFolder().getPath()));
  }

  @Test
  public void optionsWithoutSourceUseThePackagedArchive() throws MWException {
    MWComponentOptions options = new MWComponentOptions(MWCtfExtractLocation.EXTRACT_TO_CACHE, null);
    assertArrayEquals(new double[][]{{2}}, (double[][]) new KKTP(options).main(1, "ab")[0]);
    assertNull(options.getCtfSource());
  }

  @Test
  public void listAndArrayFormsFillTheCallersLhs() throws MWException {
    KKTP kktp = new KKTP();
    // The list needs a slot already, since MWMCR.invoke fills outputs with set(i, ...), which
    // fails on an empty list.
    List<Object> lhs = new ArrayList<>(Arrays.asList((Object) null));
    kktp.main(lhs, Arrays.asList("abcd"));
    assertArrayEquals(new double[][]{{4}}, (double[][]) lhs.get(0));
    Object[] lhsArray = new Object[1];
    kktp.main(lhsArray, new Object[]{new double[]{1, 2, 3}, 5});
    assertArrayEquals(new double[][]{{3, 1}}, (double[][]) lhsArray[0]);
  }

  @Test
  public void signatureAndMatlabErrorsThrow() throws Exception {
    KKTP kktp = new KKTP();
    assertThrows(MWException.class, () -> kktp.main(1, 1, 2, 3, 4, 5, 6, 7, 8, 9));
    assertThrows(MWException.class, () -> kktp.main(2, "a"));
    MWException error = assertThrows(MWException.class,
        () -> new KKTP(productArchive()).main(1, new double[]{1, 2}, new double[]{3, 4}));
    // The [1 2] * [3 4] product fails in Octave, and its message travels back through the error
    // file into the MWException.
    assertTrue(error.getMessage(), error.getMessage().contains("nonconformant arguments"));
  }

  @Test
  public void disposedInstancesRefuseCalls() throws MWException {
    KKTP disposed = new KKTP();
    disposed.dispose();
    assertThrows(MWException.class, () -> disposed.main(1, "a"));
    KKTP first = new KKTP();
    KKTP second = new KKTP();
    KKTP.disposeAllInstances();
    assertThrows(MWException.class, () -> first.main(1, "a"));
    assertThrows(MWException.class, () -> second.main(1, "a"));
  }

  @Test
  public void remoteProxyForwardsToKKTP() throws Exception {
    KKTP kktp = new KKTP();
    // The part the runtime's remoting layer plays: forward each remote call to a local instance.
    KKTPRemote remote = (KKTPRemote) Proxy.newProxyInstance(KKTPRemote.class.getClassLoader(),
        new Class<?>[]{KKTPRemote.class},
        (proxy, method, args) -> KKTP.class.getMethod(method.getName(), method.getParameterTypes())
                                           .invoke(kktp, args));
    assertArrayEquals(new double[][]{{3}}, (double[][]) remote.main(1, "abc")[0]);
    remote.dispose();
    // dispose through the proxy reaches the local instance, so later direct calls are refused.
    assertThrows(MWException.class, () -> kktp.main(1, "a"));
  }
}
