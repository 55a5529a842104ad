/*
 * Stores and reads token rows per enterprise code through an ORMLite DAO fetched from
 * DatabaseManager in the constructor. Lookups sort by generated id descending with a limit of one,
 * so the newest matching row wins. saveToken reuses queryToken to choose between updating that row
 * and inserting a new one. @SneakyThrows lets SQLException escape unchecked.
 */
package com.beltara.mdp.dao;

import android.content.Context;

import com.beltara.mdp.entity.TokenDBModel;
import com.beltara.mdp.util.LogUtil;
import com.beltara.mdp.util.StringUtil;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import lombok.SneakyThrows;

public class TokenDao {
    private Dao<TokenDBModel, Integer> dao;

    public TokenDao(Context context) throws SQLException {
        DatabaseManager helper;
        try {
            helper = DatabaseManager.getInstance(context);
            this.dao = helper.getTokenDao();
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
        }
    }

    /**
     * An empty code skips the where clause, so the result is the newest token of any enterprise;
     * returns null when nothing matches.
     */
    @SneakyThrows
    public TokenDBModel queryToken(String enterpriseCode){
        LogUtil.i("ALCT","queryToken, enterpriseCode is "+enterpriseCode);
        QueryBuilder<TokenDBModel, Integer> builder = dao.queryBuilder();
        // query only the first row
        builder.limit(1L);
        TokenDBModel token = null;
        if(!StringUtil.isEmpty(enterpriseCode)){
            builder.where().eq("enterpriseCode", enterpriseCode);
        }
        // Descending id puts the most recently inserted row first, e.g. ids 3, 7, 5 yield 7.
        builder.orderBy("id",false);
        PreparedQuery<TokenDBModel> tokenSQL = builder.prepare();
        List<TokenDBModel> list = dao.query(tokenSQL);
        if(list != null && list.size()>0){
            token = list.get(0);
        }
        return token;
    }

    /**
     * Returns the newest row's enterprise code, whatever enterprise it belongs to, or an empty
     * string on an empty table.
     */
    @SneakyThrows
    public String queryEnterpriseCode(){
        LogUtil.i("ALCT","queryEnterpriseCode");
        QueryBuilder<TokenDBModel, Integer> builder = dao.queryBuilder();
        // query only the first row
        builder.limit(1L);
        TokenDBModel token = null;

        builder.orderBy("id",false);
        PreparedQuery<TokenDBModel> tokenSQL = builder.prepare();
        List<TokenDBModel> list = dao.query(tokenSQL);
        if(list != null && list.size()>0){
            token = list.get(0);
        }
        if(token==null){
            return "";
        }else{
            return token.getEnterpriseCode();
        }
    }

    @SneakyThrows
    public void saveToken(String enterpriseCode,
                          String accessToken,
                          Date expiresIn,
                          String refreshToken){
        // A blank code is replaced by a fixed default, so later lookups by that default find the
        // row.
        String et = StringUtil.isBlank(enterpriseCode) ?  "E0000000" : enterpriseCode;
        // Only the newest row for this code is changed; any older rows for it stay as they are.
        TokenDBModel tokenDBModel = queryToken(et);
        if(tokenDBModel == null){
            tokenDBModel = new TokenDBModel(et, accessToken, expiresIn, refreshToken);
        }else{
            tokenDBModel.setToken(accessToken);
            tokenDBModel.setExpiryDate(expiresIn);
            tokenDBModel.setRefreshToken(refreshToken);
        }
        // A new model has id 0, which matches no stored row, so createOrUpdate inserts it and
        // fills in the generated id; a fetched one is updated.
        dao.createOrUpdate(tokenDBModel);
        logAllTokens();
    }

    @SneakyThrows
    public void deleteAllTokens(){
        LogUtil.i("ALCT","Delete all token");
        ConnectionSource connectionSource = dao.getConnectionSource();
        // remove every row of the table
        TableUtils.clearTable(connectionSource, TokenDBModel.class);
    }

    @SneakyThrows
    public void deleteToken(TokenDBModel token){
        dao.delete(token);
    }

    /**
     * Lines come from TokenDBModel.toString, which leaves out the access token and masks the
     * refresh token.
     */
    @SneakyThrows
    private void logAllTokens(){
        //查询所有数据
        List<TokenDBModel> list = dao.queryForAll();
        if (list != null) {
            Iterator<TokenDBModel> it = list.iterator();
            while (it.hasNext()) {
                TokenDBModel tk = (TokenDBModel) it.next();
                LogUtil.d("ALCT", "queryAll... tokenDBModel: "+ tk);
            }
        }else{
            LogUtil.d("ALCT","no token in local db.");
        }
    }
}
