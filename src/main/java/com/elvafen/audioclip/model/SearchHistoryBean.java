/*
 * Describes one saved search as a greenDAO entity: a database id, a search type, the searched text
 * and a time stored as a long. The full constructor sets every column, including the id, and the
 * empty one leaves all fields at their defaults for the setters to fill. The id is a boxed Long,
 * so a new record can carry null until the database assigns a value.
 */
package com.elvafen.audioclip.model;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class SearchHistoryBean {
    /**
     * With autoincrement, a bean inserted with a null dbID gets the next id from the database.
     */
    @Id(autoincrement = true)
    private Long dbID;
    private String searchType;
    private String searchMsg;
    private long time;

    public SearchHistoryBean(Long dbID, String searchType, String searchMsg, long time) {
        this.dbID = dbID;
        this.searchType = searchType;
        this.searchMsg = searchMsg;
        this.time = time;
    }

    public SearchHistoryBean() {
    }

    public Long getDbID() {
        return this.dbID;
    }

    public void setDbID(Long dbID) {
        this.dbID = dbID;
    }

    public String getSearchType() {
        return this.searchType;
    }

    public void setSearchType(String searchType) {
        this.searchType = searchType;
    }

    public String getSearchMsg() {
        return this.searchMsg;
    }

    public void setSearchMsg(String searchMsg) {
        this.searchMsg = searchMsg;
    }

    public long getTime() {
        return this.time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
