// Stand-in for the MATLAB Runtime's Java library, not the real one.
package com.mathworks.toolbox.javabuilder;

/** An object that holds runtime resources until it is disposed. */
public interface Disposable {
    void dispose();
}
