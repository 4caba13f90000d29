// Stand-in for the recorder SDK's filter resource: its name and unpacked folder.
package com.taobao.taopai.business.beautysticker.json;

import java.io.Serializable;

public class FilterRes1 implements Serializable {
    public String name;
    public String dir;
}
