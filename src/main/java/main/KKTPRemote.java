/*
 * Declares an RMI-callable, poolable interface for running the component's main function remotely.
 */
package main;

import com.mathworks.toolbox.javabuilder.pooling.Poolable;

import java.rmi.RemoteException;

public interface KKTPRemote extends Poolable
{
    /**
     * nargout requests the number of outputs; rhs carries the input arguments.
     */
    Object[] main(int nargout, Object... rhs) throws RemoteException;

    void dispose() throws RemoteException;
}
