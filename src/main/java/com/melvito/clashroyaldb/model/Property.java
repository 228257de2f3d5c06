/*
 * Serializable pair of property lists, fixed ones as PropertyItem and variable ones as
 * UpgradePropertyItem, read through getters only.
 */
package com.melvito.clashroyaldb.model;

import java.io.Serializable;
import java.util.List;

public class Property implements Serializable {
    private List<PropertyItem> fixed;
    private List<UpgradePropertyItem> variable;

    public List<PropertyItem> getFixed() {
        return fixed;
    }

    public List<UpgradePropertyItem> getVariable() {
        return variable;
    }
}
