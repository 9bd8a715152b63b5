package main;

import com.mathworks.toolbox.javabuilder.MWComponentOptions;
import com.mathworks.toolbox.javabuilder.MWCtfClassLoaderSource;
import com.mathworks.toolbox.javabuilder.MWCtfExtractLocation;
import com.mathworks.toolbox.javabuilder.MWException;
import com.mathworks.toolbox.javabuilder.internal.MWMCR;

/**
 * This class is a factory for producing instances of com.mathworks.toolbox.javabuilder.internal.MWMCR
 * that are designed for this set of deployed component classes.
 */
public class MainMCRFactory
{
    // Static fields ----------------------------------------------------------

    /** Component's uuid */
    private static final String sComponentId = "main_F13C4CFFB30958459813527AE139EA6C";

    /** Component name */
    private static final String sComponentName = "main";

    /** Pointer to default component options - for internal use only */
    private static final MWComponentOptions sDefaultComponentOptions =
        new MWComponentOptions(
            MWCtfExtractLocation.EXTRACT_TO_CACHE,
            new MWCtfClassLoaderSource( MainMCRFactory.class )
        );

// Constructors -----------------------------------------------------------

    /**
     * Do not allow instances of this class to be constructed
     */
    private MainMCRFactory() {}

    // Static methods --------------------------------------------------------


    /**
     * Returns a new com.mathworks.toolbox.javabuilder.internal.MWMCR instance for managing the MATLAB Runtime and potentially a MATLAB instance required by the deployed
     * component.
     *
     * @param aComponentOptions - Options for the component.
     * @throws com.mathworks.toolbox.javabuilder.MWException
     * @return A new com.mathworks.toolbox.javabuilder.internal.MWMCR instance
     */
    public static MWMCR newInstance(MWComponentOptions aComponentOptions) throws MWException
    {
        // A null options argument throws NullPointerException here rather than falling back to the
        // defaults.
        if (null == aComponentOptions.getCtfSource()) {
            // Works on a copy so the caller's options, and the shared sDefaultComponentOptions,
            // are never changed.
            aComponentOptions = new MWComponentOptions(aComponentOptions);
            aComponentOptions.setCtfSource(sDefaultComponentOptions.getCtfSource());
        }
        // The component name, id and version triple identify this component to the runtime; they
        // must stay consistent with the packaged archive.
        return MWMCR.newInstance(
            aComponentOptions, 
            MainMCRFactory.class, 
            sComponentName, 
            sComponentId,
            new int[]{9,5,0}
        );
    }

    /**
     * Returns a new com.mathworks.toolbox.javabuilder.internal.MWMCR instance for managing the MATLAB Runtime and potentially a MATLAB instance required by the deployed
     * component.
     * @throws com.mathworks.toolbox.javabuilder.MWException
     * @return A new com.mathworks.toolbox.javabuilder.internal.MWMCR instance
     */
    public static MWMCR newInstance() throws MWException
    {
        // Passes the shared defaults, which already have a CTF source, so the copy branch above is
        // skipped.
        return newInstance(sDefaultComponentOptions);
    }

}
