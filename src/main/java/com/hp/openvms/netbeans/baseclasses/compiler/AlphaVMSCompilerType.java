/*
 * Builds compile jobs for OpenVMS sources from the cookie class chosen by the user: clean,
 * compile, build, remote compile or remote build. prepareJob adds a clean compiler for clean and
 * build requests and a subclass-made compiler for compile and build requests, making the compiler
 * depend on the cleaner. The static error expression tells the external compiler how to find file,
 * line and message in its output. It is shared by every instance, as is the modified flag that any
 * property change sets.
 */
package com.hp.openvms.netbeans.baseclasses.compiler;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ResourceBundle;

import org.netbeans.modules.distributed.util.RemoteBuildCookie;
import org.netbeans.modules.distributed.util.RemoteCompileCookie;
import org.openide.compiler.CompilerJob;
import org.openide.compiler.ExternalCompiler;
import org.openide.compiler.ExternalCompilerType;
import org.openide.cookies.CompilerCookie;
import org.openide.filesystems.FileObject;
import org.openide.loaders.DataObject;
import org.openide.util.NbBundle;

//***********************************************************
//class AlphaVMSCompilerType                                 *
//Inherit from Serializable which makes it possible to       *
//save it during the session                                 *
//Purpose: Prepare job and decide what action should be      *
//         taken regarding to what kind of cookie is clicked.*
//         Store the error expression for parsing errors.    *
//***********************************************************
public abstract class AlphaVMSCompilerType extends ExternalCompilerType {

    public static final Object COMPILE = CompilerCookie.Compile.class;
    public static final Object BUILD = CompilerCookie.Build.class;
    public static final Object CLEAN = CompilerCookie.Clean.class;
    // Remote (distributed) compile and build cookies
    public static final Object REMOTE_COMPILE = RemoteCompileCookie.class;
    public static final Object REMOTE_BUILD = RemoteBuildCookie.class;

    public static final String ALPHA_VMS_ERROR_EXPR =
        "^(.*)\\n[ \\t]*[A|a]t line number ([0-9]+) in file (.*)$";

    public static final String PROP_ERROR_EXPRESSION = "errorExpression";

    private static ResourceBundle bundle;

    /**
     * Static, so one flag serves all instances, and a property change on any instance sets it.
     */
    private static boolean modified = false;

    static final long serialVersionUID =6452094368962892246L;

    //******************************************************
    //A regular expression for various VMS filesystems.    *
    //******************************************************
    public static ExternalCompiler.ErrorExpression errorExpression = new ExternalCompiler.ErrorExpression(NbBundle.getMessage(AlphaVMSCompilerType.class, "ALPHA_VMS_ERROR_FILTER"),
	// Second parameter is the error message expression
	ALPHA_VMS_ERROR_EXPR,
	3, 2, -1, 1);

    //*************************************************************
    //Function: AlphaVMSCompilerType                              *
    //Inputs: <none>                                              *
    //Outputs:    <none>                                          *
    //Purpose: Constructor. Let the property be modifiable.       *
    //*************************************************************
    public AlphaVMSCompilerType() {
        // Every property change on this instance, including one fired by setErrorExpression, marks
        // the shared flag.
        addPropertyChangeListener(
            new PropertyChangeListener() {
                //***********************************************************
                //Function: propertyChange                                  *
                //Inputs: <evt> the event of property change                *
                //Outputs:    <none>                                        *
                //Purpose: mark the properties as modified                  *
                //**********************************************************
                public void propertyChange(PropertyChangeEvent evt) {
                    modified = true;
                }
            }
        );
    }

    public boolean getPropertyModified() {
        return modified;
    }
    /**
     * Passing false clears the flag until the next property change fires.
     */
    public void setPropertyModified(boolean b) {
        modified = b;
    }

    /**
     * Loads the bundle on the first call and reuses it afterwards; ResourceBundle.getString throws
     * MissingResourceException for an unknown key.
     */
    public static String getString(String s) {
        if (bundle == null) {
            bundle = NbBundle.getBundle(AlphaVMSCompilerType.class);
        }
        return bundle.getString(s);
    }

    //******************************************************
    //Function    prepareJob                               *
    //Inputs: <job> job object                             *
    //          <type> the cookie associated with file     *
    //          <obj> the datascope                        *
    //Outputs:    <none>                                   *
    //Purpose: prepare job and add compilers according     *
    //          to the type                                *
    //******************************************************
    public void prepareJob(CompilerJob job, Class type, final DataObject obj) {
        // BUILD and REMOTE_BUILD add a cleaner and then a compiler; CLEAN adds only the cleaner;
        // COMPILE and REMOTE_COMPILE add only the compiler. Any other type adds nothing to the
        // job.
        org.openide.compiler.Compiler cleaner = null;
        if (type.equals(CLEAN) || type.equals(BUILD) || type.equals(REMOTE_BUILD)) {
            cleaner = new AlphaVMSCleanCompiler(obj);
            job.add(cleaner);
        }
        if (type.equals(COMPILE) || type.equals(BUILD) || type.equals(REMOTE_COMPILE) || type.equals(REMOTE_BUILD)) {
            org.openide.compiler.Compiler compiler = createCompiler(type, obj.getPrimaryFile());
            job.add(compiler);

            if (cleaner != null) {
                // The dependency makes the job finish cleaning before compiling; without it the
                // two could run in either order.
                compiler.dependsOn(cleaner);
            }
        }
    }

    /**
     * The type passed in lets subclasses tell local requests from remote ones when choosing the
     * compiler for the primary file.
     */
    protected abstract org.openide.compiler.Compiler createCompiler(Class type, final FileObject fo);

    //*************************************************************
    //Getter method to get the error expression                   *
    //*************************************************************
    public ExternalCompiler.ErrorExpression getErrorExpression() {
        return errorExpression;
    }

    //*****************************************************
    //Setter method to set the error expression           *
    //*****************************************************
    public void setErrorExpression(ExternalCompiler.ErrorExpression e) {
        // A null expression is rejected, so this setter can never leave getErrorExpression
        // returning null.
        if (e == null) {
            throw new IllegalArgumentException();
        }
        ExternalCompiler.ErrorExpression old = errorExpression;
        errorExpression = e;
        // Firing the change also sets the modified flag through the listener added in the
        // constructor.
        firePropertyChange(PROP_ERROR_EXPRESSION, old, e);
    }
}
