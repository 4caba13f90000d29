package unnamed;

import com.alibaba.dingtalk.cspace.idl.service.CloudPrintService;

/** Asks the back end whether the user may print with the organisation's cloud printer. */
public final class PrintPermissionChecker {
    private static final PrintPermissionChecker INSTANCE = new PrintPermissionChecker();

    public final CloudPrintService printService = ServiceLocator.getService(CloudPrintService.class);

    private PrintPermissionChecker() {
    }

    public static PrintPermissionChecker getInstance() {
        return INSTANCE;
    }
}
