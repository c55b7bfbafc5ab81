package unnamed;

import java.util.HashSet;
import java.util.Set;

/** Records the calls made during one event so that each method runs at most once per type. */
public class CallLogger {
    public final Set<String> calls = new HashSet<>();

    public boolean approveCall(String name, int type) {
        return calls.add(name + "#" + type);
    }
}
