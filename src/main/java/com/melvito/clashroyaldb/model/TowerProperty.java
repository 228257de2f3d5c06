/*
 * Serializable, read-only holder of four string stats named life, scope, speed and hurt. With no
 * setters or constructor, the fields are filled only by deserialization or reflection.
 */
package com.melvito.clashroyaldb.model;

import java.io.Serializable;

public class TowerProperty implements Serializable {
    private String life;
    private String scope;
    private String speed;
    private String hurt;

    public String getLife() {
        return life;
    }

    public String getScope() {
        return scope;
    }

    public String getSpeed() {
        return speed;
    }

    public String getHurt() {
        return hurt;
    }
}
