package com.melvito.clashroyaldb.model;

import java.io.Serializable;

/**
 * A fixed property: a name and the value shown as stored.
 */
public class PropertyItem implements Serializable {
    /**
     * Neither field has a setter here; both stay null until filled from outside.
     */
    private String name;
    private String value;

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
