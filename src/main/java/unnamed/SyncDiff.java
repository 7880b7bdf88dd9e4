package unnamed;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * What a sync does with two lists of the same things, the local one and the cloud one, matched by
 * key: each instruction names the action and the item that wins.
 */
public final class SyncDiff {

    /**
     * For UserDataSyncContinuation: ADD_LOCAL and UPDATE_LOCAL save locally, UPDATE_CLOUD updates
     * the cloud record, ADD_CLOUD creates one.
     */
    public enum Action { ADD_LOCAL, UPDATE_CLOUD, UPDATE_LOCAL, ADD_CLOUD }

    public static final class Instruction {
        public final Action action;
        public final Object item;

        Instruction(Action action, Object item) {
            this.action = action;
            this.item = item;
        }
    }

    public interface Rules<T> {
        String key(T item);

        /**
         * Above zero when the local item is the newer one, below zero when the cloud one is,
         * zero when they agree.
         */
        int compare(T local, T cloud);
    }

    public static <T> ArrayList<Instruction> compute(List<T> local, List<T> cloud, Rules<T> rules) {
        Map<String, T> cloudByKey = new LinkedHashMap<>();
        for (T item : cloud)
            cloudByKey.put(rules.key(item), item);
        ArrayList<Instruction> result = new ArrayList<>();
        for (T item : local) {
            T other = cloudByKey.remove(rules.key(item));
            if (other == null) {
                result.add(new Instruction(Action.ADD_CLOUD, item));
                continue;
            }
            int newer = rules.compare(item, other);
            if (newer > 0)
                result.add(new Instruction(Action.UPDATE_CLOUD, item));
            else if (newer < 0)
                result.add(new Instruction(Action.UPDATE_LOCAL, other));
        }
        for (T item : cloudByKey.values())
            result.add(new Instruction(Action.ADD_LOCAL, item));
        return result;
    }
}
