// Stand-in for the MATLAB Runtime's Java library, not the real one.
package com.mathworks.toolbox.javabuilder;

/** Options for creating a component's runtime: here, only where its archive is read from. */
public class MWComponentOptions {
    private MWCtfSource fCtfSource;

    public MWComponentOptions(MWCtfExtractLocation aExtractLocation, MWCtfSource aCtfSource) {
        fCtfSource = aCtfSource;
    }

    public MWComponentOptions(MWComponentOptions aOptions) {
        fCtfSource = aOptions.fCtfSource;
    }

    public MWCtfSource getCtfSource() {
        return fCtfSource;
    }

    public void setCtfSource(MWCtfSource aCtfSource) {
        fCtfSource = aCtfSource;
    }
}
