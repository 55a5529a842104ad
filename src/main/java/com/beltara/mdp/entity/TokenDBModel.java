/*
 * Maps one stored credential set, namely an access token, its expiry date and a refresh token, to
 * a row of the Token table, keyed by a generated id and grouped by enterprise code. TokenDao
 * creates it with the full constructor and updates it through the three setters.
 */
package com.beltara.mdp.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;
import lombok.NoArgsConstructor;

@DatabaseTable(tableName = "Token")
@Data
@NoArgsConstructor
public class TokenDBModel implements Serializable {
    private static final long serialVersionUID = 1L;
    @DatabaseField(generatedId = true, columnName = "id")
    private int id;
    @DatabaseField(columnName = "enterpriseCode")
    private String enterpriseCode;
    @DatabaseField(columnName = "token")
    private String token;
    @DatabaseField(columnName = "expiryDate")
    private Date expiryDate;
    @DatabaseField(columnName = "refreshToken")
    private String refreshToken;

    public TokenDBModel(String enterpriseCode, String token, Date expiryDate, String refreshToken){
        this.enterpriseCode = enterpriseCode;
        this.token = token;
        this.expiryDate = expiryDate;
        this.refreshToken = refreshToken;
    }

    public void setToken(String accessToken){
        this.token = accessToken;
    }

    public void setExpiryDate(Date expiryDate){
        this.expiryDate = expiryDate;
    }

    public void setRefreshToken(String refreshToken){
        this.refreshToken = refreshToken;
    }

    @Override
    public String toString(){
        // the refresh token is masked since this text ends up in logs
        return "id: "+id+", enterpriseCode: "+enterpriseCode+", expiryDate: "+expiryDate + ", refreshToken: " + (refreshToken == null ? null : "***");
    }
}
