// Stand-in for the MATLAB Runtime's Java library, not the real one: it runs the component's
// MATLAB code with GNU Octave (octave-cli), one Octave process a call.
package com.mathworks.toolbox.javabuilder.internal;

import com.mathworks.toolbox.javabuilder.MWComponentOptions;
import com.mathworks.toolbox.javabuilder.MWException;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The runtime of one component: runs its functions from the archive folder. */
public class MWMCR {
    /** Writes output k to the file named k: 'c' and the text, or 'n', rows, columns and values. */
    private static final String WRITE_OUTPUTS = "for k = 1:numel(o), f = fopen(num2str(k), 'w');"
        + " if ischar(o{k}), fprintf(f, 'c%s', o{k});"
        + " else fprintf(f, 'n%d %d', rows(o{k}), columns(o{k})); fprintf(f, ' %.17g', double(o{k})); end,"
        + " fclose(f); end\n";

    /** The archive folder; null once disposed. */
    private File fArchive;

    private MWMCR(File aArchive) {
        fArchive = aArchive;
    }

    public static MWMCR newInstance(MWComponentOptions aOptions, Class<?> aClass, String aComponentName,
                                    String aComponentId, int[] aVersion) throws MWException {
        return new MWMCR(aOptions.getCtfSource().getArchive(aComponentName));
    }

    public static List getRhsCompat(Object[] aRhs, MWFunctionSignature aSignature) {
        return Arrays.asList(aRhs);
    }

    /** Runs the function with the rhs elements as inputs and sets each lhs element to an output. */
    public void invoke(List aLhs, List aRhs, MWFunctionSignature aSignature) throws MWException {
        List<Object> outputs = run(aSignature, aRhs, aLhs.size());
        for (int i = 0; i < outputs.size(); i++) {
            aLhs.set(i, outputs.get(i));
        }
    }

    /** Runs the function with the arguments as char inputs; what it displays goes to System.out. */
    public void runMain(MWFunctionSignature aSignature, String[] aArgs) throws MWException {
        run(aSignature, Arrays.asList((Object[]) aArgs), 0);
    }

    public void dispose() {
        fArchive = null;
    }

    private List<Object> run(MWFunctionSignature aSignature, List<?> aRhs, int aNargout) throws MWException {
        if (fArchive == null) {
            throw new MWException("The runtime of this component has been disposed");
        }
        if (!aSignature.fHasVarargin && aRhs.size() > aSignature.fMaxInputs) {
            throw new MWException(aSignature.fName + " takes at most " + aSignature.fMaxInputs
                                  + " inputs; " + aRhs.size() + " given");
        }
        if (!aSignature.fHasVarargout && aNargout > aSignature.fMaxOutputs) {
            throw new MWException(aSignature.fName + " returns at most " + aSignature.fMaxOutputs
                                  + " outputs; " + aNargout + " asked for");
        }
        List<String> inputs = new ArrayList<>();
        for (Object input : aRhs) {
            inputs.add(literal(input));
        }
        String call = aSignature.fName + "(" + String.join(", ", inputs) + ")";
        // Without outputs the call is left unterminated, so Octave displays what it returns as ans.
        String script = "try\naddpath('" + fArchive.getPath().replace("'", "''") + "');\n"
            + (aNargout == 0 ? call + "\n" : "o = cell(1, " + aNargout + ");\n[o{:}] = " + call + ";\n" + WRITE_OUTPUTS)
            + "catch e\nf = fopen('error', 'w'); fputs(f, e.message); fclose(f);\nend\n";
        File dir = null;
        try {
            dir = Files.createTempDirectory("mwmcr").toFile();
            File in = new File(dir, "in");
            File out = new File(dir, "out");
            File err = new File(dir, "err");
            Files.write(in.toPath(), script.getBytes(StandardCharsets.UTF_8));
            // Octave 7 writes a spurious error line to stderr at every exit, so stderr is only
            // reported when Octave itself fails.
            int status = new ProcessBuilder("octave-cli", "--no-init-file", "--quiet").directory(dir)
                .redirectInput(in).redirectOutput(out).redirectError(err).start().waitFor();
            byte[] displayed = Files.readAllBytes(out.toPath());
            System.out.write(displayed, 0, displayed.length);
            System.out.flush();
            File error = new File(dir, "error");
            if (error.exists()) {
                throw new MWException(read(error));
            }
            if (status != 0) {
                throw new MWException("octave-cli exited with status " + status + ": " + read(err));
            }
            List<Object> outputs = new ArrayList<>();
            for (int k = 1; k <= aNargout; k++) {
                outputs.add(parse(read(new File(dir, Integer.toString(k)))));
            }
            return outputs;
        } catch (IOException | InterruptedException e) {
            throw new MWException("Could not run octave-cli: " + e);
        } finally {
            if (dir != null) {
                for (File file : dir.listFiles()) {
                    file.delete();
                }
                dir.delete();
            }
        }
    }

    /** An input as Octave source: a number, a char row, a row vector or a matrix. */
    private static String literal(Object aInput) throws MWException {
        if (aInput instanceof Number) {
            return number(((Number) aInput).doubleValue());
        }
        if (aInput instanceof String) {
            // As character codes, so no quote or line break in the text can break the script.
            byte[] bytes = ((String) aInput).getBytes(StandardCharsets.UTF_8);
            double[] codes = new double[bytes.length];
            for (int i = 0; i < bytes.length; i++) {
                codes[i] = bytes[i] & 0xff;
            }
            return "char([" + row(codes) + "])";
        }
        if (aInput instanceof double[]) {
            return "[" + row((double[]) aInput) + "]";
        }
        if (aInput instanceof double[][]) {
            List<String> rows = new ArrayList<>();
            for (double[] r : (double[][]) aInput) {
                rows.add(row(r));
            }
            return "[" + String.join("; ", rows) + "]";
        }
        throw new MWException("Unsupported input type: "
                              + (aInput == null ? "null" : aInput.getClass().getName()));
    }

    private static String row(double[] aValues) {
        List<String> values = new ArrayList<>();
        for (double value : aValues) {
            values.add(number(value));
        }
        return String.join(" ", values);
    }

    private static String number(double aValue) {
        return Double.toString(aValue).replace("Infinity", "Inf");
    }

    /** An output file as Java: char → String, numeric or logical → double[][]. */
    private static Object parse(String aText) {
        // Outputs come back only as String or double[][]; the MATLAB Runtime's Java library
        // returns MWArray objects instead.
        if (aText.startsWith("c")) {
            return aText.substring(1);
        }
        String[] tokens = aText.substring(1).trim().split("\\s+");
        int rows = Integer.parseInt(tokens[0]);
        double[][] matrix = new double[rows][Integer.parseInt(tokens[1])];
        for (int i = 2; i < tokens.length; i++) {
            matrix[(i - 2) % rows][(i - 2) / rows] = Double.parseDouble(tokens[i].replace("Inf", "Infinity"));
        }
        return matrix;
    }

    private static String read(File aFile) throws IOException {
        return new String(Files.readAllBytes(aFile.toPath()), StandardCharsets.UTF_8);
    }
}
