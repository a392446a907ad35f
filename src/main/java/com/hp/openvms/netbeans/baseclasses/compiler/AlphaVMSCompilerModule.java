/*
 * Module installer that holds one error manager instance, under the fortran support category,
 * shared by the module's code.
 */
package com.hp.openvms.netbeans.baseclasses.compiler;

import org.openide.modules.ModuleInstall;

public class AlphaVMSCompilerModule extends ModuleInstall {

    /**
     * Standard error logger.
     */
    public static final org.openide.ErrorManager err = org.openide.ErrorManager.getDefault().getInstance("com.hp.openvms.netbeans.fortransupport");
}
