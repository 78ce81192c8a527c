package com.norvolio.games.slotmachine.model;

/**
 * One goods entry: an id that can be set and a readable amount, both ints.
 */
public class Good {
    private int id;
    private int amount;

    public void setId(int id) {
        this.id = id;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }
}
