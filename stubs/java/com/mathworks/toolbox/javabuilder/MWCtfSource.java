// Stand-in for the MATLAB Runtime's Java library, not the real one.
package com.mathworks.toolbox.javabuilder;

import java.io.File;

/** Where a component's archive is read from. In the stand-in an archive is a folder of .m files. */
public abstract class MWCtfSource {
    /** Returns the archive folder of the named component; none there → MWException. */
    public abstract File getArchive(String aComponentName) throws MWException;
}
