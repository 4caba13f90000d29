package unnamed;

import java.util.List;

/** Wire model of a profession search's answer. */
public final class SearchProfessionResultIdl {
    public List<SearchProfessionIdl> modelList;
}
