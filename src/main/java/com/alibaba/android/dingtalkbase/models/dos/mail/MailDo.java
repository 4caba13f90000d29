/*
 * A serializable record that holds a mail's identifier as an untyped object.
 */
package com.alibaba.android.dingtalkbase.models.dos.mail;

import java.io.Serializable;

public class MailDo implements Serializable {
    private static final long serialVersionUID = 1L;

    public Object mailId;
}
