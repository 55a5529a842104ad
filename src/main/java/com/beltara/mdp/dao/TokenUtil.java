/*
 * Stores, looks up and refreshes login tokens kept through TokenDao, keyed by enterprise code.
 * saveToken turns the server's lifetime in seconds into an absolute expiry date set two hours
 * early. getToken reads a row and throws UnauthorizedException when there is none. When the token
 * has expired, getToken calls LoginProxy.refreshToken through handleRefresh, which replaces the
 * stored row. The listener overload turns that exception into an onFailure callback.
 */
package com.beltara.mdp.dao;

import android.content.Context;

import com.beltara.mdp.api.LoginProxy;
import com.beltara.mdp.callback.OnDownloadResultListener;
import com.beltara.mdp.constant.ErrorConstant;
import com.beltara.mdp.entity.TokenDBModel;
import com.beltara.mdp.exception.UnauthorizedException;
import com.beltara.mdp.model.Oauth;
import com.beltara.mdp.util.LogUtil;
import com.beltara.mdp.util.StringUtil;

import java.sql.SQLException;
import java.util.Date;

/**
 * 提供授权向外相关工具类
 */

public class TokenUtil {
    // token 过期时间判断标准为token过期时间减少2小时
    public static final int CRITERIA = 120 * 60 * 1000;

    /**
     * 保存token
     *
     * @param context
     * @param enterpriseCode
     * @param token
     * @param expiryIn
     * @param refreshToken
     */
    public static void saveToken(Context context, String enterpriseCode, String token, long expiryIn, String
            refreshToken) {
        LogUtil.i("ALCT", "saveToken -- enterpriseCode: " + enterpriseCode);
        // expiryIn is in seconds, hence the *1000. For example, expiryIn 86400 stores now +
        // 86,400,000 − 7,200,000 ms, a date 22 hours ahead. An expiryIn of 7200 or less stores a
        // date already reached, so the next getToken refreshes.
        Date expiryDate = new Date(System.currentTimeMillis() + expiryIn * 1000 - CRITERIA);
        try {
            TokenDao tokenDao = new TokenDao(context);
            // A SQLException is only logged, so handleRefresh still returns the new token even
            // when it was not saved.
            tokenDao.saveToken(enterpriseCode, token, expiryDate, refreshToken);
        } catch (SQLException e) {
            LogUtil.i("ALCT", "saveToken failed, error is " + e.getMessage());
        }
    }

    /**
     * 清除所有企业的登录token
     *
     * @param context
     */
    public static void clearToken(Context context) {
        try {
            TokenDao tokenDao = new TokenDao(context);
            // Removes rows for every enterprise code; afterwards getToken throws
            // UnauthorizedException and isTokenExist returns false.
            tokenDao.deleteAllTokens();
        } catch (SQLException e) {
            LogUtil.i("ALCT", "clearToken failed, error is " + e.getMessage());
        }
    }

    /**
     * 获取登录token
     *
     * @param context
     * @return
     */
    public static String getToken(Context context) throws UnauthorizedException {
        // Uses an empty enterprise code, the same lookup that isTokenExist performs.
        return TokenUtil.getToken(context, "");
    }

    /**
     * 获取token，并通过监听器返回结果
     *
     * @param context
     * @param enterpriseCode
     * @return
     */
    public static String getToken(Context context, String enterpriseCode, OnDownloadResultListener listener) {
        String token = null;
        try {
            // onSuccess runs whenever no UnauthorizedException is thrown, including when the token
            // is null after a query failure or a failed refresh.
            token = getToken(context, enterpriseCode);
            listener.onSuccess(token);

        } catch (UnauthorizedException e) {
            LogUtil.e("ALCT", "getToken failed... UnauthorizedException");
            listener.onFailure(ErrorConstant.UNAUTHORIZED_ERROR_CODE, ErrorConstant.UNAUTHORIZED_ERROR_MESSAGE);
        }
        return token;
    }

