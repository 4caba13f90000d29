package unnamed;

/** The settings a crash handler starts and reports with. */
public class CrashConfig {
}
