/*
 * Application context type that adds nothing to the DDContext base it extends.
 */
package unnamed;

import com.alibaba.android.dingtalkbase.multidexsupport.DDContext;

public class AppBaseContext extends DDContext {

}
