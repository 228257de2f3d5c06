package com.melvito.clashroyaldb.model;

import java.io.Serializable;
import java.util.List;

/**
 * A property that changes with the upgrade level; values.get(i) is its value at level i + 1.
 */
public class UpgradePropertyItem implements Serializable {
    private String name;
    /**
     * Lists may differ in length between properties; the upgrade table shows "-" past the end of a
     * shorter one.
     */
    private List<String> values;

    public String getName() {
        return name;
    }

    public List<String> getValues() {
        return values;
    }
}
