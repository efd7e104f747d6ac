/*
 * Stand-in for the maker's horoscope service (com.xinqidian.adcommon): one horoscope entry as the
 * server answers it. There is no such server here, so no entry is ever made.
 */
package com.xinqidian.adcommon.http;

public class ConstellationDetails {
    /** 1 today, 2 tomorrow, 3 this week, 5 this month, 6 this year. */
    private int type;
    private String constellationDate;
    private String summary;
    private String constellationAll;
    private String constellationLove;
    private String constellationMoney;
    private String constellationWork;
    private String constellationHealth;
    private String constellationColor;
    private String constellationNumber;
    private String qfriend;

    public int getType() {
        return type;
    }

    public String getConstellationDate() {
        return constellationDate;
    }

    public String getSummary() {
        return summary;
    }

    public String getConstellationAll() {
        return constellationAll;
    }

    public String getConstellationLove() {
        return constellationLove;
    }

    public String getConstellationMoney() {
        return constellationMoney;
    }

    public String getConstellationWork() {
        return constellationWork;
    }

    public String getConstellationHealth() {
        return constellationHealth;
    }

    public String getConstellationColor() {
        return constellationColor;
    }

    public String getConstellationNumber() {
        return constellationNumber;
    }

    public String getQfriend() {
        return qfriend;
    }
}
