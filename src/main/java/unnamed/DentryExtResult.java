package unnamed;

import com.alibaba.dingtalk.cspace.model.DentryExtModel;

import java.util.List;

/** The back end's answer to what a list shows beside its entries: a code (0 success), its message, one model an entry. */
public class DentryExtResult {
    public Long code;
    public String message;
    public List<DentryExtModel> extModels;
}
