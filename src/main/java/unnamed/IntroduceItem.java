package unnamed;

/** The several-line introduction of the name-card editor. */
public class IntroduceItem extends InputItem {

    @Override
    public int getViewType(ViewHolderFactory factory) {
        return NameCardViewHolderFactory.TYPE_INTRODUCE;
    }
}
