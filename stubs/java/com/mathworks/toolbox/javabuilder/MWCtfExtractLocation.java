// Stand-in for the MATLAB Runtime's Java library, not the real one.
package com.mathworks.toolbox.javabuilder;

/**
 * Where a component archive would be extracted. The stand-in's archives are plain folders, so
 * nothing is extracted and the location goes unused.
 */
public class MWCtfExtractLocation {
    public static final MWCtfExtractLocation EXTRACT_TO_CACHE = new MWCtfExtractLocation(null);

    public MWCtfExtractLocation(String aPath) {}
}
