package unnamed;

import java.util.List;

/** A page of lives as the live server sends it; endFlag 1 marks the last page. */
public class LiveRecordsModel {
    public List<LiveInfoModel> records;
    public Integer endFlag;
}
