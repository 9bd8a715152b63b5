// Stand-in for the MATLAB Runtime's Java library, not the real one.
package com.mathworks.toolbox.javabuilder;

/** A failure in the runtime or in the MATLAB code it runs. */
public class MWException extends Exception {
    public MWException(String aMessage) {
        super(aMessage);
    }
}
