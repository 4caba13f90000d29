package unnamed;

/** A department as the back end's org service takes and answers it. */
public class DeptIdlModel {
    public Long deptId;
    public Long orgId;
    public String deptName;
    public Integer memberCount;
}