    /**
     * 获取token，过期时刷新
     *
     * @param context
     * @param enterpriseCode
     * @return
     */
    public static String getToken(Context context, String enterpriseCode) throws UnauthorizedException {
        LogUtil.i("ALCT", "getToken --- enterpriseCode : " + enterpriseCode);
        TokenDBModel tokenDBModel = null;
        try {
            TokenDao tokenDao = new TokenDao(context);
            tokenDBModel = tokenDao.queryToken(enterpriseCode);
        } catch (SQLException e) {
            LogUtil.i("ALCT", "query token for enterprise  " + enterpriseCode + " failed, root cause" + e
                    .getMessage());
            // A database error yields null rather than UnauthorizedException; only a missing row
            // or a missing token string counts as unauthorized.
            return null;
        }
        if (tokenDBModel == null || tokenDBModel.getToken() == null) {
            LogUtil.e("ALCT", "tokenDBModel is null, enterprise code is " + enterpriseCode);
            throw new UnauthorizedException();
        }

        // A valid token is returned as stored; an expired one is refreshed, and the result may
        // then be null.
        return isExpired(tokenDBModel) ? handleRefresh(context, tokenDBModel) : tokenDBModel.getToken();
    }

    /**
     * 查看是否有登录token
     *
     * @param context
     * @return
     */
    public static boolean isTokenExist(Context context) {
        TokenDBModel token = null;
        try {
            TokenDao tokenDao = new TokenDao(context);
            token = tokenDao.queryToken("");
        } catch (SQLException e) {
            LogUtil.e("SQLException: " + e.getMessage());
        }

        // Checks only that a non-empty token string exists for the empty enterprise code. Expiry
        // is not checked, so true does not mean getToken will skip a refresh.
        return !(token == null || StringUtil.isEmpty(token.getToken()));

    }

    /**
     * 获取企业信息
     *
     * @param context
     * @return
     */
    public static String getEnterpriseCode(Context context) {
        LogUtil.i("ALCT", "getEnterpriseCode");
        try {
            TokenDao tokenDao = new TokenDao(context);
            // A database error gives "" instead of an exception.
            return tokenDao.queryEnterpriseCode();
        } catch (SQLException e) {
            LogUtil.i("ALCT", "getEnterpriseCode failed, error is" + e.getMessage());
        }

        return "";
    }

    /**
     * 处理 token 刷新
     *
     * @param context
     * @param tokenDBModel
     * @return
     */
    private static String handleRefresh(Context context, TokenDBModel tokenDBModel) {
        Oauth oauth = LoginProxy.refreshToken(context, tokenDBModel.getToken(),
                tokenDBModel.getRefreshToken());
        // A null or error response leaves the expired row in place and returns null, so the next
        // getToken tries the refresh again.
        if (oauth == null || oauth.hasError()) {
            return null;
        }

        String newToken = null;
        try {
            TokenDao tokenDao = new TokenDao(context);
            // The old row is deleted before the new one is saved; if the delete throws, newToken
            // is still null and nothing new is saved.
            tokenDao.deleteToken(tokenDBModel);
            // The prefix is part of the stored string, so later getToken calls return the token
            // with the prefix included.
            newToken = "Bearer " + oauth.getToken();
            saveToken(context, tokenDBModel.getEnterpriseCode(), newToken, oauth
                    .getExpiryIn(), oauth.getRefreshToken());
        } catch (SQLException e) {
            LogUtil.e("ALCT", "delete token failed, root cause" + e.getMessage());
        }

        return newToken;
    }

    /**
     * 判断token是否过期
     *
     * @param tokenDBModel
     * @return
     */
    private static boolean isExpired(TokenDBModel tokenDBModel) {
        if ((tokenDBModel != null) && (tokenDBModel.getExpiryDate() != null)) {
            long expiryTimeMillis = tokenDBModel.getExpiryDate().getTime();
            long currentTimeMillis = System.currentTimeMillis();
            // Only an expiry strictly earlier than now counts as expired. Because saveToken
            // subtracted CRITERIA, a token is treated as expired two hours before its server
            // lifetime ends.
            boolean isExpired = expiryTimeMillis < currentTimeMillis;
            if (isExpired) {
                LogUtil.i("ALCT", "isExpired: " + true + ", expiryTimeMillis: " + expiryTimeMillis + ", " +
                        "currentTimeMillis: " + currentTimeMillis);
            }
            return isExpired;
        }

        // 没有过期时间时视为已过期
        return true;
    }
}
