package unnamed;

/** The server's check-in code of a meeting. */
public class CheckInCodeModel {
}
