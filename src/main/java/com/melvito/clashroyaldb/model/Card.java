/*
 * Plain data holder for one card, filled through its setters and read by screens through getters.
 * type and arena can be set but have no getter here. property holds the card's parsed property
 * data and can stay null; the DBHelper tests show that a card whose property text cannot be parsed
 * keeps a null property and is still listed.
 */
package com.melvito.clashroyaldb.model;

import java.io.Serializable;

/**
 * One row of the cards table. Serializable, since intents and fragment arguments carry it under
 * "card".
 */
public class Card implements Serializable {
    private int _id;
    private String name;
    private String icon;
    private int type;
    private int quality;
    private int cost;
    private int arena;
    private String description;
    /**
     * Null when the stored property text could not be parsed, so readers must check it before use.
     */
    private Property property;

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getQuality() {
        return quality;
    }

    public void setQuality(int quality) {
        this.quality = quality;
    }

    public int getCost() {
        return cost;
    }

    public void setCost(int cost) {
        this.cost = cost;
    }

    public void setArena(int arena) {
        this.arena = arena;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Property getProperty() {
        return property;
    }

    public void setProperty(Property property) {
        this.property = property;
    }
}
