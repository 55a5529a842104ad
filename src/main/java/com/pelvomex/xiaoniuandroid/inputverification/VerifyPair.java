/*
 * Holds a string with the regular expression it must match; both are fixed at construction.
 */
package com.pelvomex.xiaoniuandroid.inputverification;

/**
 * 待校验的内容及其校验规则（正则表达式）
 */
public class VerifyPair {
    private String content;
    private String rule;

    public VerifyPair(String content, String rule) {
        this.content = content;
        this.rule = rule;
    }

    public String getContent() {
        return content;
    }

    public String getRule() {
        return rule;
    }
}
