/*
 * Maps one key/value pair to a row of the Config table, with an id ORMLite generates on insert.
 */
package com.beltara.mdp.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

import lombok.Data;
import lombok.NoArgsConstructor;

@DatabaseTable(tableName = "Config")
@Data
@NoArgsConstructor
public class ConfigDBModel implements Serializable {
    private static final long serialVersionUID = 1L;

    @DatabaseField(generatedId = true, columnName = "id")
    private int id;

    @DatabaseField(columnName = "key")
    private String key;

    @DatabaseField(columnName = "value")
    private String value;

    /**
     * The no-arg constructor lets ORMLite build instances when reading rows; this one leaves id at
     * 0 until the row is inserted.
     */
    public ConfigDBModel(String key, String value){
        this.key = key;
        this.value = value;
    }

    public void setValue(String value){
        this.value = value;
    }
}
