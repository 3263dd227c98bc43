/*
 * Runtime environments, currently only production, each carrying a short code that toString prints
 * after a label.
 */
package com.mobile.xilibuy.app;

/**
 * 当前运行环境的枚举。
 *
 */
public enum Environment {

    /** 生产环境 */
    PRD("prd");

    private String value;

    private Environment(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        StringBuilder buff = new StringBuilder();
        buff.append("environment：").append(value);
        return buff.toString();
    }
}
