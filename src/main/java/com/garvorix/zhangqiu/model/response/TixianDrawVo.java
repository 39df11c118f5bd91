/*
 * Read-only pair of a payee account and the payee's real name; both are Strings and read as null
 * when unset.
 */
package com.garvorix.zhangqiu.model.response;

import java.io.Serializable;

/**
 * The account a withdrawal is paid to.
 */
public class TixianDrawVo implements Serializable {
    private String payeeAccount;
    private String payeeRealName;

    public String getPayeeAccount() {
        return payeeAccount;
    }

    public String getPayeeRealName() {
        return payeeRealName;
    }
}
