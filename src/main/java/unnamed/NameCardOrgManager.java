/*
 * Single eagerly built instance; orgService is looked up once, when that instance is created, and
 * kept afterwards.
 */
package unnamed;

import com.alibaba.android.user.namecard.service.CardIService;

/** The name card's organisations, through the card service. */
public final class NameCardOrgManager {
    private static final NameCardOrgManager INSTANCE = new NameCardOrgManager();

    public final CardIService orgService = ServiceLocator.get(CardIService.class);

    private NameCardOrgManager() {
    }

    public static NameCardOrgManager getInstance() {
        return INSTANCE;
    }
}
