/*
 * Writes recruitment messages to ImLogger under the fixed recruit tag and module.
 */
package unnamed;

public final class RecruitLogger {

	public static void logRecruit(String msg) {
		ImLogger.log("recruit", msg, "recruit");
	}
}
