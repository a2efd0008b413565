/*
 * Plain holder for the fields a MECARD parser fills. Only name, surname, telephones and email can
 * be read back, and telephones are collected in a list because a card may carry several.
 */
package com.zenranix.realcode.qr.mecard;

import java.util.ArrayList;
import java.util.List;

/**
 * Fields of a MECARD text, filled by MeCardParser.
 */
public class MeCard {
    private String name;
    private String surname;
    private String address;
    private List<String> telephones;
    private String url;
    private String note;
    private String email;
    private String date;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSurname() {
        return surname;
    }

    public void setSurname(String surname) {
        this.surname = surname;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * Null until the first addTelephone.
     */
    public List<String> getTelephones() {
        return telephones;
    }

    /**
     * Creates the list on the first number and appends in call order. getTelephones returns
     * numbers in the order added, duplicates included.
     */
    public void addTelephone(String telephone) {
        if (telephones == null) {
            telephones = new ArrayList<String>();
        }
        telephones.add(telephone);
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
