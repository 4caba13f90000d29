package unnamed;

import java.util.Map;

/** An alarm: something that went wrong in a module, with its code, texts and key-value details. */
public class AlarmInfo {
    public String module;
    public String category;
    public String bizType;
    public int code;
    public String title;
    public String summary;
    public String message;
    public String reason;
    public String desc;
    public Map<String, String> params;
    public Map<String, String> extras;
    public Map<String, String> args;
}
