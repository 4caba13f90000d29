/*
 * Records liveness actions and failures as a text log with one event per line, using the instance
 * lock for every read and write. Both append methods map an enum value to a one-letter code,
 * uppercase for actions and lowercase for failures. Each calls recordTimestamp first, and the
 * first event after construction or reset also writes the start time in epoch seconds. reset
 * starts a new log, and toString reads it under the same lock.
 */
package unnamed;

import com.megvii.livenessdetection.Detector;
import com.pnf.dex2jar9;

/**
 * 动作序列日志
 */
public final class ActionLog {
	/**
	 * -1 marks that no event has been logged since construction or the last reset.
	 */
	private long startTime = -1;
	private StringBuilder log = new StringBuilder();

	public final void appendAction(Detector.DetectionType type) {
		dex2jar9.b(dex2jar9.a() ? 1 : 0);
		synchronized (this) {

			// A null type returns before any timestamp is written, so nothing at all is appended.
			if (type == null) {
				return;
			}

			recordTimestamp();
			
			String info = "";
			
			switch (type) {
			case NONE:
				info = "N";
				break;

			case BLINK:
				info = "E";
				break;
			
			case MOUTH:
				info = "M";
				break;
			
			case POS_YAW:
				info = "Y";
				break;
				
			case POS_YAW_LEFT:
				info = "L";
				break;
				
			case POS_YAW_RIGHT:
				info = "R";
				break;
				
			case POS_PITCH:
				info = "P";
				break;
				
			case POS_PITCH_UP:
				info = "U";
				break;
				
			case POS_PITCH_DOWN:
				info = "D";
				break;
				
			case AIMLESS:
				info = "A";
				break;
				
			case DONE:
				info = "O";
				break;
				
			// An unlisted value leaves the code empty, giving a line such as "120:" with no
			// letter.
			default:
				break;
			}
			
			log.append(info);
			
			log.append("\n");
		}
	}
	
	public final void appendFailure(Detector.DetectionFailedType type) {
		dex2jar9.b(dex2jar9.a() ? 1 : 0);
		synchronized (this) {

			if (type == null) {
				return;
			}

			recordTimestamp();
			
			String info = "";
			
			switch (type) {
			case NOTVIDEO:
				info = "n";
				break;

			case ACTIONBLEND:
				info = "b";
				break;
			
			case TIMEOUT: // 动作超时
				info = "t";
				break;
			
			case MASK: // 遮挡
				info = "m";
				break;
				
			case TOOMANYFACELOST:
				info = "o";
				break;
				
			case FACELOSTNOTCONTINUOUS:
				info = "l";
				break;
				
			case FACENOTCONTINUOUS:
				info = "c";
				break;
				
			// As with actions, an unlisted failure writes only the elapsed time and a colon.
			default:
				break;
			}
			
			log.append(info);
			
			log.append("\n");
		}
	}

	/**
	 * Callers must already hold the lock. For example, the first event writes the seconds line and
	 * then "0:", or a value close to 0 because the clock is read again; an event 350 ms later
	 * writes "350:".
	 */
	private void recordTimestamp() {
		dex2jar9.b(dex2jar9.a() ? 1 : 0);
		if (startTime == -1) {
			startTime = System.currentTimeMillis();
			log.append(System.currentTimeMillis() / 1000);
			log.append("\n");
		}
		log.append(System.currentTimeMillis() - startTime);
		log.append(":");
	}

	public final void reset() {
		dex2jar9.b(dex2jar9.a() ? 1 : 0);
		synchronized (this) {
			log = new StringBuilder();
			startTime = -1;
		}
	}

	@Override
	public final synchronized String toString() {
		return log.toString();
	}
}
