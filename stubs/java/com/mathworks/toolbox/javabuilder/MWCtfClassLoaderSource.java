// Stand-in for the MATLAB Runtime's Java library, not the real one.
package com.mathworks.toolbox.javabuilder;

import java.io.File;
import java.net.URISyntaxException;
import java.net.URL;

/** Reads the archive from the resource {@code <component name>.ctf} beside a class. */
public class MWCtfClassLoaderSource extends MWCtfSource {
    private final Class<?> fClass;

    public MWCtfClassLoaderSource(Class<?> aClass) {
        fClass = aClass;
    }

    @Override
    public File getArchive(String aComponentName) throws MWException {
        URL url = fClass.getResource(aComponentName + ".ctf");
        try {
            if (url != null) {
                return new File(url.toURI());
            }
        } catch (URISyntaxException | IllegalArgumentException e) {
            // not a folder on the file system (say, inside a jar), which the stand-in cannot read
        }
        throw new MWException("No archive folder " + aComponentName + ".ctf beside "
                              + fClass.getName() + " on the class path");
    }
}
