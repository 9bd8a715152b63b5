// Stand-in for the MATLAB Runtime's Java library, not the real one.
package com.mathworks.toolbox.javabuilder.internal;

import com.mathworks.toolbox.javabuilder.Disposable;

/** Base of a component's interface classes: holds the runtime that runs their calls. */
public class MWComponentInstance<T> implements Disposable {
    protected final MWMCR fMCR;

    public MWComponentInstance(MWMCR aMCR) {
        fMCR = aMCR;
    }

    @Override
    public void dispose() {
        fMCR.dispose();
    }
}
