/*
 * Data holder for one tower level, filled through setters; level is kept as a string, and the king
 * and guard figures are TowerProperty objects.
 */
package com.melvito.clashroyaldb.model;

/**
 * One tower level: the king and guard tower figures of that level.
 */
public class Tower {
    /**
     * Has a setter but no getter in this class.
     */
    private int _id;
    private String level;
    private TowerProperty king;
    private TowerProperty guard;

    public void set_id(int _id) {
        this._id = _id;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public TowerProperty getKing() {
        return king;
    }

    public void setKing(TowerProperty king) {
        this.king = king;
    }

    public TowerProperty getGuard() {
        return guard;
    }

    public void setGuard(TowerProperty guard) {
        this.guard = guard;
    }
}
