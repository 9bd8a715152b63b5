// Stand-in for the MATLAB Runtime's Java library, not the real one.
package com.mathworks.toolbox.javabuilder.internal;

/** Name and argument limits of a MATLAB function in a component. */
public class MWFunctionSignature {
    final int fMaxOutputs;
    final boolean fHasVarargout;
    final String fName;
    final int fMaxInputs;
    final boolean fHasVarargin;

    public MWFunctionSignature(int aMaxOutputs, boolean aHasVarargout, String aName,
                               int aMaxInputs, boolean aHasVarargin) {
        fMaxOutputs = aMaxOutputs;
        fHasVarargout = aHasVarargout;
        fName = aName;
        fMaxInputs = aMaxInputs;
        fHasVarargin = aHasVarargin;
    }
}
