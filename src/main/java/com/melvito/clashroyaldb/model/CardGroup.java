package com.melvito.clashroyaldb.model;

import java.util.ArrayList;
import java.util.List;

/**
 * One recommended deck from the groups table: its title, content and the cards that its ids name.
 */
public class CardGroup {
    private String title;
    private String content;
    /**
     * Starts empty rather than null, so getCards gives a list to iterate until setCards replaces
     * it. setCards keeps the given list and does not copy it.
     */
    private List<Card> cards = new ArrayList<>();

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<Card> getCards() {
        return cards;
    }

    public void setCards(List<Card> cards) {
        this.cards = cards;
    }
}
