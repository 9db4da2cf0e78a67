/*
 * Value wrapper around a map of extra entries; two instances are equal when their maps are equal,
 * and the hash is the map's hash.
 */
package unnamed;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class Extras {
    public static final Extras EMPTY;
    public final Map data;

    static {
        LinkedHashMap entries = new LinkedHashMap();
        // EMPTY is built once from an empty insertion-ordered map passed through
        // Collections.unmodifiableMap, and every user shares it.
        EMPTY = new Extras(Collections.unmodifiableMap(entries));
    }

    public Extras(Map data) {
        this.data = data;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Extras)) {
            return false;
        }
        Extras extras = (Extras) obj;
        return Intrinsics.areEqual(this.data, extras.data);
    }

    @Override
    public final int hashCode() {
        return this.data.hashCode();
    }

    @Override
    public final String toString() {
        return "Extras(data=" + this.data + ')';
    }
}
