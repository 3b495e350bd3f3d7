/*
 * Holds one account's id, user name, phone number, mail and country as strings. Every setter
 * except setId turns null or whitespace-only input into the empty string, while getId turns a null
 * or empty id into a single space, so the two kinds of missing value differ.
 */
package com.mobile.common.vo;

/**
 * 账户实体类
 *
 */
public class AccountManagerEntity
{

    private String id;

    private String username;

    private String phoneNum;

    private String mail;

    private String country;

    public String getCountry()
    {
        return country;
    }

    /**
     * Writes the space back into the field, so once getId has run, toString also shows a space
     * instead of null; an id of three spaces is not empty and is kept as is.
     */
    public String getId()
    {
        if (id == null || "".equals(id))
        {
            id = " ";
        }
        return id;
    }

    public String getMail()
    {
        return mail;
    }

    public String getPhoneNum()
    {
        return phoneNum;
    }

    public String getUsername()
    {
        return username;
    }

    public void setCountry(String country)
    {

        // Only blank input is replaced; non-blank text keeps its surrounding spaces, so " cn " is
        // stored untrimmed.
        if (country == null || "".equals(country.trim()))
        {

            country = "";
        }


        this.country = country;
    }

    public void setId(String id)
    {

        this.id = id;
    }

    public void setMail(String mail)
    {

        if (mail == null || "".equals(mail.trim()))
        {

            mail = "";
        }

        this.mail = mail;
    }

    public void setPhoneNum(String phoneNum)
    {

        if (phoneNum == null || "".equals(phoneNum.trim()))
        {

            phoneNum = "";
        }

        this.phoneNum = phoneNum;
    }

    public void setUsername(String username)
    {

        if (username == null || "".equals(username.trim()))
        {

            username = "";
        }

        this.username = username;
    }

    @Override
    public String toString()
    {

        return "AccountManagerEntity [id=" + id + ", username=" + username
            + ", phoneNum=" + phoneNum + ", mail=" + mail + ", country="
            + country + "]";
    }
}
