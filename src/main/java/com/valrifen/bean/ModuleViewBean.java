/*
 * Carries two raw-typed lists of ModuleView entries as plain public fields.
 */
package com.valrifen.bean;

import java.util.List;

public class ModuleViewBean {
    public List<ModuleView> moduleCategory ;
    public List<ModuleView> noFollowDropDownModuleCategory ;
}
