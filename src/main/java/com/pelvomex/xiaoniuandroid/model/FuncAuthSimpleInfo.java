/*
 * Describes one function entry by ID, name, code and URL, and publishes a set of string code
 * constants beside it. The constants are plain static finals with no lookup, list or validation
 * built on them here. The instance fields are independent nullable strings, read and written only
 * through the accessors. Since the constants are static, they are not part of the serialized
 * state.
 */
package com.pelvomex.xiaoniuandroid.model;

import java.io.Serializable;

public class FuncAuthSimpleInfo implements Serializable {
    /**
     * Each constant's value is exactly the text after AUTH_BIZ_CODE_ in its name, for example
     * AUTH_BIZ_CODE_Q020044 holds Q020044, so keep that pattern when adding one. Because field
     * names must be distinct, this also means no two constants share a value. The order and
     * blank-line grouping are not numeric, so do not rely on position to find a code.
     */
    public final static String AUTH_BIZ_CODE_Q000021 = "Q000021";
    public final static String AUTH_BIZ_CODE_Q010010 = "Q010010";
    public final static String AUTH_BIZ_CODE_Q010017 = "Q010017";
    public final static String AUTH_BIZ_CODE_Q040010 = "Q040010";
    public final static String AUTH_BIZ_CODE_Q040020 = "Q040020";
    public final static String AUTH_BIZ_CODE_Q040030 = "Q040030";
    public final static String AUTH_BIZ_CODE_Q040040 = "Q040040";
    public final static String AUTH_BIZ_CODE_Q040050 = "Q040050";
    public final static String AUTH_BIZ_CODE_Q040060 = "Q040060";
    public final static String AUTH_BIZ_CODE_Q040130 = "Q040130";
    public final static String AUTH_BIZ_CODE_Q081040 = "Q081040";
    public final static String AUTH_BIZ_CODE_Q050010 = "Q050010";
    public final static String AUTH_BIZ_CODE_Q100010 = "Q100010";
    public final static String AUTH_BIZ_CODE_Q100020 = "Q100020";
    public final static String AUTH_BIZ_CODE_Q020010 = "Q020010";
    public final static String AUTH_BIZ_CODE_Q020020 = "Q020020";
    public final static String AUTH_BIZ_CODE_Q020030 = "Q020030";
    public final static String AUTH_BIZ_CODE_Q020040 = "Q020040";
    public final static String AUTH_BIZ_CODE_Q020044 = "Q020044";
    public final static String AUTH_BIZ_CODE_Q020050 = "Q020050";
    public final static String AUTH_BIZ_CODE_Q020060 = "Q020060";
    public final static String AUTH_BIZ_CODE_Q020070 = "Q020070";
    public final static String AUTH_BIZ_CODE_Q070010 = "Q070010";
    public final static String AUTH_BIZ_CODE_Q070100 = "Q070100";

    public final static String AUTH_BIZ_CODE_Q100030 = "Q100030";
    public final static String AUTH_BIZ_CODE_Q100040 = "Q100040";

    public final static String AUTH_BIZ_CODE_Q010110 = "Q010110";
    public final static String AUTH_BIZ_CODE_Q010120 = "Q010120";

    public final static String AUTH_BIZ_CODE_Q090180 = "Q090180";

    public final static String AUTH_BIZ_CODE_Q070020 = "Q070020";
    public final static String AUTH_BIZ_CODE_Q070030 = "Q070030";
    public final static String AUTH_BIZ_CODE_Q070040 = "Q070040";
    public final static String AUTH_BIZ_CODE_Q070050 = "Q070050";
    public final static String AUTH_BIZ_CODE_Q070120 = "Q070120";

    public final static String AUTH_BIZ_CODE_Q010020 = "Q010020";

    public final static String AUTH_BIZ_CODE_Q050080 = "Q050080";
    public final static String AUTH_BIZ_CODE_Q070110 = "Q070110";

    public final static String AUTH_BIZ_CODE_Q070060 = "Q070060";
    public final static String AUTH_BIZ_CODE_Q070070 = "Q070070";
    public final static String AUTH_BIZ_CODE_Q070080 = "Q070080";
    public final static String AUTH_BIZ_CODE_Q070090 = "Q070090";

    public final static String AUTH_BIZ_CODE_Q080500 = "Q080500";
    public final static String AUTH_BIZ_CODE_Q020090 = "Q020090";

    public final static String AUTH_BIZ_CODE_Q010030 = "Q010030";

    public final static String AUTH_BIZ_CODE_Q050150 = "Q050150";

    public final static String AUTH_BIZ_CODE_Q010140 = "Q010140";

    public final static String AUTH_BIZ_CODE_Q010150 = "Q010150";

    public final static String AUTH_BIZ_CODE_Q010130 = "Q010130";

    public final static String AUTH_BIZ_CODE_Q010170 = "Q010170";

    public final static String AUTH_BIZ_CODE_Q090290 = "Q090290";
    public final static String AUTH_BIZ_CODE_Q090300 = "Q090300";

    public final static String AUTH_BIZ_CODE_Q081010 = "Q081010";
    public final static String AUTH_BIZ_CODE_Q020280 = "Q020280";
    public final static String AUTH_BIZ_CODE_Q020290 = "Q020290";
    public final static String AUTH_BIZ_CODE_Q020310 = "Q020310";
    public final static String AUTH_BIZ_CODE_Q020320 = "Q020320";
    public final static String AUTH_BIZ_CODE_Q010081 = "Q010081";

    public final static String AUTH_BIZ_CODE_Q050120 = "Q050120";
    public final static String AUTH_BIZ_CODE_Q084070 = "Q084070";
    public final static String AUTH_BIZ_CODE_Q084080 = "Q084080";

    /**
     * All four fields start null, and the setters accept any value, including null or an empty
     * string, without checks.
     */
    private String funcID;
    private String funcName;
    private String funcCode;
    private String funcUrl;

    public String getFuncID() {
        return funcID;
    }

    public void setFuncID(String funcID) {
        this.funcID = funcID;
    }

    public String getFuncName() {
        return funcName;
    }

    public void setFuncName(String funcName) {
        this.funcName = funcName;
    }

    /**
     * Returned as stored; a comparison written as AUTH_BIZ_CODE_Q010010.equals(getFuncCode())
     * stays false rather than throwing when the code is unset.
     */
    public String getFuncCode() {
        return funcCode;
    }

    public void setFuncCode(String funcCode) {
        this.funcCode = funcCode;
    }

    /**
     * The URL is held as an opaque string; nothing here builds, checks or encodes it.
     */
    public String getFuncUrl() {
        return funcUrl;
    }

    public void setFuncUrl(String funcUrl) {
        this.funcUrl = funcUrl;
    }
}
