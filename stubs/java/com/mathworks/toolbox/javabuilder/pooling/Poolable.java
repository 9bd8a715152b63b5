// Stand-in for the MATLAB Runtime's Java library, not the real one.
package com.mathworks.toolbox.javabuilder.pooling;

/** Marks a remote component interface that the runtime may pool. */
public interface Poolable {
}
