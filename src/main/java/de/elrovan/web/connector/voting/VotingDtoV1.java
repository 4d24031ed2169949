/*
 * Mutable bean with one private field per vote attribute, each read and written through a plain
 * getter and setter pair. No method checks or converts a value, so every field stays null until
 * its setter is called.
 */
package de.elrovan.web.connector.voting;

import java.util.Date;

/**
 * Eine Stimme, wie sie der Voting-Server liefert und annimmt.
 */
public class VotingDtoV1 {

    private VotingCategory category;

    private Date created;

    private String objectName;

    private String username;

    private String countryCode;

    public VotingCategory getCategory() {
        return category;
    }

    public void setCategory(final VotingCategory category) {
        this.category = category;
    }

    public Date getCreated() {
        return created;
    }

    /**
     * Stores the caller's Date object itself, and the getter returns that same object, so changing
     * it outside this bean changes the vote's time.
     */
    public void setCreated(final Date created) {
        this.created = created;
    }

    public String getObjectName() {
        return objectName;
    }

    public void setObjectName(final String objectName) {
        this.objectName = objectName;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(final String username) {
        this.username = username;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(final String countryCode) {
        this.countryCode = countryCode;
    }
}
