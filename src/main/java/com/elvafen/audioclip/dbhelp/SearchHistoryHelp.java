/*
 * Wraps the greenDAO SearchHistoryBeanDao so callers can add, update, remove and list saved
 * search-history rows, either all of them or only those whose SearchType equals a given string.
 * The DAO is fetched once per instance in the constructor, and getNewInstance keeps the first
 * instance in a static field, so later calls return that same instance.
 */
package com.elvafen.audioclip.dbhelp;

import android.content.Context;

import com.elvafen.audioclip.model.SearchHistoryBean;
import com.smkj.audioclip.greendao.SearchHistoryBeanDao;

import java.util.List;

public class SearchHistoryHelp {
    private SearchHistoryBeanDao mSearchHistoryBeanDao;
    private static SearchHistoryHelp sSearchHistoryHelp;

    public SearchHistoryHelp(Context context) {
        // Passes "searchhistory" to getDevOpenHelper on the MyDBManager instance, then takes the
        // session's search-history DAO.
        mSearchHistoryBeanDao = MyDBManager.getInstace(context).getDevOpenHelper("searchhistory").getSession().getSearchHistoryBeanDao();
    }

    public static SearchHistoryHelp getNewInstance(Context context) {
        if (sSearchHistoryHelp==null)
            sSearchHistoryHelp = new SearchHistoryHelp(context);
        return sSearchHistoryHelp;
    }

    /**
     * 插入
     * @param searchHistoryBean
     */
    public void insertHistory(SearchHistoryBean searchHistoryBean){
        mSearchHistoryBeanDao.insert(searchHistoryBean);
    }

    /**
     * 删除 A:单条  B:全部
     * @param searchHistoryBean
     */
    public void deleteHistory(SearchHistoryBean searchHistoryBean){
        // A null argument is not an error; it clears every row of the table.
        if (searchHistoryBean != null){
            mSearchHistoryBeanDao.delete(searchHistoryBean);
        }else {
            mSearchHistoryBeanDao.deleteAll();
        }
    }

    public void deleteHistoryByType(String type){
        // Loads the matching rows first, then deletes those entities in one transaction; a type
        // with no rows deletes nothing.
        List<SearchHistoryBean> searchHistoryBeen = mSearchHistoryBeanDao.queryBuilder().where(SearchHistoryBeanDao.Properties.SearchType.eq(type)).build().list();
        mSearchHistoryBeanDao.deleteInTx(searchHistoryBeen);
    }

    /**
     * 更新操作
     * @param searchHistoryBean
     */
    public void updateHistory(SearchHistoryBean searchHistoryBean){
        mSearchHistoryBeanDao.update(searchHistoryBean);
    }

    /**
     * 查询所有
     * @return
     */
    public List<SearchHistoryBean> queryHistoryAll(){
        return mSearchHistoryBeanDao.loadAll();
    }

    public List<SearchHistoryBean> queryHistoryByType(String type){
        // Equality match on SearchType; a type with no rows gives an empty list.
        return mSearchHistoryBeanDao.queryBuilder().where(SearchHistoryBeanDao.Properties.SearchType.eq(type)).build().list();
    }

}
