/*
 * Ranks conference members by a priority score and moves a single member to its place in a list
 * kept in descending priority order. The member's last score is cached in its local extension
 * under global_priority, and reorder moves the member only when the freshly computed score
 * differs.
 */
package unnamed;

import com.alibaba.android.mozisdk.conf.ConfMember;

import java.util.Comparator;
import java.util.List;

public final class MemberSorter {

    /**
     * 成员优先级，数值越大越靠前；主持人额外加一
     */
    static int priorityOf(ConfMember confMember) {
        int i;
        if (confMember == null) {
            return 0;
        }
        // The local member returns 100 before the host bonus is applied. Other examples: an active
        // host with video scores 51, and a kicked host scores -9.
        if (confMember.isSelf()) {
            return 100;
        }
        switch (confMember.getAttendState()) {
            case Active:
                if (confMember.hasVideoStream()) {
                    i = 50;
                } else {
                    i = 40;
                }
                break;
            case Kicked:
                i = -10;
                break;
            case Inviting:
                i = 30;
                break;
            case Leaved:
                i = 10;
                break;
            default:
                i = 20;
                break;
        }
        if (confMember.isHost()) {
            i++;
        }
        return i;
    }

    /**
     * 根据优先级排序
     */
    public static void reorder(List<ConfMember> list, ConfMember confMember) {
        int targetIndex;
        int scanIndex = 0;
        if (confMember != null && confMember.getLocalExtension() != null) {
            int oldPriority = SafeParser.parseInt(confMember.getLocalExtension().getString("global_priority"));
            int newPriority = priorityOf(confMember);
            if (oldPriority != newPriority) {
                confMember.getLocalExtension().putString("global_priority", String.valueOf(newPriority));
                Comparator<ConfMember> comparator = new Comparator<ConfMember>() {
                    @Override
                    public int compare(ConfMember first, ConfMember second) {
                        return priorityOf(second) - priorityOf(first);
                    }
                };
                // Assumes every other element is already in order. Only confMember moves, with
                // neighbours shifted one slot each as in a single insertion-sort step; ties stop
                // both scans, so equal-priority members keep their relative order.
                if (!(confMember == null || list == null || comparator == null)) {
                    int indexOf = list.indexOf(confMember);
                    if (indexOf >= 0) {
                        int size = list.size();
                        targetIndex = indexOf;
                        ConfMember other;
                        // Moves down past each following member of higher priority. For example,
                        // priorities [100, 40, 50] with the member at index 1 now scoring 40
                        // become [100, 50, 40].
                        for (scanIndex = indexOf + 1; scanIndex < size; scanIndex++) {
                            other = list.get(scanIndex);
                            if (comparator.compare(confMember, other) <= 0) {
                                break;
                            }
                            list.set(scanIndex - 1, other);
                            targetIndex = scanIndex;
                        }
                        // Only if the member did not move down does it try moving up past
                        // preceding members of lower priority. For example, [100, 40, 51] with the
                        // member last becomes [100, 51, 40].
                        if (targetIndex == indexOf) {
                            scanIndex = indexOf - 1;
                            while (scanIndex >= 0) {
                                other = list.get(scanIndex);
                                if (comparator.compare(confMember, other) >= 0) {
                                    break;
                                }
                                list.set(scanIndex + 1, other);
                                targetIndex = scanIndex;
                                scanIndex--;
                            }
                        }
                        if (targetIndex != indexOf) {
                            list.set(targetIndex, confMember);
                        }
                    }
                }
            }
        }
    }
}
