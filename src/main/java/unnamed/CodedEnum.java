package unnamed;

/** An enum that travels as its code; the enum maps a code back with a static get(int). */
public interface CodedEnum {

    int valueOf();
}
