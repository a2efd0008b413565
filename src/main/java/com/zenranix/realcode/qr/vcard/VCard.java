/*
 * Plain holder for the fields a VCARD parser fills. Unlike MeCard it keeps only one telephone, so
 * each setTelephone replaces the last. Name, company, email and telephone are the only fields with
 * getters.
 */
package com.zenranix.realcode.qr.vcard;

/**
 * Fields of a VCARD text, filled by VCardParser.
 */
public class VCard {
    private String name;
    /**
     * Kept apart from name, since a vCard can carry both a structured name and a display form of
     * it.
     */
    private String formattedName;
    private String title;
    private String company;
    private String address;
    private String email;
    private String url;
    private String telephone;
    private String note;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setFormattedName(String formattedName) {
        this.formattedName = formattedName;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public void setNote(String note) {
        this.note = note;
    }
}
