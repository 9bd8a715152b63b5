// Stand-in for the MATLAB Runtime's Java library, not the real one.
package com.mathworks.toolbox.javabuilder;

import java.io.File;

/** Reads the archive from {@code <directory>/<component name>.ctf}. */
public class MWCtfDirectorySource extends MWCtfSource {
    private final String fDirectory;

    public MWCtfDirectorySource(String aDirectory) {
        fDirectory = aDirectory;
    }

    @Override
    public File getArchive(String aComponentName) throws MWException {
        File archive = new File(fDirectory, aComponentName + ".ctf");
        if (!archive.isDirectory()) {
            throw new MWException("No archive folder at " + archive.getAbsolutePath());
        }
        return archive;
    }
}
